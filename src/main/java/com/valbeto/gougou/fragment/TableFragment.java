/*
 * Shows a class's score distribution as a two-row scrollable table, or an empty view when no data
 * has been supplied. A host passes a ClassScoreBean through setData, and showTable turns its x
 * labels, counts and rates into rows for a TableAdapter on the ScrollablePanel. onActivityCreated
 * calls showTable once the views are bound, so data set earlier is shown then. Data set after
 * binding is shown at once.
 */
package com.valbeto.gougou.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.TableAdapter;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.ScrollablePanel;
import com.valbeto.gougou.model.ClassScoreBean;
import com.valbeto.gougou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级分析页面
 */
public class TableFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.table_list)
    ScrollablePanel table;
    @BindView(R.id.empty_view)
    View emptyView;
    TableAdapter tableAdapter;
    /**
     * Reused across calls: showTable clears it before adding the two rows, so repeated setData
     * calls never stack rows.
     */
    private List<List<String>> tableList = new ArrayList<>();
    ClassScoreBean bean;

    public TableFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments Bundle because the system restores arguments when it
     * recreates the fragment through the empty constructor; onCreate reads them back.
     */
    public static TableFragment newInstance(String param1, String param2) {
        TableFragment fragment = new TableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_table;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showTable();
    }

    /**
     * With a bean, this hides the empty view and builds two rows. The first row is a header cell
     * plus every x label. The second row is a header cell plus one count and rate cell per y
     * value. Without a bean, only the empty view is shown.
     */
    private void showTable() {
        if (bean != null) {
            ViewUtils.setViewGone(emptyView);
            List<String> firstList = new ArrayList<>();
            firstList.add(0, "分段");
            firstList.addAll(bean.getXData());
            List<String> secondList = new ArrayList<>();
            secondList.add("人数（比例）");
            // The rate list is read at the same index as the counts, so it must be at least as
            // long as the y list. Example: count 12 with rate 30 becomes the cell "12(30%)".
            for (int i = 0; i < bean.getYData().size(); i++) {
                secondList.add(bean.getYData().get(i) + "(" + bean.getYDataRate().get(i) + "%)");
            }
            tableList.clear();
            tableList.add(firstList);
            tableList.add(secondList);
            // A new adapter is built on each call and handed to the panel, so it always reflects
            // the freshly filled tableList.
            tableAdapter = new TableAdapter(tableList, getContext(), R.layout.item_table);
            table.setPanelAdapter(tableAdapter);
        } else {
            ViewUtils.setViewVisible(emptyView);
        }
    }

    /**
     * Called after onActivityCreated, it rebuilds the table at once.
     */
    public void setData(ClassScoreBean bean) {
        this.bean = bean;
        // table is only non-null once the views are bound. Before that, the bean is just stored,
        // and onActivityCreated's showTable picks it up.
        if (table != null) {
            showTable();
        }
    }

}
