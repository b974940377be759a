/*
 * Supplies a list of training-report categories, each drawn as a RoundProgressView with the
 * category's percentage and name. setData swaps the whole list and tells the attached view to
 * redraw.
 */
package com.valbeto.gougou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.RoundProgressView;
import com.valbeto.gougou.model.TrainingReportBean;

import java.util.List;

public class TrainingReportAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount calls size on it.
     */
    List<TrainingReportBean.CategoryStatisList> categoryStatisBeans;
    Context mCtx;

    @Override
    public int getCount() {
        return categoryStatisBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryStatisBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position returns 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the passed-in view is not reused; the holder
        // only keeps the progress view locally.
        TrainViewHolder holder = new TrainViewHolder();
        View inflate = LayoutInflater.from(mCtx).inflate(R.layout.item_train, viewGroup, false);
        holder.progressView = inflate.findViewById(R.id.round_p_view);
        // intValue drops any fraction, so a percent of 87.6 shows as 87.
        holder.progressView.setmShowProgress(categoryStatisBeans.get(i).getPercent().intValue());
        holder.progressView.setUsedFlow(categoryStatisBeans.get(i).getCategoryName());

        return inflate;
    }

    public TrainingReportAdapter(Context ctx, List<TrainingReportBean.CategoryStatisList> categoryStatisBeans) {
        this.mCtx = ctx;
        this.categoryStatisBeans = categoryStatisBeans;
    }

    public void setData(List<TrainingReportBean.CategoryStatisList> categoryStatisBeans) {
        this.categoryStatisBeans = categoryStatisBeans;
        notifyDataSetChanged();
    }



    private static class TrainViewHolder {
        RoundProgressView progressView;
    }
}
