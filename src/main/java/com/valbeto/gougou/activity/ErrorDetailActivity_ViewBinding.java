/*
 * ButterKnife binding for ErrorDetailActivity that finds the pager, number list, counter text and
 * title bar in the source view and assigns them to the activity's fields. unbind clears those
 * fields and may run only once per binding.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class ErrorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ErrorDetailActivity target;

  @UiThread
  public ErrorDetailActivity_ViewBinding(ErrorDetailActivity target) {
    // Without an explicit source view, the views are looked up in the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorDetailActivity_ViewBinding(ErrorDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.questionRV = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'questionRV'", RecyclerView.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTV'", TextView.class);
    target.titleLL = Utils.findRequiredView(source, R.id.ll_title, "field 'titleLL'");
  }

  @Override
  public void unbind() {
    ErrorDetailActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.questionRV = null;
    target.numTV = null;
    target.titleLL = null;

    super.unbind();
  }
}
