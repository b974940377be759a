/*
 * Feeds a panel table from column-major string data, where each inner list is one column and the
 * first column sets the row count. Every cell is inflated from the single layout given to the
 * constructor and shows its text in the TextView with id title. Row 0 is coloured as a header,
 * with a blue background and white text.
 */
package com.valbeto.gougou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbeto.gougou.R;

import java.util.List;

/**
 * 表格适配器
 */
public class TableAdapter extends PanelAdapter {


    /**
     * Must contain at least one column, since getRowCount reads index 0 and throws on an empty
     * list.
     */
    private List<List<String>> data;

    private Context mContext;

    /**
     * Layout for every cell; it must hold a TextView with id title.
     */
    private int layout;

    public TableAdapter(List<List<String>> data, Context context, int l) {
        this.data = data;
        mContext = context;
        this.layout = l;
    }

    @Override
    public int getRowCount() {
        return data.get(0).size();
    }

    @Override
    public int getColumnCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int row, int column) {
        return super.getItemViewType(row, column);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row, int column) {
        // If this column is shorter than the first, get throws and the cell shows "0" instead.
        String s = "0";
        try{
            s = data.get(column).get(row);
        }catch(Exception e){

        }
        TitleViewHolder holder = ((TitleViewHolder) viewHolder);
        holder.titleTextView.setText(s);
        // Header styling is applied only to row 0.
        if (row == 0) {
            holder.titleTextView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_blue));
            holder.titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
