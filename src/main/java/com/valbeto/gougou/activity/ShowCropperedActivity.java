/*
 * Shows a picture loaded from the file path passed in the "path" intent extra, above a paged view
 * and a horizontal strip of question numbers that follow each other. Choosing a page passes its
 * index to the number adapter, and tapping a number moves the pager to that index and marks it.
 * The number strip's adapter reads the same `data` list this class holds. The retake button, the
 * back icon and the system back key each start TakePhotoActivity and close this screen.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.QuestionNumAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.StatusBarUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowCropperedActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R.id.rv_question)
    RecyclerView questionRV;


    @BindView(R.id.app_bar)
    AppBarLayout barLayout;
    @BindView(R.id.ll_layout)
    View llLayout;

    @BindView(R.id.mine_iv_avatar)
    ImageView mImg;


    /**
     * Built from `filePath` in initData and handed to Picasso to fill the image view.
     */
    private File file;

    private String filePath;

    QuestionNumAdapter adapter;

    /**
     * Held by the number adapter, so changes here show in the strip; the add-error action is
     * skipped while it is empty.
     */
    List<QuestionBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        initData();
    }

    private void initData() {
        // If the "path" extra is absent, getStringExtra returns null and the File constructor
        // throws NullPointerException, so callers must always supply it.
        filePath = this.getIntent().getStringExtra("path");
        file = new File(filePath);

        Picasso.with(this).load(file).into(mImg);

        uploadImage();
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // on every swipe.
        viewPager.setOffscreenPageLimit(3);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        questionRV.setLayoutManager(manager);
        adapter = new QuestionNumAdapter(R.layout.item_collection_num, data);
        questionRV.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Keep the question number strip in sync with the current page
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to the third page passes 2, so the strip marks its third number.
                adapter.setPosition(position);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_croppered;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, collapsing the app bar with an animation each
        // time.
        barLayout.setExpanded(false, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Scrolls smoothly to the tapped index; setting the adapter position directly also marks
        // the number at once, before the page callback fires.
        viewPager.setCurrentItem(position, true);
        this.adapter.setPosition(position);
    }

    @OnClick({R.id.tv_retake, R.id.tv_add_error, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retake:
                startActivity(new Intent(this, TakePhotoActivity.class));
                finish();
                break;
            case R.id.tv_add_error:
                if (data.size() > 0) {
                    addError();
                }
                break;
            case R.id.iv_back:
                startActivity(new Intent(this, TakePhotoActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the photo screen is opened and this one
        // finished.
        super.onBackPressed();
        startActivity(new Intent(this, TakePhotoActivity.class));
        finish();
    }

    private void addError() {
        int position = viewPager.getCurrentItem();
    }


    private void uploadImage() {
    }
}
