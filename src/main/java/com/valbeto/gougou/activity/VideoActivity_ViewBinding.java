/*
 * Binds a VideoActivity to its layout. The constructor assigns the two purchase panels, four
 * purchase buttons, the player, the related-course container, the refresh layout and the list. It
 * also attaches debounced click listeners that forward to the activity's onClick. The four buttons
 * and the title view are kept in private fields, so unbind can detach their listeners after
 * nulling the activity's fields and before calling the base unbind. Unbinding twice throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.utils.JzvdStdUtils;

public class VideoActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * unbind clears this first, so a second call fails its null check.
   */
  private VideoActivity target;

  private View view57;

  private View view53;

  private View view129;

  private View view131;

  private View view16f9;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // Searches the whole decor view, so the ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view's type does not match, so a layout
    // mismatch surfaces while binding.
    target.is_vip_ll = Utils.findRequiredViewAsType(source, R.id.is_vip_ll, "field 'is_vip_ll'", LinearLayout.class);
    target.try_is_vip_ll = Utils.findRequiredViewAsType(source, R.id.try_is_vip_ll, "field 'try_is_vip_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_vip_btn, "field 'video_vip_btn' and method 'onClick'");
    target.video_vip_btn = Utils.castView(view, R.id.video_vip_btn, "field 'video_vip_btn'", Button.class);
    view57 = view;
    // Every listener calls the activity's one onClick, which tells the buttons apart by id; the
    // debounce ignores clicks that follow another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_video_vip_btn, "field 'try_video_vip_btn' and method 'onClick'");
    target.try_video_vip_btn = Utils.castView(view, R.id.try_video_vip_btn, "field 'try_video_vip_btn'", Button.class);
    view53 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_charge_btn, "field 'single_charge_btn' and method 'onClick'");
    target.single_charge_btn = Utils.castView(view, R.id.single_charge_btn, "field 'single_charge_btn'", Button.class);
    view129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_single_charge_btn, "field 'try_single_charge_btn' and method 'onClick'");
    target.try_single_charge_btn = Utils.castView(view, R.id.try_single_charge_btn, "field 'try_single_charge_btn'", Button.class);
    view131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JzvdStdUtils.class);
    target.related_ll = Utils.findRequiredViewAsType(source, R.id.related_ll, "field 'related_ll'", LinearLayout.class);
    target.sfl = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'sfl'", SmartRefreshLayout.class);
    target.related_rv = Utils.findRequiredViewAsType(source, R.id.related_rv, "field 'related_rv'", RecyclerView.class);
    // The title gets a listener but no field; the activity's onClick finishes the activity for
    // this id.
    view = Utils.findRequiredView(source, R.id.title, "method 'onClick'");
    view16f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.is_vip_ll = null;
    target.try_is_vip_ll = null;
    target.video_vip_btn = null;
    target.try_video_vip_btn = null;
    target.single_charge_btn = null;
    target.try_single_charge_btn = null;
    target.videoPlayer = null;
    target.related_ll = null;
    target.sfl = null;
    target.related_rv = null;

    // Detaching listeners stops the views from holding the anonymous listeners and, through them,
    // the activity.
    view57.setOnClickListener(null);
    view57 = null;
    view53.setOnClickListener(null);
    view53 = null;
    view129.setOnClickListener(null);
    view129 = null;
    view131.setOnClickListener(null);
    view131 = null;
    view16f9.setOnClickListener(null);
    view16f9 = null;

    super.unbind();
  }
}
