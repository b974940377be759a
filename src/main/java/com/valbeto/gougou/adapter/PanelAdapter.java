/*
 * The contract for a grid panel: an implementation reports row and column counts, creates a holder
 * for each view type, and binds a cell by row and column.
 */
package com.valbeto.gougou.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * By default every cell has view type 0; subclasses override this to mark special cells.
     */
    public int getItemViewType(int row, int column) {
        return 0;
    }
}
