/*
 * Binds ClassActivity's right title text view, school spinner and class grid from the source view.
 * It sends clicks on the right text view and on the save button to the activity's single onClick.
 * The save button is wired for clicks only and has no field. unbind clears the three fields,
 * detaches both listeners and then releases the base binding; a second call throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class ClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassActivity target;

  /**
   * Kept so unbind can detach the listener from the right text view.
   */
  private View view7f0903e4;

  /**
   * The save button is held only here, because the activity has no field for it.
   */
  private View view7f0900bb;

  public ClassActivity_ViewBinding(ClassActivity target) {
    // Searches the window's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ClassActivity_ViewBinding(final ClassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onClick'");
    target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
    view7f0903e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.schoolSpinner = Utils.findRequiredViewAsType(source, R.id.school_spinner, "field 'schoolSpinner'", Spinner.class);
    target.classRV = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'classRV'", RecyclerView.class);
    // Fetched as a plain View without a cast, since only its click is needed.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTV = null;
    target.schoolSpinner = null;
    target.classRV = null;

    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    // Removing the listeners drops the views' references to the activity.
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;

    super.unbind();
  }
}
