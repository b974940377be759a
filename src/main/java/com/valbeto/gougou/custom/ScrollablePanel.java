/*
 * Builds the whole table at once in setPanelAdapter. Column-0 cells stack in firstColumn, and the
 * other cells go into one horizontal line per row inside rows, which sits in a
 * HorizontalScrollView. Each call clears both containers and rebuilds from scratch, and views are
 * not recycled.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valbeto.gougou.adapter.PanelAdapter;

/**
 * Table from a PanelAdapter: column 0 stays fixed on the left, the other columns scroll sideways.
 * Every cell gets a holder of its own view type, bound once.
 */
public class ScrollablePanel extends LinearLayout {
    private final LinearLayout firstColumn, rows;

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstColumn = new LinearLayout(context);
        firstColumn.setOrientation(VERTICAL);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.addView(rows);
        addView(firstColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A weight of 1 with zero width gives the scroll area all the width left after the first
        // column.
        addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setPanelAdapter(PanelAdapter adapter) {
        firstColumn.removeAllViews();
        rows.removeAllViews();
        for (int row = 0; row < adapter.getRowCount(); row++) {
            // A LinearLayout is horizontal by default, so a row's cells line up side by side.
            LinearLayout line = new LinearLayout(getContext());
            rows.addView(line);
            for (int column = 0; column < adapter.getColumnCount(); column++) {
                // Column-0 cells and the row lines are in separate vertical stacks, so they line
                // up only when each cell matches its row's height.
                LinearLayout parent = column == 0 ? firstColumn : line;
                // Each holder is created with the container it is then added to.
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(row, column));
                adapter.onBindViewHolder(holder, row, column);
                parent.addView(holder.itemView);
            }
        }
    }
}
