package com.valbeto.gougou.fragment;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.model.ClassScoreBean;
import com.valbeto.gougou.utils.BarChartManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The class score distribution as bars: one per score band, its height the band's share in percent.
 */
public class ChartFragment extends BaseFragment {
    @BindView(R.id.barchart)
    BarChart mBarChart;

    private ClassScoreBean bean;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_chart;
    }

    @Override
    protected void initView() {
        if (bean != null) {
            setData(bean);
        }
    }

    /**
     * May arrive before the view exists; the bean is then drawn in initView.
     */
    public void setData(ClassScoreBean bean) {
        this.bean = bean;
        if (mBarChart == null || bean.getYDataRate() == null) {
            return;
        }
        List<Float> rates = new ArrayList<>();
        for (Double rate : bean.getYDataRate()) {
            rates.add(rate.floatValue());
        }
        new BarChartManager(getContext(), mBarChart).drawBarChart(rates, bean.getXData(), null, true);
    }
}
