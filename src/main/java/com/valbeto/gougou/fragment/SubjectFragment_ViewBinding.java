/*
 * Binds the fragment's kpRV field to the RecyclerView with id rv_kp, failing when the layout has
 * none, and clears it again in unbind.
 */
package com.valbeto.gougou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

public class SubjectFragment_ViewBinding implements Unbinder {
  private SubjectFragment target;

  @UiThread
  public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
    this.target = target;

    target.kpRV = Utils.findRequiredViewAsType(source, R.id.rv_kp, "field 'kpRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectFragment target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kpRV = null;
  }
}
