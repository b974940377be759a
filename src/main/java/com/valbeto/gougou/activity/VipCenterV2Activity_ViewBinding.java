/*
 * Connects VipCenterV2Activity to its layout. The constructor looks up each required view under
 * source and stores seven view fields on the target. It also gives five views a debouncing click
 * listener that forwards to target.onClick. Each clickable view is kept in a field here so unbind
 * can later detach its listener. unbind clears the target's fields and these references, then
 * calls the superclass, and throws if it is called a second time.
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

public class VipCenterV2Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null here marks a binding that has already been released.
     */
    private VipCenterV2Activity target;

    /**
     * Keep the clickable views for unbind: view7f0900ab is btn_confirm_pay, view7f09029e is
     * rl_alipay, view7f0902a7 is rl_wechat, view7f090393 is tv_change_study, view7f09023f is
     * my_vip.
     */
    private View view7f0900ab;
    private View view7f09029e;
    private View view7f0902a7;
    private View view7f090393;
    private View view7f09023f;

    @UiThread
    public VipCenterV2Activity_ViewBinding(VipCenterV2Activity target) {
        // Uses the window's decor view as source, so every lookup searches the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCenterV2Activity_ViewBinding(final VipCenterV2Activity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the view is absent from source or has the wrong type, so
        // a layout missing any of these ids fails here.
        target.wechatCB = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'wechatCB'", CheckBox.class);
        target.alipayCB = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'alipayCB'", CheckBox.class);
        target.vipPact = Utils.findRequiredViewAsType(source, R.id.vip_pact, "field 'vipPact'", CheckBox.class);
        target.agreeProtocolTV = Utils.findRequiredViewAsType(source, R.id.tv_agree_protocol, "field 'agreeProtocolTV'", TextView.class);
        target.studyNameTV = Utils.findRequiredViewAsType(source, R.id.tv_study_name, "field 'studyNameTV'", TextView.class);
        target.goodsRV = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'goodsRV'", RecyclerView.class);
        // my_vip is both a bound field and a click target, so a single lookup serves both before
        // castView checks its type.
        view = Utils.findRequiredView(source, R.id.my_vip, "field 'my_vip' and method 'onClick'");
        target.my_vip = Utils.castView(view, R.id.my_vip, "field 'my_vip'", TextView.class);
        view7f09023f = view;
        // All five listeners forward to the same target.onClick, which tells the views apart by
        // id; the debouncing base drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
        view7f09029e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onClick'");
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClick'");
        view7f0900ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_change_study, "method 'onClick'");
        view7f090393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VipCenterV2Activity target = this.target;
        // Guards against a second unbind, since the fields below would already be cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wechatCB = null;
        target.alipayCB = null;
        target.vipPact = null;
        target.agreeProtocolTV = null;
        target.studyNameTV = null;
        target.goodsRV = null;
        target.my_vip = null;

        // Detaching each listener stops the views from keeping a reference to the released target.
        view7f09023f.setOnClickListener(null);
        view7f09023f = null;
        view7f09029e.setOnClickListener(null);
        view7f09029e = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f0900ab.setOnClickListener(null);
        view7f0900ab = null;
        view7f090393.setOnClickListener(null);
        view7f090393 = null;

        super.unbind();
    }
}
