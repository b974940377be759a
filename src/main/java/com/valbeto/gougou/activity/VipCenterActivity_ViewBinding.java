/*
 * Connects VipCenterActivity to its layout. The constructor looks up five views by id and stores
 * them in the activity's fields. It then attaches click listeners to four more views, all of which
 * forward to the activity's single onClick. Those views are kept in fields so unbind can detach
 * them; unbind then nulls every field it set and can run only once.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class VipCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipCenterActivity target;

  private View alipayView;

  private View wechatView;

  private View confirmPayView;

  private View changeStudyView;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.wechatCB = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'wechatCB'", CheckBox.class);
    target.alipayCB = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'alipayCB'", CheckBox.class);
    target.agreeProtocolTV = Utils.findRequiredViewAsType(source, R.id.tv_agree_protocol, "field 'agreeProtocolTV'", TextView.class);
    target.studyNameTV = Utils.findRequiredViewAsType(source, R.id.tv_study_name, "field 'studyNameTV'", TextView.class);
    target.goodsRV = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'goodsRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    alipayView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClick'");
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_study, "method 'onClick'");
    changeStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipCenterActivity target = this.target;
    // A second call throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatCB = null;
    target.alipayCB = null;
    target.agreeProtocolTV = null;
    target.studyNameTV = null;
    target.goodsRV = null;

    // Detaching the listeners stops these views from holding the activity through the anonymous
    // classes.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    changeStudyView.setOnClickListener(null);
    changeStudyView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
