/*
 * Binds BaseActivity's views: it looks up the optional title view and wires the iv_back click to
 * onBack. The one-argument constructor uses the window's decor view as the root. A missing view
 * leaves the field null and adds no listener. unbind clears everything it set and throws when
 * called a second time.
 */
package com.valbeto.gougou.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View ivBackView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleTV'", TextView.class);
    view = source.findViewById(R.id.iv_back);
    if (view != null) {
      ivBackView = view;
      // DebouncingOnClickListener drops quick repeated clicks, so a double tap does not call
      // onBack twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBack();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;

    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }
  }
}
