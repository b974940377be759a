/*
 * Binds views of the MainActivity layout to its fields and routes clicks on five of them to its
 * onClick method, undoing all of it in unbind. The constructor lets BaseActivity_ViewBinding bind
 * first, then looks each view up by id, failing at once if one is missing or mistyped. The five
 * clickable views are kept here so unbind can detach their listeners. unbind may run only once,
 * and it clears this class's bindings before the parent's.
 */
package com.valbeto.gougou;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listeners, because the target's typed fields are
   * already nulled by then.
   */
  private View gradeButView;
  private View specialtyButView;
  private View completeButView;
  private View schoolEtView;
  private View specialtyEtView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * window, which must already hold the content layout.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another class throws here, with the quoted field name in the
    // message, instead of leaving a null field.
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentFl'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.main_group, "field 'radioGroup'", RadioGroup.class);
    target.complete_ll = Utils.findRequiredViewAsType(source, R.id.complete_ll, "field 'complete_ll'", RelativeLayout.class);
    target.special_book_ll = Utils.findRequiredViewAsType(source, R.id.special_book_ll, "field 'special_book_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.grade_but, "field 'grade_but' and method 'onClick'");
    target.grade_but = Utils.castView(view, R.id.grade_but, "field 'grade_but'", Button.class);
    gradeButView = view;
    // Each listener filters rapid repeat clicks and passes the clicked view to the one shared
    // onClick, which must tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.specialty_but, "field 'specialty_but' and method 'onClick'");
    target.specialty_but = Utils.castView(view, R.id.specialty_but, "field 'specialty_but'", Button.class);
    specialtyButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_but, "field 'complete_but' and method 'onClick'");
    target.complete_but = Utils.castView(view, R.id.complete_but, "field 'complete_but'", Button.class);
    completeButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_et, "field 'school_et' and method 'onClick'");
    target.school_et = Utils.castView(view, R.id.school_et, "field 'school_et'", EditText.class);
    schoolEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.specialty_et, "field 'specialty_et' and method 'onClick'");
    target.specialty_et = Utils.castView(view, R.id.specialty_et, "field 'specialty_et'", EditText.class);
    specialtyEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here rather than nulling fields of an activity that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentFl = null;
    target.radioGroup = null;
    target.complete_ll = null;
    target.special_book_ll = null;
    target.grade_but = null;
    target.specialty_but = null;
    target.complete_but = null;
    target.school_et = null;
    target.specialty_et = null;
    target.tab2 = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, so these
    // views no longer keep it reachable.
    gradeButView.setOnClickListener(null);
    gradeButView = null;
    specialtyButView.setOnClickListener(null);
    specialtyButView = null;
    completeButView.setOnClickListener(null);
    completeButView = null;
    schoolEtView.setOnClickListener(null);
    schoolEtView = null;
    specialtyEtView.setOnClickListener(null);
    specialtyEtView = null;

    super.unbind();
  }
}
