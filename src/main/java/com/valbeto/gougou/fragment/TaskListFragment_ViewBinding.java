/*
 * Binds TaskListFragment's RecyclerView and refresh layout fields to views in the given source by
 * id, throwing if either view is missing or has the wrong type, and nulls both fields on unbind.
 */
package com.valbeto.gougou.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;

public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
    this.target = target;

    target.taskRV = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'taskRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.taskRV = null;
    target.refreshLayout = null;
  }
}
