/*
 * Wires a MineFragment to its inflated view in the ButterKnife pattern. The constructor looks up
 * each required view by id, casts it into the fragment's fields, and routes clicks on two views to
 * the fragment's onClick through debouncing listeners. unbind reverses all of this. The two
 * clickable views are kept in private fields so that unbind can remove their listeners after the
 * fragment's references are cleared. Each lookup throws, naming the field, if the id is missing or
 * the view has the wrong type.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View openVipView;
  private View userInfoView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.menuRV = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'menuRV'", RecyclerView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userNameTV'", TextView.class);
    target.classTV = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classTV'", TextView.class);
    target.headerCIV = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'headerCIV'", CircleImageView.class);
    // This view is both a field and clickable, so it is found untyped first and then cast. The
    // same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'openVipTV' and method 'onClick'");
    target.openVipTV = Utils.castView(view, R.id.tv_open_vip, "field 'openVipTV'", TextView.class);
    openVipView = view;
    // A DebouncingOnClickListener ignores a click that comes right after one it has just handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vipDateTV = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'vipDateTV'", TextView.class);
    target.vipNameTV = Utils.findRequiredViewAsType(source, R.id._tv_vip_name, "field 'vipNameTV'", TextView.class);
    // The user-info row has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClick'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuRV = null;
    target.userNameTV = null;
    target.classTV = null;
    target.headerCIV = null;
    target.openVipTV = null;
    target.vipDateTV = null;
    target.vipNameTV = null;

    // Removing the listeners drops their captured reference to the fragment.
    openVipView.setOnClickListener(null);
    openVipView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
  }
}
