/*
 * Home screen with a banner, a study-level picker and one tab per subject. onActivityCreated
 * starts the banner and fetches the levels; the level flagged as default sets studyId and triggers
 * getSubject. getSubject builds one SubjectFragment per subject and attaches a fresh pager adapter
 * that is linked to the TabLayout. Picking another level in SelectGradeDialog calls onSelect,
 * which runs getSubject again. data, fragments and the tabs share the same indexes, and the
 * pager's current item is used to index all three.
 */
package com.valbeto.gougou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ErrorsPracticeListActivity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.GlideImageLoader;
import com.valbeto.gougou.custom.SelectGradeDialog;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnGradeSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.StudyBean;
import com.valbeto.gougou.model.SubjectBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements OnGradeSelectListener {
    @BindView(R.id.bannner)
    Banner banner;
    @BindView(R.id.tv_grade)
    TextView gradeTV;
    @BindView(R.id.ll_content)
    LinearLayout contentLL;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Null until getStudy succeeds; showSelectGradeDialog fetches it again while it is null or
     * empty.
     */
    List<StudyBean> gradeList;
    List<SubjectBean> data;
    /**
     * Kept index-aligned with data, because the adapter takes pages from here and titles from
     * data.
     */
    List<SubjectFragment> fragments = new ArrayList<>();
    SelectGradeDialog dialog;
    SubjectFragment currentFragment;
    private int studyId;
    private int subjectId;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initBanner();

        getStudy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        // The banner shows a single local image.
        List images = new ArrayList();
        images.add(R.drawable.banner);

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 获取科目
     */
    public void getSubject() {
        // 0 means no level has been chosen, so level id 3 is used with its label shown.
        if (studyId == 0) {
            studyId = 3;
            gradeTV.setText("高中");
        }
        ApiManager.getInstance().getStudyApi().getSubjectList(studyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<SubjectBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SubjectBean>> listBaseResponse) {
                        // A null or empty subject list hides the content area instead of building
                        // tabs.
                        if (listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                            contentLL.setVisibility(View.VISIBLE);
                            data = listBaseResponse.getData();
                            // The fragments must exist before the pager is attached, because the
                            // new adapter reads its pages and count from them.
                            initFragment();
                            initViewPager();
                        } else {
                            contentLL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The list is rebuilt from scratch on each call. Every fragment gets the same gradeCode of
        // 15, and its studyId comes from the subject rather than from this fragment's field.
        fragments.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                SubjectFragment fragment = new SubjectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("gradeCode", 15);
                bundle.putInt("studyId", data.get(i).getStudyId());
                bundle.putInt("subjectCode", data.get(i).getId());
                bundle.putString("logo", data.get(i).getLogo());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        tabLayout.setTabIndicatorFullWidth(false);

        // A new adapter is attached on each load. With this behaviour only the visible page is
        // resumed; the others stay started.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        tabLayout.setupWithViewPager(viewPager);
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from data, so data and fragments must have the same length; onSuccess
            // sets both together.
            return data.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page whenever the
            // data set changes.
            return POSITION_NONE;
        }
    }

    @OnClick({R.id.tv_grade, R.id.tv_another_batch, R.id.tv_errors, R.id.tv_job, R.id.tv_homework, R.id.tv_train})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_grade) {
            showSelectGradeDialog();
        }
        if (id == R.id.tv_another_batch) {
            // The guard stops indexing into an empty list before any subjects have loaded; the
            // visible subject page is asked to show another batch.
            if (fragments.size() > 0) {
                currentFragment = fragments.get(viewPager.getCurrentItem());
                currentFragment.changeList();
            }
        }
        if (id == R.id.tv_errors) {
            Intent intent = new Intent(getContext(), ErrorsPracticeListActivity.class);
            // The study and subject extras are added only after subjects have loaded; otherwise
            // the activity opens without them.
            if (data != null && data.size() > 0) {
                intent.putExtra("studyId", data.get(viewPager.getCurrentItem()).getStudyId());
                intent.putExtra("subjectId", data.get(viewPager.getCurrentItem()).getId());
            }
            startActivity(intent);
        }
    }

    /**
     * 选择年级弹窗
     */
    private void showSelectGradeDialog() {
        // With levels loaded, the existing dialog is shown or built through initDialog; without
        // them, the levels are fetched again.
        if (gradeList != null && gradeList.size() != 0) {
            if (dialog != null) {
                dialog.show();
            } else {
                initDialog();
            }
        } else {
            getStudy();
        }
    }

    /**
     * 获取年级
     */
    private void getStudy() {
        ApiManager.getInstance().getStudyApi().getStudy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<StudyBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<StudyBean>> listBaseResponse) {
                        if (listBaseResponse.getData() != null) {
                            gradeList = listBaseResponse.getData();
                            // Each level flagged as default sets studyId and requests its
                            // subjects. If none is flagged, no subject request is made from here.
                            for (int i = 0; i < gradeList.size(); i++) {
                                StudyBean studyBean = gradeList.get(i);
                                if (studyBean.getTheDefault() == 1) {
                                    studyId = studyBean.getId();
                                    gradeTV.setText(studyBean.getName());
                                    getSubject();
                                }
                            }
                            // The dialog is built after the loop, so it starts with the default
                            // level's studyId selected.
                            initDialog();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    private void initDialog() {
        // The dialog gets studyId as it is at creation; later changes made in onSelect do not
        // rebuild it.
        dialog = new SelectGradeDialog(getContext(), R.style.SelectGradeDialog, gradeList, studyId);
        dialog.setOnGradeSelectListener(this);
    }

    @Override
    public void onSelect(StudyBean studyBean) {
        gradeTV.setText(studyBean.getName());
        studyId = studyBean.getId();
        getSubject();
    }
}
