/*
 * A popup list of score rows built by setCount; until setCount runs, the list has no rows. It is
 * 100dp wide, as tall as its rows, white and focusable, and listens to its own row clicks.
 */
package com.valbeto.gougou.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valbeto.gougou.listener.OnRightSureSelectListener;
import com.valbeto.gougou.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the scores 0..count. A tap dismisses it and reports the score, which equals
 * the row position, as both arguments of onSure.
 */
public class MenuPopwindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private final ListView listView;
    private final OnRightSureSelectListener listener;

    public MenuPopwindow(Activity context, OnRightSureSelectListener listener) {
        super(context);
        this.listener = listener;
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(DisplayUtil.dip2px(context, 100));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
    }

    public void setCount(int count) {
        List<String> scores = new ArrayList<>();
        // The count is inclusive: count 3 gives "0" through "3", four rows.
        for (int i = 0; i <= count; i++) {
            scores.add(String.valueOf(i));
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, scores));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes before the listener runs.
        dismiss();
        // Rows start at 0, so the position is the score itself.
        listener.onSure(position, position);
    }
}
