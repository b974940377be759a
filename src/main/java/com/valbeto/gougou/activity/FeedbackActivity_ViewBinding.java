/*
 * Wires the feedback screen's submit button to FeedbackActivity.onClick and removes that listener
 * on unbind, after which the base class releases its own bindings.
 */
package com.valbeto.gougou.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedbackActivity target;

    /**
     * Kept so unbind can detach the listener, because the activity has no field for this button.
     */
    private View btnSubmitView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        btnSubmitView = view;
        // Butterknife's debouncing listener ignores rapid repeat taps, so a double tap does not
        // run the toast and finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw above instead of touching the released
        // view.
        this.target = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        super.unbind();
    }
}
