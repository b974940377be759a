/*
 * Connects an ExamActivity's fields to views in its layout and releases them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. The two-argument constructor first lets the base binding do its own lookups, then
 * assigns each field by id. Grouped fields are filled as arrays in a fixed order. unbind clears
 * the same fields, then defers to the base class, and may run only once per binding.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.ScrollablePanel;
import com.valbeto.gougou.custom.ThreeView;

public class ExamActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only so unbind can reach the activity; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private ExamActivity target;

    public ExamActivity_ViewBinding(ExamActivity target) {
        // Uses the whole window as the search root, so it must run after the activity has set its
        // content view; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public ExamActivity_ViewBinding(ExamActivity target, View source) {
        // The base binding runs first, so views declared for the shared parent activity are bound
        // before these.
        super(target, source);

        this.target = target;

        // Each lookup is required: Butterknife throws if the id is absent from source or the view
        // is not of the given class. The quoted text names the field in that error.
        target.rg_report = Utils.findRequiredViewAsType(source, R.id.rg_report, "field 'rg_report'", ThreeView.class);
        target.r_title = Utils.findRequiredViewAsType(source, R.id.r_title, "field 'r_title'", TextView.class);
        target.r_score_level = Utils.findRequiredViewAsType(source, R.id.r_score_level, "field 'r_score_level'", TextView.class);
        target.r_switch = Utils.findRequiredViewAsType(source, R.id.r_switch, "field 'r_switch'", Switch.class);
        target.al_barchart = Utils.findRequiredViewAsType(source, R.id.al_barchart, "field 'al_barchart'", BarChart.class);
        target.score_barchart = Utils.findRequiredViewAsType(source, R.id.score_barchart, "field 'score_barchart'", BarChart.class);
        target.table_advantage = Utils.findRequiredViewAsType(source, R.id.table_advantage, "field 'table_advantage'", RecyclerView.class);
        target.superior_rv = Utils.findRequiredViewAsType(source, R.id.superior_rv, "field 'superior_rv'", RecyclerView.class);
        target.inferior_rv = Utils.findRequiredViewAsType(source, R.id.inferior_rv, "field 'inferior_rv'", RecyclerView.class);
        target.expertKpTV = Utils.findRequiredViewAsType(source, R.id.tv_kp_expert, "field 'expertKpTV'", TextView.class);
        target.objectiveTable = Utils.findRequiredViewAsType(source, R.id.table_subjective, "field 'objectiveTable'", ScrollablePanel.class);
        // The empty-state views are looked up without a class check, so any view type in the
        // layout is accepted.
        target.objectiveEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'objectiveEmptyView'");
        target.error_subjective = Utils.findRequiredViewAsType(source, R.id.error_subjective, "field 'error_subjective'", ScrollablePanel.class);
        target.error_empty_view = Utils.findRequiredView(source, R.id.error_empty_view, "field 'error_empty_view'");
        target.aa_subjective = Utils.findRequiredViewAsType(source, R.id.aa_subjective, "field 'aa_subjective'", ScrollablePanel.class);
        target.empty_view_aa = Utils.findRequiredView(source, R.id.empty_view_aa, "field 'empty_view_aa'");
        // Every element is a required lookup, so none is null and the filter keeps all four. The
        // order is fixed as pb_avg, pb_low, pb_high, pb_mine, so bars[3] is pb_mine.
        target.bars = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.pb_avg, "field 'bars'", ProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.pb_low, "field 'bars'", ProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.pb_high, "field 'bars'", ProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.pb_mine, "field 'bars'", ProgressBar.class));
        // Same order as bars: index 0 is tv_avg and index 3 is tv_mine, so the two arrays line up
        // index for index.
        target.scoreTVs = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'scoreTVs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'scoreTVs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'scoreTVs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'scoreTVs'", TextView.class));
        // Seven labels in this fixed order; for example, tv_right_num is index 1 and
        // tv_errors_score is index 6.
        target.textViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tv_mention_point, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_right_score, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_errors_num, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_errors_score, "field 'textViews'", TextView.class));
    }

    @Override
    public void unbind() {
        ExamActivity target = this.target;
        // Clearing target before anything else makes any later unbind call fail here instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views, so they are not
        // used after unbinding.
        target.rg_report = null;
        target.r_title = null;
        target.r_score_level = null;
        target.r_switch = null;
        target.al_barchart = null;
        target.score_barchart = null;
        target.table_advantage = null;
        target.superior_rv = null;
        target.inferior_rv = null;
        target.expertKpTV = null;
        target.objectiveTable = null;
        target.objectiveEmptyView = null;
        target.error_subjective = null;
        target.error_empty_view = null;
        target.aa_subjective = null;
        target.empty_view_aa = null;
        target.bars = null;
        target.scoreTVs = null;
        target.textViews = null;

        // Base bindings are released last, the reverse of the constructor, where they were bound
        // first.
        super.unbind();
    }
}
