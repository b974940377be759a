/*
 * Shows grades as a three-column grid in a dialog 4/5 of the screen wide, with 12dp padding. The
 * adapter gets the current study id so it can highlight that grade. A tap reads the tapped bean,
 * makes its id current, refreshes the grid, closes the dialog and then reports the bean to the
 * listener, if one is set.
 */
package com.valbeto.gougou.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.GradeAdapter;
import com.valbeto.gougou.listener.OnGradeSelectListener;
import com.valbeto.gougou.model.StudyBean;
import com.valbeto.gougou.utils.DisplayUtil;

import java.util.List;

/**
 * Grade chips in three columns with the current grade highlighted. A tap marks the grade, reports
 * it to the listener and closes the dialog.
 */
public class SelectGradeDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {
    private final GradeAdapter adapter;
    /**
     * This is optional; without a listener, a tap only updates the highlight and closes the
     * dialog.
     */
    private OnGradeSelectListener listener;

    public SelectGradeDialog(Context context, int themeResId, List<StudyBean> grades, int studyId) {
        super(context, themeResId);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(0xFFFFFFFF);
        int pad = DisplayUtil.dip2px(context, 12);
        recyclerView.setPadding(pad, pad, pad, pad);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new GradeAdapter(R.layout.item_select_grade, grades);
        adapter.setStudyId(studyId);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView, new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnGradeSelectListener(OnGradeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        StudyBean bean = adapter.getData().get(position);
        // The new id stays in the adapter, so showing this dialog again highlights the grade just
        // chosen.
        adapter.setStudyId(bean.getId());
        adapter.notifyDataSetChanged();
        dismiss();
        if (listener != null) {
            listener.onSelect(bean);
        }
    }
}
