/*
 * Backs an ExpandableListView. Each group shows its name and an arrow, and each child shows an
 * answer-status badge and up to three action buttons. Both view methods reuse convertView through
 * holders stored as tags. A button click passes the button's current label text and the child item
 * to the callback given in the constructor, so the label also serves as the action key the
 * callback must match.
 */
package com.valbeto.gougou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.model.TaListBean;

import java.util.List;

public class ElvAdapter extends BaseExpandableListAdapter {
    private List<TaListBean> mElvBeans;
    private Context mCtx;
    /**
     * The callback is invoked without a null check from every child button, so it must be
     * non-null.
     */
    onItemClick click;
    public interface onItemClick{
        void click(String tip,TaListBean.ChildList child);
    }
    public ElvAdapter(Context mCtx,List<TaListBean> elvBeans, onItemClick click) {
        this.mCtx = mCtx;
        this.mElvBeans=elvBeans;
        this.click = click;
    }
    @Override
    public int getGroupCount() {
        // A null group list yields zero groups, so the list never asks for any group or child.
        return mElvBeans==null?0:mElvBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports no children.
        return mElvBeans.get(groupPosition).getChildList()==null?0:mElvBeans.get(groupPosition).getChildList().size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return mElvBeans.get(groupPosition).getName();
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mElvBeans.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so child IDs repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TaListBean group=mElvBeans.get(groupPosition);
        ParentHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the root layout params of the item layout; the
            // holder is stored as the tag so that rebinding skips findViewById.
            convertView=LayoutInflater.from(mCtx).inflate(R.layout.item_parent,null);
            holder=new ParentHolder();
            holder.tvParent=(TextView)convertView.findViewById(R.id.name);
            holder.img_right =(ImageView) convertView.findViewById(R.id.right_iv);
            convertView.setTag(holder);
        } else{
            holder=(ParentHolder)convertView.getTag();
        }

        holder.tvParent.setText(group.getName());
        // The arrow is turned 90 degrees while the group is expanded and reset to 0 when
        // collapsed, so recycled headers never keep an old rotation.
        if (isExpanded){
            holder.img_right.setRotation(90);
        }else {
            holder.img_right.setRotation(0);
        }
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final TaListBean.ChildList childItem = mElvBeans.get(groupPosition).getChildList().get(childPosition);
        final ChildrenHolder holder;
        if (convertView == null) {
            convertView=LayoutInflater.from(mCtx).inflate(R.layout.item_childrens,null);
            holder=new ChildrenHolder();
            holder.ts = convertView.findViewById(R.id.t_s);
            holder.t_title = convertView.findViewById(R.id.t_title);
            holder.t_start_t = convertView.findViewById(R.id.t_start_t);
            holder.t_finish_t = convertView.findViewById(R.id.t_finish_t);
            holder.t_btn1 = convertView.findViewById(R.id.t_btn1);
            holder.t_btn2 = convertView.findViewById(R.id.t_btn2);
            holder.t_btn3 = convertView.findViewById(R.id.t_btn3);
            convertView.setTag(holder);
        } else{
            holder=(ChildrenHolder)convertView.getTag();
        }
        holder.t_title.setText(childItem.getName());
        // Both optional buttons are hidden first, so a recycled row drops buttons from an earlier
        // child; the branches below show only the ones that apply.
        holder.t_btn2.setVisibility(View.GONE);
        holder.t_btn3.setVisibility(View.GONE);
        // Answered children always get a details button. If isCorrect is also 1, the badge
        // switches to the graded state and a report button appears.
        if (childItem.getIsComplete() == 1) {//已作答
            holder.ts.setText("已作答");
            holder.ts.setBackgroundResource(R.mipmap.w_s_1);
            holder.t_btn3.setVisibility(View.VISIBLE);
            holder.t_btn3.setText("详情");
            if (childItem.getIsCorrect() == 1) {//已批阅
                holder.ts.setText("已批改");
                holder.ts.setBackgroundResource(R.mipmap.w_s_3);
                holder.t_btn2.setVisibility(View.VISIBLE);
                holder.t_btn2.setText("报告");
            }
            // Inside the answered branch, this adds a grading button only for an ungraded item
            // whose correctType is 4; other types keep the second button hidden.
            if (childItem.getIsComplete() == 1 && childItem.getIsCorrect() == 0) {
                if (childItem.getCorrectType() == 4) {
                    holder.t_btn2.setVisibility(View.VISIBLE);
                    holder.t_btn2.setText("批改");
                }
            }
        } else if (childItem.getIsComplete() == 0) {//未作答
            // Unanswered children get the unanswered badge and only the answer button.
            holder.ts.setText("未作答");
            holder.ts.setBackgroundResource(R.mipmap.w_s_2);
            holder.t_btn3.setVisibility(View.VISIBLE);
            holder.t_btn3.setText("作答");
        }
        // Listeners are reattached on each bind so they capture the current child, and the label
        // is read at click time, so the callback gets whatever text the branches above set.
        holder.t_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               click.click(holder.t_btn1.getText().toString(),childItem);
            }
        });
        holder.t_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(holder.t_btn2.getText().toString(),childItem);
            }
        });
        holder.t_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(holder.t_btn3.getText().toString(),childItem);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ParentHolder {
        TextView tvParent;
        ImageView img_right;
    }
    class ChildrenHolder {
        TextView ts,t_title,t_start_t,t_finish_t;
        Button t_btn1,t_btn2,t_btn3;
    }
}
