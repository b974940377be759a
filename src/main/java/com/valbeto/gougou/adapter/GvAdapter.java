/*
 * Provides a generic BaseAdapter that inflates one layout per row and leaves filling it to
 * subclasses through bindView. getView obtains a reusable ViewHolder, which caches child views by
 * id in a SparseArray and offers chainable setters. The add, remove and clear helpers create the
 * backing list when needed, change it and then notify the view to refresh.
 */
package com.valbeto.gougou.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class GvAdapter<T> extends BaseAdapter {
    private List<T> mData;
    private int mLayoutRes; // 布局id

    /**
     * This constructor leaves the data list null and the layout id 0; getCount reports 0 until an
     * add call creates the list.
     */
    public GvAdapter() {
    }

    public GvAdapter(List<T> data, int layoutRes) {
        mData = data;
        mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder from the tag of a recycled convertView, or inflates a new row; the
        // position is refreshed on each call.
        ViewHolder holder = ViewHolder.bind(parent.getContext(), convertView, parent, mLayoutRes, position);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, T item);

    public void add(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<T>();
        }

        // A null argument throws, since addAll needs a collection.
        mData.addAll(data);

        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        if (mData == null) {
            mData = new ArrayList<T>();
        }

        mData.add(position, item);

        notifyDataSetChanged();
    }

    public void remove(T item) {
        if (mData != null) {
            // Removes the first element equal to the item; if none is found the list is unchanged,
            // but the view is still notified.
            mData.remove(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Unlike the object overload, a position outside the list throws from List.remove.
     */
    public void remove(int position) {
        if (mData != null) {
            mData.remove(position);
        }

        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * 通用的ViewHolder
     */
    public static class ViewHolder {
        private Context context;
        private View item;
        private SparseArray<View> mViews;
        private int position;

        /**
         * Inflates against the parent for layout params but does not attach, since the AdapterView
         * adds the row itself. The holder is stored as the tag so bind can find it again.
         */
        private ViewHolder(Context context, ViewGroup parent, int layout) {
            this.mViews = new SparseArray<View>();
            this.context = context;
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            view.setTag(this);
            item = view;
        }

        /**
         * 将holder绑定到view中，你也可以在适配器中自己inflate出view，然后绑定holder
         */
        public static ViewHolder bind(Context context, View item, ViewGroup parent, int layout, int position) {
            ViewHolder holder;

            // A recycled view's tag is cast to ViewHolder, so recycled rows must have been created
            // by this holder class.
            if (item == null) {
                holder = new ViewHolder(context, parent, layout);
            } else {
                holder = (ViewHolder) item.getTag();
                holder.item = item;
            }

            holder.position = position;

            return holder;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            // The cache is checked first and findViewById runs only on a miss; an id not found
            // stores null, so later calls repeat the lookup.
            View child = this.mViews.get(id);

            if (child == null) {
                child = this.item.findViewById(id);
                this.mViews.put(id, child);
            }

            return (T) child;
        }

        public View getItemView() {
            return item;
        }

        public int getItemPosition() {
            return position;
        }

        public ViewHolder setText(int id, CharSequence text) {
            View child = getView(id);

            // Views that are not TextViews are skipped without error.
            if (child instanceof TextView) {
                ((TextView) child).setText(text);
            }

            return this;
        }

        public ViewHolder setTextColor(int id, int color) {
            View child = getView(id);

            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }

            return this;
        }

        public ViewHolder setImageResource(int id, int resId) {
            View child = getView(id);

            // Views that are not ImageViews get the resource as their background instead.
            if (child instanceof ImageView) {
                ((ImageView) child).setImageResource(resId);
            } else {
                child.setBackgroundResource(resId);
            }

            return this;
        }

        public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            View child = getView(id);
            child.setOnClickListener(listener);
            return this;
        }

        public ViewHolder setVisibility(int id, int visibility) {
            View child = getView(id);
            child.setVisibility(visibility);
            return this;
        }

        public ViewHolder setTag(int id, Object tag) {
            View child = getView(id);
            child.setTag(tag);
            return this;
        }

    }
}
