/*
 * Looks up seven views for ErrorsReportDetailActivity under a root view and assigns them to its
 * fields: the three count texts, the knowledge-point list, the tag text, and the content and empty
 * containers. Each lookup requires the view to exist, and the typed lookups also require the
 * expected class. unbind sets all seven fields to null and then runs the superclass unbind. It
 * works only once, because the cleared target makes a second call throw IllegalStateException.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.TagTextView;

public class ErrorsReportDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ErrorsReportDetailActivity target;

  /**
   * Without an explicit root, the lookup covers the activity window's whole decor view.
   */
  public ErrorsReportDetailActivity_ViewBinding(ErrorsReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorsReportDetailActivity_ViewBinding(ErrorsReportDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.errorsNumTV = Utils.findRequiredViewAsType(source, R.id.tv_errors_num, "field 'errorsNumTV'", TextView.class);
    target.notMasterTV = Utils.findRequiredViewAsType(source, R.id.tv_notmaster, "field 'notMasterTV'", TextView.class);
    target.masterTV = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'masterTV'", TextView.class);
    target.kpRV = Utils.findRequiredViewAsType(source, R.id.rv_kp, "field 'kpRV'", RecyclerView.class);
    target.tagTV = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagTV'", TagTextView.class);
    // The content and empty containers are looked up as plain View, because the activity only
    // changes their visibility.
    target.contentView = Utils.findRequiredView(source, R.id.content_layout, "field 'contentView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ErrorsReportDetailActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorsNumTV = null;
    target.notMasterTV = null;
    target.masterTV = null;
    target.kpRV = null;
    target.tagTV = null;
    target.contentView = null;
    target.emptyView = null;

    super.unbind();
  }
}
