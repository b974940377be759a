/*
 * Binds TableFragment's table panel and empty view to the source's views by id, throwing if either
 * is missing, and nulls both on unbind. A second unbind throws IllegalStateException.
 */
package com.valbeto.gougou.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.ScrollablePanel;

public class TableFragment_ViewBinding implements Unbinder {
  private TableFragment target;

  public TableFragment_ViewBinding(TableFragment target, View source) {
    this.target = target;

    target.table = Utils.findRequiredViewAsType(source, R.id.table_list, "field 'table'", ScrollablePanel.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    TableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the check above instead of
    // touching the fragment.
    this.target = null;

    target.table = null;
    target.emptyView = null;
  }
}
