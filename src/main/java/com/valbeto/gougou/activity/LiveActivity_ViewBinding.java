/*
 * Binds LiveActivity's refresh layout and recycler view to its fields and clears them in unbind.
 * The single-argument constructor uses the activity's window decor view as the lookup root.
 */
package com.valbeto.gougou.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class LiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveActivity target;

  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so the layout must contain these ids with matching view classes,
    // or construction throws.
    target.live_srl = Utils.findRequiredViewAsType(source, R.id.live_srl, "field 'live_srl'", SmartRefreshLayout.class);
    target.live_rv = Utils.findRequiredViewAsType(source, R.id.live_rv, "field 'live_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_srl = null;
    target.live_rv = null;

    super.unbind();
  }
}
