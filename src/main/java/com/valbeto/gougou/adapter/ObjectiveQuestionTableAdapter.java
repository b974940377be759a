/*
 * Feeds a row-and-column panel with string cells taken from a list of columns. Each inner list is
 * one column, and its index gives the row. Column 5 uses a separate cell layout and shows its full
 * text in a long toast when tapped. Row 0 is drawn as a blue header. Cells whose text matches
 * certain status words are coloured green or red.
 */
package com.valbeto.gougou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.utils.ToastUtil;

import java.util.List;

public class ObjectiveQuestionTableAdapter extends PanelAdapter {

    /**
     * The outer list is the columns and each inner list is that column's rows, so a cell is read
     * as data.get(column).get(row).
     */
    private List<List<String>> data;
    private Context mContext;
    /**
     * The view type for cells in column 5, which inflate R.layout.item_table instead of the
     * caller's layout.
     */
    private final static int TYPE_MAX_TABLE = 1;

    /**
     * The layout used for every cell outside column 5. It must contain a TextView with id title.
     */
    private int layout;

    public ObjectiveQuestionTableAdapter(List<List<String>> data, Context context, int layout) {
        this.data = data;
        this.mContext = context;
        this.layout = layout;
    }

    @Override
    public int getRowCount() {
        // The row count is the size of the first column only. An empty outer list throws here, and
        // shorter columns are covered by the fallback in onBindViewHolder.
        return data.get(0).size();
    }

    @Override
    public int getColumnCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Every row of column 5, the header included, gets the separate view type.
        if (column == 5) {
            return TYPE_MAX_TABLE;
        }
        return super.getItemViewType(row, column);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // A cell whose row index is past the end of its column keeps this "0" default, because the
        // lookup exception is swallowed.
        String itemData = "0";
        try {
            itemData = data.get(column).get(row);
        } catch (Exception ignored) {

        }
        // Both a real null and the literal text "null" are shown as "-".
        if (itemData == null || itemData.equals("null"))
            itemData = "-";
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.titleTextView.setText(itemData);
        // Colour and typeface are reset on every bind because holders are recycled between header,
        // coloured and plain cells.
        viewHolder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.text_light_color));
        viewHolder.titleTextView.setTypeface(Typeface.DEFAULT);
        // Row 0 is the header, with white text on the theme blue background. Its background colour
        // is not reset for other rows.
        if (row == 0) {
            viewHolder.titleTextView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_blue));
            viewHolder.titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // The status-word checks run after the header styling, so a matching word in row 0 still
        // gets green or red text.
        if (itemData.equals("异常得分")) {
            viewHolder.titleTextView.setText(itemData);
            viewHolder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
        }

        // The three failure words turn red. Comparison is exact, so extra spaces or different text
        // keep the default colour.
        if (itemData.equals("异常失分") || itemData.equals("未订正") || itemData.equals("未掌握")) {
            viewHolder.titleTextView.setText(itemData);
            viewHolder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        }

        // Each tap reads the text currently shown, so a recycled holder toasts whatever its latest
        // bind wrote.
        if (column == 5) {
            viewHolder.titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    String content = textView.getText().toString();
                    ToastUtil.showNewToastTextLong(content);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is a TitleViewHolder, which makes the cast in onBindViewHolder hold for
        // both view types.
        if (viewType == TYPE_MAX_TABLE)
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false));
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * Looks up the title TextView once per created view, so both cell layouts must provide
     * R.id.title.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
