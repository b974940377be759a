/*
 * Binds FindPasswordActivity's two inputs and two clickable views and routes both clicks to the
 * activity's single onClick. unbind undoes all of this before the base class releases its own
 * bindings.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class FindPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindPasswordActivity target;

    /**
     * The clickable views are kept here, apart from the activity fields, so unbind can still
     * remove their listeners after those fields are nulled.
     */
    private View btnNextStepView;
    private View tvGetCheckCodeView;

    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mobileET = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileET'", EditText.class);
        // One lookup serves both the field and the click handler: findRequiredView finds the view,
        // then castView checks that it is a Button. The error text names both uses.
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'onClick'");
        target.btn_next_step = Utils.castView(view, R.id.btn_next_step, "field 'btn_next_step'", Button.class);
        btnNextStepView = view;
        // Debounced, so a rapid double tap does not start two verification or update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.checkCodeET = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'checkCodeET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'getCheckCodeTV' and method 'onClick'");
        target.getCheckCodeTV = Utils.castView(view, R.id.tv_get_check_code, "field 'getCheckCodeTV'", TextView.class);
        tvGetCheckCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordActivity target = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobileET = null;
        target.btn_next_step = null;
        target.checkCodeET = null;
        target.getCheckCodeTV = null;

        // Listeners are removed so the detached views no longer call into the activity.
        btnNextStepView.setOnClickListener(null);
        btnNextStepView = null;
        tvGetCheckCodeView.setOnClickListener(null);
        tvGetCheckCodeView = null;

        super.unbind();
    }
}
