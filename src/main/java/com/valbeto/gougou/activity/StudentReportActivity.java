/*
 * Shows a student's report as four swipeable tabs, each backed by one analysis fragment that
 * receives the jobId from the launching intent. onCreate runs the base setup and then initView,
 * which attaches a ViewPagerAdapter and links the tabs to the pager. The adapter builds each
 * fragment the first time it is asked for and keeps it in an activity field. The titles array, the
 * getItem switch and getCount must stay in step: a title without a matching case makes getItem
 * return null.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.fragment.ItemAnalysisFragment;
import com.valbeto.gougou.fragment.KnowledgeAnalysisFragment;
import com.valbeto.gougou.fragment.PaperAnalysisFragment;
import com.valbeto.gougou.fragment.ScoreOverviewFragment;

public class StudentReportActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;


    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles in page order; the array length is the page count, and index i labels the
     * fragment built by case i in getItem.
     */
    private String[] titles = {"总分概览", "知识剖析", "参数分析","试题分析"};

    ScoreOverviewFragment scoreOverviewFragment;
    KnowledgeAnalysisFragment knowledgeAnalysisFragment;
    ItemAnalysisFragment itemAnalysisFragment;
    PaperAnalysisFragment paperAnalysisFragment;
    /**
     * Read from the intent extra "jobId" in initView, defaulting to 0 when absent, and passed to
     * each fragment's newInstance.
     */
    int jobId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_report;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("报告");
        tabLayout.setTabIndicatorFullWidth(false);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // pages stay at most started.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        tabLayout.setupWithViewPager(viewPager);
        // With four pages, a limit of 3 keeps every page attached whichever tab is shown, so
        // switching tabs does not destroy a fragment.
        viewPager.setOffscreenPageLimit(3);
        jobId=getIntent().getIntExtra("jobId",0);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Stays null for any position outside 0 to 3.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    //总分概况
                    if (scoreOverviewFragment == null) {
                        scoreOverviewFragment = ScoreOverviewFragment.newInstance(jobId,"");
                    }
                    fragment = scoreOverviewFragment;
                    break;
                case 1:
                    //知识剖析
                    if (knowledgeAnalysisFragment == null) {
                        knowledgeAnalysisFragment = KnowledgeAnalysisFragment.newInstance(jobId,"");
                    }
                    fragment = knowledgeAnalysisFragment;
                    break;
                case 2:
                    //参数剖析
                    if (paperAnalysisFragment == null) {
                        paperAnalysisFragment = PaperAnalysisFragment.newInstance(jobId,"");
                    }
                    fragment = paperAnalysisFragment;
                    break;
                case 3:
                    //试题剖析
                    if (itemAnalysisFragment == null) {
                        itemAnalysisFragment = ItemAnalysisFragment.newInstance(jobId,"");
                    }
                    fragment = itemAnalysisFragment;
                    break;


            }

            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and request it again; getItem hands back the cached fields, so the same fragment
            // instances come back.
            return POSITION_NONE;//加上返回None
        }
    }



}
