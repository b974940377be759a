/*
 * Shows the questions found by a photo search or a keyword search, one per page in a ViewPager2,
 * with a horizontal strip of numbered tabs above it that follows the current page. Flag 1 with an
 * "img" path starts a photo upload in getQuestionByImg; any other flag shows the keyword bar, and
 * searches run from the tv_search click. Each search result replaces photograpBeanList and calls
 * initViewPager, which rebuilds both adapters over that list, so the tabs, the pages and subscript
 * index the same list. The current page sets the add-to-error-book label, and tapping that label
 * toggles the question's error-book state on the server.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.PhotographNumAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.CameraQuestionFragment;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.PhotograpBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.DisplayUtil;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.StatusBarUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Acts as the item-click listener of the tab strip, so a tapped tab selects the matching page.
 */
public class PhotographActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_question)
    RecyclerView questionRV;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.photograph_iv)
    ImageView photograph_iv;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_add_error)
    TextView tv_add_error;
    @BindView(R.id.tv_retake)
    TextView tv_retake;
    @BindView(R.id.photo_search_ll)
    LinearLayout photo_search_ll;
    @BindView(R.id.keywords_search_ll)
    LinearLayout keywords_search_ll;
    /**
     * Cached joinErrorBook of the page last shown: 1 means the question is already in the error
     * book and any other value means it is not; the add-error callback flips it.
     */
    int isAddError;

    @BindView(R.id.detail)
    EditText detail;

    PhotographNumAdapter adapter;
    /**
     * Shared by the tab strip, TabAdapter and the click handlers, and replaced as a whole by each
     * search response.
     */
    List<PhotograpBean> photograpBeanList = new ArrayList<>();
    TabAdapter tabAdapter;
    /**
     * Index of the selected page. It is set in onPageSelected, picks the question for the
     * add-error button and restores the tab highlight when the image collapses.
     */
    int subscript = 0;
    boolean expanded = false;
    /**
     * Starts true and is then set by the Glide listener, so taps on the image resize it only when
     * the last load did not fail.
     */
    boolean imgLoadStatus = true;
    int subjectId;
    /**
     * 1 means photo-search mode and any other value means keyword-search mode; it is read once
     * from the launching intent.
     */
    int flag;
    /**
     * Kept so a rebuild can unregister the previous callback; otherwise every search would add one
     * more listener to the same ViewPager2.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Precondition: "studyId" must already be stored in Hawk as an Integer, because it is unboxed
     * while the activity is being constructed.
     */
    int studyId = Hawk.get("studyId");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photograph;
    }

    /**
     * In photo mode the pager is set up only after the upload returns, and only if an "img" path
     * was passed; keyword mode sets it up at once over the empty list, so the empty view shows.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            getQuestionByImg(getIntent().getStringExtra("img"));
        } else {
            initViewPager(null);
        }

        // Raises the touch slop of the RecyclerView inside ViewPager2 to 200 pixels, so a drag
        // must travel farther before it becomes a page swipe. The private fields are read by
        // reflection; if either lookup fails the exception is swallowed and the default slop
        // stays.
        try {
            Field mRecyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerView.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) mRecyclerView.get(viewPager);
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            mTouchSlop.set(recyclerView, 200);
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Runs once per search result over the current photograpBeanList; img is the local photo path,
     * previewed only when the result is empty.
     */
    private void initViewPager(String img) {

        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        questionRV.setLayoutManager(linearlayoutmanager);
        adapter = new PhotographNumAdapter(R.layout.item_photograph_num, photograpBeanList);
        if (flag == 1) {
            photo_search_ll.setVisibility(View.VISIBLE);
            tv_retake.setVisibility(View.VISIBLE);
        } else {
            keywords_search_ll.setVisibility(View.VISIBLE);
        }
        // With results, the preview comes from the first result's searchImg and the error-book
        // button is shown; with none, the searched photo is previewed and the strip shows a
        // not-found empty view.
        if (photograpBeanList != null && photograpBeanList.size() > 0) {
            if (flag == 1)
                loadImg(photograpBeanList.get(0).getSearchImg());
            tv_add_error.setVisibility(View.VISIBLE);
        } else {
            if (flag == 1)
                loadImg(img);
            tv_add_error.setVisibility(View.GONE);
            adapter.setEmptyView(EmptyViewUtil.getEmptyView(this, 0, "未搜索到该题目"));
        }
        questionRV.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        // A fresh TabAdapter makes the pager create new fragments for the new list instead of
        // reusing pages from the previous search.
        tabAdapter = new TabAdapter(this);
        viewPager.setAdapter(tabAdapter);

        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        // Selecting a page, by swipe or through a tab tap in onItemClick, updates subscript, the
        // tab highlight and the error-book label; it fires only when there are pages, so
        // get(position) stays in range.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                subscript = position;
                adapter.setPosition(position);
                isAddError(photograpBeanList.get(position));
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }


    /**
     * Loads the preview with Glide, falling back to the failure drawable, and sets a click handler
     * that toggles the image between its natural height and an 80 dp strip.
     */
    private void loadImg(String img) {

        Glide.with(this).load(img).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false from both callbacks lets Glide go on to show the error drawable
                // or the loaded image; the listener only records the outcome.
                ToastUtil.hint("err", "图片加载失败...");
                imgLoadStatus = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imgLoadStatus = true;
                return false;
            }
        }).error(R.drawable.svg_ima_failed).into(photograph_iv);

        photograph_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgLoadStatus) {
                    // Expanding uses WRAP_CONTENT so the whole picture shows; collapsing restores
                    // 80 dp, converted to pixels for this screen's density, and reapplies the
                    // highlight for the current tab.
                    if (!expanded) {
                        ViewGroup.LayoutParams layoutParams = photograph_iv.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        photograph_iv.setLayoutParams(layoutParams);
                        //改变状态
                        expanded = true;
                    } else {
                        adapter.setPosition(subscript);
                        ViewGroup.LayoutParams layoutParams = photograph_iv.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = DisplayUtil.dip2px(PhotographActivity.this, 80);
                        photograph_iv.setLayoutParams(layoutParams);
                        //改变状态
                        expanded = false;
                    }


                }
            }
        });


    }

    /**
     * Tab positions equal page positions, and setting the page fires onPageSelected, which moves
     * the highlight.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Add-error uses the question at subscript. Retake opens TakePhotoActivity with request code
     * 10121, which onActivityResult handles. Search sends the raw text of the detail field with
     * studyId and rebuilds the pager from the response; an empty field only shows a prompt.
     */
    @OnClick({R.id.iv_back, R.id.tv_add_error, R.id.tv_retake, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_error:
                addError(photograpBeanList.get(subscript));
                break;
            case R.id.tv_retake:
                AppUtils.jumpActForResult(this, TakePhotoActivity.class, 10121);
                break;
            case R.id.tv_search:
                if (!TextUtils.isEmpty(detail.getText().toString())) {
                    ApiHttpCall.searchByText(this,
                            new HttpCall<PhotograpBean>() {
                                @Override
                                public void callBack(BaseResponse<List<PhotograpBean>> response) {
                                    photograpBeanList = response.getData();
                                    initViewPager(null);
                                }
                            }, detail.getText().toString(), studyId);
                } else {
                    ToastUtil.showTextShort("输入你要搜索关键字");
                }
                break;
        }
    }


    /**
     * Only a request-10121 result that carries data is handled; its "path" extra goes through the
     * same upload as the launch image, so a retake replaces the current results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10121 && data != null) {
            getQuestionByImg(data.getStringExtra("path"));
        }
    }

    /**
     * Uploads the image as a multipart "file" part plus a "studyId" text part; a null path sends
     * nothing and leaves the screen as it is.
     */
    private void getQuestionByImg(String img) {

        if (img != null) {
            List<MultipartBody.Part> list = new ArrayList<>();
            list.add(toRequestBodyOfImage("file", new File(img)));
            list.add(toRequestBodyOfText("studyId", studyId + ""));
            ApiHttpCall.getQuestionByImg(this,
                    new HttpCall<PhotograpBean>() {
                        @Override
                        public void callBack(BaseResponse<List<PhotograpBean>> response) {
                            photograpBeanList = response.getData();
                            // Passing img lets an empty result still preview the photo that was
                            // searched.
                            initViewPager(img);
                        }
                    }, list);
        }
    }


    /**
     * The pager reads the page count and each page's data from photograpBeanList at the moment it
     * asks, and every CameraQuestionFragment is created with the "camera" argument.
     */
    class TabAdapter extends FragmentStateAdapter {

        TabAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return CameraQuestionFragment.newInstance(photograpBeanList.get(position), "camera");
        }

        @Override
        public int getItemCount() {
            return photograpBeanList.size();
        }
    }

    /**
     * Chooses which joinErrorBook flag labels the button. A dataId of exactly 0 uses the result's
     * own flag; a null or other dataId uses the first entry of questionList, and with no questions
     * the label stays as it was.
     */
    public void isAddError(PhotograpBean photograpBean) {
        if (photograpBean.getDataId() != null && photograpBean.getDataId() == 0) {
            isAddError(photograpBean.getJoinErrorBook());
        } else {
            if (photograpBean.getQuestionList() != null && photograpBean.getQuestionList().size() > 0) {
                isAddError(photograpBean.getQuestionList().get(0).getJoinErrorBook());
            }
        }
    }

    /**
     * 是否已经添加过错题
     */
    private void isAddError(int joinErrorBook) {
        isAddError = joinErrorBook;
        if (joinErrorBook == 1) {
            tv_add_error.setText(R.string.wrong_question_book_has_been_added);
        } else {
            tv_add_error.setText(R.string.add_wrong_question_book);
        }
    }

    /**
     * 添加错题本
     */
    private void addError(PhotograpBean photograpBean) {
        // Builds the id string for the server call. When dataId is above 0, each question in
        // questionList is added with a trailing comma (ids 5 and 9 give "5,9,") and subjectId
        // comes from the first question; otherwise, including a null dataId, the result's own id
        // and subjectId are used.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.setLength(0);
        if (photograpBean.getDataId() != null && photograpBean.getDataId() > 0) {
            if (photograpBean.getQuestionList() != null && photograpBean.getQuestionList().size() > 0) {
                subjectId = photograpBean.getQuestionList().get(0).getSubjectId();
                for (PhotograpBean question : photograpBean.getQuestionList()) {
                    stringBuilder.append(question.getId() + ",");
                }
            }
        } else {
            subjectId = photograpBean.getSubjectId();
            stringBuilder.append(photograpBean.getId());
        }

        // A null paperId is sent as 0. On success the cached flag and the label flip, 1 to 0 and
        // anything else to 1, without reading the response body.
        ApiHttpCall.addOrRemoveErrorQuestions(this,
                new HttpCallObj() {
                    @Override
                    public void callBack(BaseResponse response) {
                        if (isAddError == 1) {
                            isAddError(0);
                        } else {
                            isAddError(1);
                        }
                        ToastUtil.showNewToastTextShort("操作成功");

                    }
                }, photograpBean.getPaperId() == null ? 0 : photograpBean.getPaperId(), stringBuilder.toString(), subjectId, 2, 0);
    }


    private void collectionQuestion(PhotograpBean photograpBean) {
    }
}
