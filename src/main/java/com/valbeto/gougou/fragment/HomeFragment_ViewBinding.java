/*
 * Looks up views in a HomeFragment layout by id with ButterKnife's Utils helpers, stores five of
 * them in the fragment's fields, and wires six clickable views to the fragment's single onClick
 * method. The constructor runs against the fragment's inflated view. unbind reverses that work by
 * nulling those fields and removing the listeners. The six view fields exist only so unbind can
 * reach the views that got listeners.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valbeto.gougou.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here means the binding was
     * already released.
     */
    private HomeFragment target;

    /**
     * Kept so unbind can detach the listener; the grade view is also stored in the fragment as
     * gradeTV.
     */
    private View tvGradeView;
    private View tvAnotherBatchView;
    private View tvEvalutionView;
    private View tvReportView;
    private View tvErrorsView;
    private View tvMentionPointView;

    /**
     * Each lookup throws IllegalStateException naming the field or method if source lacks the id,
     * so a layout missing any of these views fails here.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.bannner, "field 'banner'", Banner.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // One lookup serves both the gradeTV field and its click handler, and castView checks that
        // the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_grade, "field 'gradeTV' and method 'onClick'");
        target.gradeTV = Utils.castView(view, R.id.tv_grade, "field 'gradeTV'", TextView.class);
        tvGradeView = view;
        // Every listener passes the clicked view to onClick, so onClick can tell which view was
        // clicked by its id; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.contentLL = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLL'", LinearLayout.class);
        // The remaining five views only take clicks: nothing goes into the fragment, and the view
        // is kept here only for cleanup.
        view = Utils.findRequiredView(source, R.id.tv_another_batch, "method 'onClick'");
        tvAnotherBatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_evalution, "method 'onClick'");
        tvEvalutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'onClick'");
        tvReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_errors, "method 'onClick'");
        tvErrorsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mention_point, "method 'onClick'");
        tvMentionPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so a second call hits the guard above and throws.
        this.target = null;

        target.banner = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.gradeTV = null;
        target.contentLL = null;

        // Removing the listeners drops the views' references to the fragment, which the anonymous
        // listeners capture.
        tvGradeView.setOnClickListener(null);
        tvGradeView = null;
        tvAnotherBatchView.setOnClickListener(null);
        tvAnotherBatchView = null;
        tvEvalutionView.setOnClickListener(null);
        tvEvalutionView = null;
        tvReportView.setOnClickListener(null);
        tvReportView = null;
        tvErrorsView.setOnClickListener(null);
        tvErrorsView = null;
        tvMentionPointView.setOnClickListener(null);
        tvMentionPointView = null;
    }
}
