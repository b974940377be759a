/*
 * Binds the LiveDetaActivity layout's views into the activity's fields and routes clicks on two of
 * them to the activity's onClick. The constructor looks up each view by id under the source view
 * and keeps the two clickable views so their listeners can be removed later. unbind clears every
 * field, detaches both listeners and then calls the base class's unbind. The binding is
 * single-use: a second unbind throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.XCRoundRectImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveDetaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveDetaActivity target;

  private View registerNowBtnView;

  private View playTxCloudView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public LiveDetaActivity_ViewBinding(LiveDetaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveDetaActivity_ViewBinding(final LiveDetaActivity target, View source) {
    super(target, source);
    this.target = target;

    // Reused for each view that is both a field and a click target: it is cast for the field and
    // also stored separately so unbind can reach the listener.
    View view;
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.live_deta_title = Utils.findRequiredViewAsType(source, R.id.live_deta_title, "field 'live_deta_title'", TextView.class);
    target.live_deta_img = Utils.findRequiredViewAsType(source, R.id.live_deta_img, "field 'live_deta_img'", XCRoundRectImageView.class);
    target.live_teach_name = Utils.findRequiredViewAsType(source, R.id.live_teach_name, "field 'live_teach_name'", TextView.class);
    target.live_teach_d = Utils.findRequiredViewAsType(source, R.id.live_teach_d, "field 'live_teach_d'", TextView.class);
    target.live_course_d = Utils.findRequiredViewAsType(source, R.id.live_course_d, "field 'live_course_d'", WebView.class);
    target.live_time_tv = Utils.findRequiredViewAsType(source, R.id.live_time_tv, "field 'live_time_tv'", TextView.class);
    target.number_tv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'number_tv'", TextView.class);
    target.civ_header = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civ_header'", CircleImageView.class);
    // The lookup message names both the field and the method, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.register_now_btn, "field 'register_now_btn' and method 'onClick'");
    target.register_now_btn = Utils.castView(view, R.id.register_now_btn, "field 'register_now_btn'", Button.class);
    registerNowBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to the
    // activity, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.t_cl_info = Utils.findRequiredViewAsType(source, R.id.t_cl_info, "field 't_cl_info'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.play_tx_cloud_view, "field 'play_tx_cloud_view' and method 'onClick'");
    target.play_tx_cloud_view = Utils.castView(view, R.id.play_tx_cloud_view, "field 'play_tx_cloud_view'", TXCloudVideoView.class);
    playTxCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // reserve_btn is bound as a field only; no listener is attached to it here.
    target.reserve_btn = Utils.findRequiredViewAsType(source, R.id.reserve_btn, "field 'reserve_btn'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so its fields can still be cleared after this.target is nulled;
    // the null check makes a repeated unbind fail immediately.
    LiveDetaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.live_deta_title = null;
    target.live_deta_img = null;
    target.live_teach_name = null;
    target.live_teach_d = null;
    target.live_course_d = null;
    target.live_time_tv = null;
    target.number_tv = null;
    target.civ_header = null;
    target.register_now_btn = null;
    target.t_cl_info = null;
    target.play_tx_cloud_view = null;
    target.reserve_btn = null;

    // The listeners are removed through the stored references because the activity's fields are
    // already null at this point.
    registerNowBtnView.setOnClickListener(null);
    registerNowBtnView = null;
    playTxCloudView.setOnClickListener(null);
    playTxCloudView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
