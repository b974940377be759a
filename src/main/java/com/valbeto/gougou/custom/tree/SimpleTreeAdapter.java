/*
 * Renders the tree rows held in mNodes as plain TextViews, reusing convertView when it is already
 * a TextView. The constructor passes straight to TreeViewAdapter, including its
 * IllegalAccessException.
 */
package com.valbeto.gougou.custom.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeto.gougou.utils.DisplayUtil;

import java.util.List;

/**
 * Tree rows as text, indented by level, with ▸ before a closed node and ▾ before an open one.
 */
public class SimpleTreeAdapter<T> extends TreeViewAdapter<T> {

    public SimpleTreeAdapter(Context context, ListView tree, List<T> datas, int expandLevel) throws IllegalAccessException {
        super(context, tree, datas, expandLevel);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        Node node = mNodes.get(position);
        int unit = DisplayUtil.dip2px(mContext, 16);
        // The left indent is 16dp per level plus 16dp, so a root gets 16dp and its child 32dp.
        tv.setPadding(unit * (node.getLevel() + 1), unit, unit, unit);
        tv.setTextSize(15);
        // A leaf has no marker.
        tv.setText((node.isLeaf() ? "" : node.isExpand() ? "▾ " : "▸ ") + node.getName());
        return tv;
    }
}
