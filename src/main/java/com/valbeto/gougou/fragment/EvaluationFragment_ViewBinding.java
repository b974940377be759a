/*
 * Butter Knife binding for EvaluationFragment. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and routes taps on the menu icon, the search button and the
 * right-hand text to the fragment's onClick through debouncing listeners. unbind reverses this: it
 * clears the fields and detaches the listeners, and it can run only once before it throws.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;

public class EvaluationFragment_ViewBinding implements Unbinder {
    private EvaluationFragment target;

    /**
     * The clickable views are kept here so unbind can remove their listeners later.
     */
    private View view7f0901bf;
    private View view7f0902cc;
    private View view7f0903e4;

    public EvaluationFragment_ViewBinding(final EvaluationFragment target, View source) {
        this.target = target;

        View view;
        target.eva_srl = Utils.findRequiredViewAsType(source, R.id.eva_srl, "field 'eva_srl'", SmartRefreshLayout.class);
        target.eva_search = Utils.findRequiredViewAsType(source, R.id.eva_search, "field 'eva_search'", EditText.class);
        target.eva_rv = Utils.findRequiredViewAsType(source, R.id.eva_rv, "field 'eva_rv'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // iv_right is both a bound field and a click target, so it is found once, cast into
        // rightIV, and then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'rightIV' and method 'onClick'");
        target.rightIV = Utils.castView(view, R.id.iv_right, "field 'rightIV'", ImageView.class);
        view7f0901bf = view;
        // The debouncing listener drops a tap that comes too soon after another one before it
        // calls onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbarView = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");
        view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
        view7f0902cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
        view7f0903e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluationFragment target = this.target;
        // target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eva_srl = null;
        target.eva_search = null;
        target.eva_rv = null;
        target.tv_title = null;
        target.rightIV = null;
        target.toolbarView = null;

        // Removing the listeners drops their references to the fragment.
        view7f0901bf.setOnClickListener(null);
        view7f0901bf = null;
        view7f0902cc.setOnClickListener(null);
        view7f0902cc = null;
        view7f0903e4.setOnClickListener(null);
        view7f0903e4 = null;
    }
}
