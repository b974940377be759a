/*
 * Binds the views of an ItemAnalysisFragment layout into its fields with ButterKnife's Utils
 * lookups, and nulls them again on unbind; no click listeners are attached. Each lookup throws
 * IllegalStateException naming the field if its id is missing or, for typed lookups, if the view
 * has another type.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.ScrollablePanel;

public class ItemAnalysisFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; a second unbind finds null and throws.
     */
    private ItemAnalysisFragment target;

    public ItemAnalysisFragment_ViewBinding(ItemAnalysisFragment target, View source) {
        this.target = target;

        target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
        target.objectiveTable = Utils.findRequiredViewAsType(source, R.id.table_objective, "field 'objectiveTable'", ScrollablePanel.class);
        target.subjectiveTable = Utils.findRequiredViewAsType(source, R.id.table_subjective, "field 'subjectiveTable'", ScrollablePanel.class);
        target.objectiveEmptyView = Utils.findRequiredView(source, R.id.empty_view_objective, "field 'objectiveEmptyView'");
        target.subjectiveEmptyView = Utils.findRequiredView(source, R.id.empty_view_subjective, "field 'subjectiveEmptyView'");
        // Seven lookups in @BindViews order fill the array; none returns null, so filtering keeps
        // all seven and indices 0 to 6 match the ids as listed.
        target.textViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_mention_point, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_right_score, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_errors_num, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_errors_score, "field 'textViews'", TextView.class));
    }

    @Override
    public void unbind() {
        ItemAnalysisFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so any repeated call reaches the guard above.
        this.target = null;

        target.barChart = null;
        target.objectiveTable = null;
        target.subjectiveTable = null;
        target.objectiveEmptyView = null;
        target.subjectiveEmptyView = null;
        target.textViews = null;
    }
}
