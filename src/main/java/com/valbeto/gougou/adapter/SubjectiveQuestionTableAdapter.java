/*
 * Lays out a scrollable table from column-major string data: the outer list holds columns, each
 * inner list holds one column's cells, and the first column sets the row count. The panel base
 * class asks for counts, a view type per cell, new holders and binding. Every cell, whatever its
 * layout, is a holder around one TextView with id title. Row 0 is drawn as a blue header, column 5
 * uses its own item layout, and tapping a column 3 cell shows its text in a long toast.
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
import com.valbeto.gougou.utils.ToastUtil;

import java.util.List;

/**
 * 主观题表格适配器
 */
public class SubjectiveQuestionTableAdapter extends PanelAdapter {


    /**
     * Columns of cell text. It must hold at least one column, because getRowCount reads the first.
     */
    private List<List<String>> data;

    private Context mContext;

    /**
     * Item layout for every column except 5. It must contain a TextView with id title.
     */
    private int layout;

    public SubjectiveQuestionTableAdapter(List<List<String>> data, Context context, int l) {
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
        if (column == 5) {
            return TYPE_MAX_TABLE;
        } else {
            return super.getItemViewType(row, column);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row, int column) {
        // A failed lookup, such as a column shorter than the first one, leaves the cell showing
        // "0".
        String s = "0";
        try{
             s = data.get(column).get(row);
        }catch(Exception e){

        }
        SubjectiveQuestionTableAdapter.TitleViewHolder holder = ((SubjectiveQuestionTableAdapter.TitleViewHolder) viewHolder);
        holder.titleTextView.setText(s);

        if (row == 0) {
            holder.titleTextView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_blue));
            holder.titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Holders are reused across cells, so the other columns clear the listener rather than
        // keep one set for column 3.
        if (column == 3) {
            holder.titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = ((TextView) v).getText().toString();
                    ToastUtil.showNewToastTextLong(str);
                }
            });
        } else {
            holder.titleTextView.setOnClickListener(null);
        }
    }

    private static final int TYPE_MAX_TABLE = 1;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Column 5 gets the item_table layout; all other types use the layout passed to the
        // constructor.
        if (viewType == TYPE_MAX_TABLE) {
            return new SubjectiveQuestionTableAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false));
        } else {
            return new SubjectiveQuestionTableAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
