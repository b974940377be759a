/*
 * Generated ButterKnife binding for InviteCodeActivity. It looks up the required views in a root
 * view, assigns them to the activity's fields, and routes clicks on tv_right, invite_friends_btn
 * and input_invite_tv to the activity's onClick through debouncing listeners. unbind undoes all of
 * this, once, before handing over to the base binding.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class InviteCodeActivity_ViewBinding extends BaseActivity_ViewBinding {

  private InviteCodeActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View tvRightView;
  private View inviteFriendsBtnView;
  private View inputInviteTvView;

  /**
   * Uses the window's decor view as the root, so every bound id must exist in the activity's
   * content.
   */
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing from the root, so the layout must contain every
   * bound view. DebouncingOnClickListener ignores clicks that arrive before the previous click has
   * been posted through.
   */
  public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_btn, "field 'invite_friends_btn' and method 'onClick'");
    target.invite_friends_btn = Utils.castView(view, R.id.invite_friends_btn, "field 'invite_friends_btn'", Button.class);
    inviteFriendsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_earnings_tv = Utils.findRequiredViewAsType(source, R.id.my_earnings_tv, "field 'my_earnings_tv'", TextView.class);
    target.cumulative_income_tv = Utils.findRequiredViewAsType(source, R.id.cumulative_income_tv, "field 'cumulative_income_tv'", TextView.class);
    target.my_buddy_tv = Utils.findRequiredViewAsType(source, R.id.my_buddy_tv, "field 'my_buddy_tv'", TextView.class);
    target.invite_cash_rv = Utils.findRequiredViewAsType(source, R.id.invite_cash_rv, "field 'invite_cash_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.input_invite_tv, "field 'input_invite_tv' and method 'onClick'");
    target.input_invite_tv = Utils.castView(view, R.id.input_invite_tv, "field 'input_invite_tv'", TextView.class);
    inputInviteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target has already been cleared. Clearing
   * the fields and listeners drops the references between the activity and its views.
   */
  @Override
  public void unbind() {
    InviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.invite_friends_btn = null;
    target.my_earnings_tv = null;
    target.cumulative_income_tv = null;
    target.my_buddy_tv = null;
    target.invite_cash_rv = null;
    target.input_invite_tv = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    inviteFriendsBtnView.setOnClickListener(null);
    inviteFriendsBtnView = null;
    inputInviteTvView.setOnClickListener(null);
    inputInviteTvView = null;

    super.unbind();
  }
}
