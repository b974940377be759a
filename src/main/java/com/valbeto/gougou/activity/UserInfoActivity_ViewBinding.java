/*
 * Wires a UserInfoActivity to its layout. The constructor looks up each required view, assigns the
 * activity's widget fields, and attaches debounced click listeners that all forward to the
 * activity's single onClick method. Nine clickable views are kept in private fields. unbind uses
 * them to detach the listeners after nulling the activity's fields, then lets the base binding
 * release its own state. A binding can be unbound only once; a second call throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Activity being bound; unbind sets it to null so that a repeated unbind can be detected.
   */
  private UserInfoActivity target;

  /**
   * Keeps the logout view so unbind can remove its listener; the other view fields below do the
   * same for the exit button and the clickable rows.
   */
  private View view6b4;

  private View viewb6b;

  private View viewa64;

  private View viewa85;

  private View viewa89;

  private View view163;

  private View viewcde;

  private View viewae9;

  private View view9ae;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so every id may sit anywhere in the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing or the view has another
    // type, so a layout mismatch shows up at binding time rather than as a later null.
    target.headerCIV = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'headerCIV'", CircleImageView.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameTV'", TextView.class);
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'sexTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_tv, "field 'logout_tv' and method 'onClick'");
    target.logout_tv = Utils.castView(view, R.id.logout_tv, "field 'logout_tv'", TextView.class);
    view6b4 = view;
    // The debounced listener ignores clicks that follow another too closely. Every clickable here
    // reports to the same onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_vocational = Utils.findRequiredViewAsType(source, R.id.tv_vocational, "field 'tv_vocational'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    // The exit button and the row containers below get only listeners; the activity keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    viewb6b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header, "method 'onClick'");
    viewa64 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_username, "method 'onClick'");
    viewa85 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    viewa89 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    view163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_web, "method 'onClick'");
    viewcde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vocational_rl, "method 'onClick'");
    viewae9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school, "method 'onClick'");
    view9ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail this check instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerCIV = null;
    target.usernameTV = null;
    target.sexTV = null;
    target.dateTV = null;
    target.logout_tv = null;
    target.tv_vocational = null;
    target.tv_school = null;

    // Removing listeners stops the views from holding the anonymous listeners and, through them,
    // the activity.
    view6b4.setOnClickListener(null);
    view6b4 = null;
    viewb6b.setOnClickListener(null);
    viewb6b = null;
    viewa64.setOnClickListener(null);
    viewa64 = null;
    viewa85.setOnClickListener(null);
    viewa85 = null;
    viewa89.setOnClickListener(null);
    viewa89 = null;
    view163.setOnClickListener(null);
    view163 = null;
    viewcde.setOnClickListener(null);
    viewcde = null;
    viewae9.setOnClickListener(null);
    viewae9 = null;
    view9ae.setOnClickListener(null);
    view9ae = null;

    super.unbind();
  }
}
