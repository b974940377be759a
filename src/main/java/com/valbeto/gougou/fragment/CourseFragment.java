/*
 * Shows a student's courses in two parts. Today's courses appear as a swipeable pager, or as a
 * two-image banner when there are none, and older courses fill a paged two-column grid with
 * pull-to-refresh and load-more. findMyCourse is the single request path: initView, refresh,
 * load-more and the subject picker each reset or advance page and subjectId, then call it. The
 * first page of each response rebuilds the today section, and every page's records go to both
 * otherCourse and the adapter, which must stay in step because item clicks read otherCourse by
 * position. The subject picker fetches the subject list once and reuses it afterwards.
 */
package com.valbeto.gougou.fragment;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.kongzue.dialog.v3.CustomDialog;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.VideoActivity;
import com.valbeto.gougou.adapter.OtherCoursesAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.BannerIndicator;
import com.valbeto.gougou.custom.GlideImageLoader;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.CourseBean;
import com.valbeto.gougou.model.SubjectBean;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.StatusBarUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.course_layout)
    SmartRefreshLayout course_layout;
    @BindView(R.id.course_rv)
    RecyclerView course_rv;
    @BindView(R.id.course_all_tv)
    TextView course_all_tv;
    @BindView(R.id.course_view_pager)
    ViewPager course_view_pager;
    @BindView(R.id.course_indicator)
    BannerIndicator course_indicator;
    @BindView(R.id.course_banner)
    Banner banner;

    OtherCoursesAdapter otherCoursesAdapter;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Rebuilt from todays on each first-page load; ViewPagerAdapter serves its pages straight from
     * this list.
     */
    List<TodayCoursesFragment> todayCoursesFragmentList = new ArrayList<>();
    /**
     * Keeps its previous contents when a response has no courses for today.
     */
    List<CourseBean.Today> todays = new ArrayList<>();
    /**
     * Mirrors the adapter's data in the same order, so a grid position indexes it directly.
     */
    List<CourseBean.PastCourse.Records> otherCourse = new ArrayList<>();
    /**
     * Total count of past courses reported by the server, used to decide whether more pages
     * remain.
     */
    int total;
    private int page = 1;
    private int pageSize = 15;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setTextDark(getContext(), true);
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        course_rv.setLayoutManager(gridLayoutManager);
        // Starts with no data; findMyCourse appends each page as it arrives.
        otherCoursesAdapter = new OtherCoursesAdapter(R.layout.item_other_courses, null);
        course_rv.setAdapter(otherCoursesAdapter);
        otherCoursesAdapter.setOnItemClickListener(this);
        course_layout.setOnLoadMoreListener(this);
        course_layout.setOnRefreshListener(this);
        // subjectId is still 0 at this point, so the first load has no subject filter.
        findMyCourse(subjectId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The course id is passed as a string.
        VideoActivity.startVideo(getActivity(), "" + otherCourse.get(position).getId(), "2", 1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page with the same subject filter.
        page = page + 1;
        findMyCourse(subjectId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears both lists together so that positions keep matching; restarting at page 1 also
        // makes the response rebuild the today section.
        otherCourse.clear();
        otherCoursesAdapter.setNewData(null);
        page = 1;
        findMyCourse(subjectId);
    }

    List<SubjectBean> subjectList = new ArrayList<>();

    /**
     * A subjectId of 0 or less sends no subject parameter at all. page and size are sent as
     * strings, e.g. "2" and "15".
     */
    private void findMyCourse(int subjectId) {
        Map<String, String> params = new HashMap<>();
        if (subjectId > 0) {
            params.put("subjectId", "" + subjectId);
        }
        params.put("page", "" + page);
        params.put("size", "" + pageSize);

        ApiManager.getInstance().getStudyApi()
                .findMyCourse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<CourseBean>>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator shown here is dismissed in onFinish, whether the
                        // request succeeds or fails.
                        getAppActivity().showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<CourseBean> response) {
                        if (response.getData() != null) {
                            total = response.getData().getPastCourse().getTotal();
                            if (response.getData().getTodayCourses().size() > 0) {
                                todays = response.getData().getTodayCourses();
                            }
                            // Only page 1 rebuilds the today pager or banner; later pages only add
                            // records.
                            if (page == 1) {
                                initTodayCoursesPager();
                            }
                            // Load-more stays on while the pages loaded so far cover fewer items
                            // than total. With total 40, page 2 covers 30 and keeps it on, while
                            // page 3 covers 45 and turns it off.
                            if (page * pageSize >= total) {
                                course_layout.setEnableLoadMore(false);
                            } else {
                                course_layout.setEnableLoadMore(true);
                            }
                            // Records go to both otherCourse and the adapter, so click positions
                            // stay aligned.
                            if (response.getData().getPastCourse().getRecords().size() > 0) {
                                otherCourse.addAll(response.getData().getPastCourse().getRecords());
                                otherCoursesAdapter.addData(response.getData().getPastCourse().getRecords());
                            } else {
                                // An empty first page shows the empty view; an empty later page
                                // adds nothing.
                                if (page == 1) {
                                    otherCoursesAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), R.mipmap.ic_r, null));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // Both are finished because this runs after refresh, load-more and plain
                        // loads alike.
                        course_layout.finishRefresh(success);
                        course_layout.finishLoadMore(success);
                        // A failed load-more gives back its page, so a retry asks for it again.
                        if (!success && page > 1) {
                            page = page - 1;
                        }
                        if (getAppActivity() != null) {
                            getAppActivity().dismissLoading();
                        }
                    }
                });
    }


    /**
     * Serves one page per entry in todayCoursesFragmentList.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }


        @Override
        public Fragment getItem(int position) {
            return todayCoursesFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return todayCoursesFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the page index, e.g. "0".
            return "" + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes the pager drop and recreate its pages whenever
            // the adapter is notified.
            return POSITION_NONE;
        }
    }

    /**
     * Builds one TodayCoursesFragment per course in todays, each given its course under the
     * "todays" key, and shows the pager with its indicator. When there are no courses for today it
     * shows the banner instead.
     */
    private void initTodayCoursesPager() {

        if (todays.size() > 0) {
            todayCoursesFragmentList.clear();
            for (int i = 0; i < todays.size(); i++) {
                TodayCoursesFragment todayCoursesFragment = new TodayCoursesFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("todays", todays.get(i));
                todayCoursesFragment.setArguments(bundle);
                todayCoursesFragmentList.add(todayCoursesFragment);
            }

            // Uses the child fragment manager because the pages live inside this fragment; only
            // the visible page is resumed.
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            course_view_pager.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            course_view_pager.setAdapter(viewPagerAdapter);
            course_indicator.setUpWidthViewPager(course_view_pager);
            course_indicator.setSmall(R.color.eee);
            course_indicator.setLarge(R.color.e8e8);
        }else {
            initBanner();
        }
    }

    ArrayList<Integer> bannerList;

    /**
     * Hides the pager and plays the two bundled images automatically, one every 3000 ms.
     */
    private void initBanner() {
        course_view_pager.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
        bannerList = new ArrayList<Integer>();
        bannerList.add(R.mipmap.today_1);
        bannerList.add(R.mipmap.today_2);
        //设置样式，里面有很多种样式可以自己都看看效果
        //设置图片加载器
        banner.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setBannerAnimation(Transformer.ZoomOutSlide)
                .setDelayTime(3000)
                .setImages(bannerList)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                .setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // With clipping on, this outline rounds the banner's corners to a 10-pixel
                        // radius.
                        outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),10.0F);
                    }
                });
        banner.setClipToOutline(true);
        banner.start();
    }


    @OnClick(R.id.course_all_tv)
    public void onClick(View view) {
        if (view.getId() == R.id.course_all_tv) {
            // On the first tap the subjects are fetched, and the dialog built below already exists
            // when that asynchronous reply shows it. On later taps the dialog shown is the one
            // built by the previous tap, and a new one is then built for the next tap.
            if (subjectList.size() <= 0) {
                getSubjectList();
            } else {
                customDialog.show();
            }
            // Reset so that confirming without turning the wheel picks index 0, the first subject.
            selectedIndex = 0;
            customDialog = CustomDialog.build((AppCompatActivity) getContext(), R.layout.layout_selector, new CustomDialog.OnBindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    WheelView wheelView = v.findViewById(R.id.selector_wv);
                    wheelView.setCyclic(false);
                    wheelView.setAdapter(new WheelAdapter() {
                        @Override
                        public int getItemsCount() {
                            // mOptionsItems is filled from subjectList in the same order, so a
                            // wheel index also indexes subjectList.
                            return mOptionsItems.size();
                        }

                        @Override
                        public Object getItem(int index) {
                            return mOptionsItems.get(index);
                        }

                        @Override
                        public int indexOf(Object o) {
                            // Reports index 0 for any item.
                            return 0;
                        }
                    });
                    wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // Turning the wheel only records the index. The label and subjectId
                            // change when confirm is pressed.
                            selectedIndex = index;
                        }
                    });
                    v.findViewById(R.id.selector_cancel_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.doDismiss();
                        }
                    });
                    v.findViewById(R.id.selector_sure_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same reset as onRefresh, after which the chosen subject becomes both
                            // the label and the filter for the new first page.
                            dialog.doDismiss();
                            otherCourse.clear();
                            otherCoursesAdapter.setNewData(null);
                            page = 1;
                            course_all_tv.setText(subjectList.get(selectedIndex).getName());
                            subjectId = subjectList.get(selectedIndex).getId();
                            findMyCourse(subjectId);

                        }
                    });
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM);
        }
    }

    /**
     * Fetches the subjects for the study id kept in Hawk. A non-empty reply fills subjectList and
     * the wheel labels and then shows the dialog. An empty or failed reply shows nothing, and
     * because subjectList stays empty the next tap fetches again.
     */
    public void getSubjectList() {
        ApiManager.getInstance().getStudyApi()
                .getSubjectList((Integer) Hawk.get("studyId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<SubjectBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getAppActivity().showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SubjectBean>> response) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            subjectList = response.getData();
                            for (int i = 0; i < subjectList.size(); i++) {
                                mOptionsItems.add(subjectList.get(i).getName());
                            }
                            customDialog.show();
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        if (getAppActivity() != null) {
                            getAppActivity().dismissLoading();
                        }

                    }
                });
    }

    /**
     * Wheel labels, appended to only when the subject fetch succeeds.
     */
    private List<String> mOptionsItems = new ArrayList<>();
    /**
     * Null until the first tap on course_all_tv builds it.
     */
    private CustomDialog customDialog = null;
    /**
     * 0 means no subject filter.
     */
    private int subjectId = 0;
    private int selectedIndex = 0;
}
