/*
 * Side panel whose upper grid shows a caller-supplied list of test-paper categories and whose
 * lower grid shows subjects fetched from the network for a fixed grade id, with an extra entry
 * named "全部" and id 0 placed first. Both grids are highlighted from the defaults given to the
 * constructor before any data arrives. Tapping an item updates the matching selection and its
 * highlight. Tapping OK passes the category id and subject id to the listener and dismisses the
 * panel.
 */
package com.valbeto.gougou.custom;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.SubjectAdapter;
import com.valbeto.gougou.adapter.TestPaperRightAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnRightSureSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.SubjectBean;
import com.valbeto.gougou.model.TestPaperRightBean;
import com.valbeto.gougou.utils.DisplayUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RightPopwindow1 extends PopupWindow implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView studyRV;
    private RecyclerView subjectRV;
    private TestPaperRightAdapter testPaperRightAdapter;
    private SubjectAdapter subjectAdapter;
    private View mMenuView;
    /**
     * Backing list for the subject grid; it is cleared and rebuilt on every successful load, so
     * entries do not accumulate.
     */
    private List<SubjectBean> subjectBeans = new ArrayList<>();
    /**
     * testPaperFlag and subjectId start at rightDefault and subjectDefault and change only on a
     * tap. Until then, OK reports the defaults. rightDefault and subjectDefault also set the
     * initial highlight.
     */
    private int testPaperFlag; // 卷子标志
    private int subjectId; // 科目id
    private Context context;
    OnRightSureSelectListener onRightSureSelectListener;
    /**
     * Assigned only in the constructor; used as the request parameter for the subject list.
     */
    private int studyId;
    /**
     * The same list is given to TestPaperRightAdapter and is indexed by grid position in
     * onItemClick, so positions match only while the adapter still holds this list.
     */
    private List<TestPaperRightBean> rightBeans;
    private int rightDefault;
    private int subjectDefault;

    public RightPopwindow1(Activity context, OnRightSureSelectListener onRightSureSelectListener, List<TestPaperRightBean> rightBeans,
                           int studyId, int rightDefault, int subjectDefault) {
        super(context);
        this.studyId = studyId;
        this.context = context;
        this.rightBeans = rightBeans;
        this.onRightSureSelectListener = onRightSureSelectListener;
        this.rightDefault = rightDefault;
        this.subjectDefault = subjectDefault;
        this.testPaperFlag = rightDefault;
        this.subjectId = subjectDefault;
        Init();
    }

    /**
     * Same window setup as the grade panel, but only the subject list is fetched; the category
     * grid is filled straight from rightBeans in initViews.
     */
    private void Init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.right_popwindow_layout1, null);
        setContentView(mMenuView);
        //设置弹出动画
        setAnimationStyle(R.style.AnimationRightFade);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow的高度
        setHeight(DisplayUtil.getScreenHeight(context) - DisplayUtil.dip2px(context, 80));
        setWidth(DisplayUtil.getScreenWidth(context) / 2);
        //设置window获取焦点
        setFocusable(true);
        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int top = mMenuView.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                        setWindowAlpa(false);
                    }
                }
                return true;
            }
        });

        studyRV = mMenuView.findViewById(R.id.rv_study);
        subjectRV = mMenuView.findViewById(R.id.rv_subject);
        mMenuView.findViewById(R.id.btn_ok).setOnClickListener(this);

        initViews();
        getSubject();
    }

    private void initViews() {
        studyRV.setLayoutManager(new GridLayoutManager(context, 2));
        subjectRV.setLayoutManager(new GridLayoutManager(context, 2));

        // The highlight is set to rightDefault before the adapter is attached, so the first draw
        // already shows the default category.
        testPaperRightAdapter = new TestPaperRightAdapter(R.layout.item_tp_right, rightBeans);
        testPaperRightAdapter.setId(rightDefault);
        subjectAdapter = new SubjectAdapter(R.layout.item_select_grade, null);
        subjectRV.setAdapter(subjectAdapter);
        // The subject highlight is set before any data exists, so once getSubject delivers the
        // list, the default shows without another setSubjectId call.
        subjectAdapter.setSubjectId(subjectDefault);
        subjectRV.setId(0);
        studyRV.setAdapter(testPaperRightAdapter);

        testPaperRightAdapter.setOnItemClickListener(this);
        subjectAdapter.setOnItemClickListener(this);
    }

    /**
     * Animates the host window alpha over 400 ms, from 1 to 0.5 when darkening and from 0.5 to 1
     * otherwise, rewriting the same LayoutParams on each frame. Below API 11 it returns at once.
     */
    public void setWindowAlpa(boolean isDarken) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        final Activity activity = ((Activity) context);
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final ValueAnimator va = isDarken ? ValueAnimator.ofFloat(1f, 0.5f) : ValueAnimator.ofFloat(0.5f, 1f);
        va.setDuration(400);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                lp.alpha = value;
                window.setAttributes(lp);
            }
        });
        va.start();
    }


    /**
     * Any adapter other than SubjectAdapter is treated as the category grid. A tap on the
     * already-selected item changes nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SubjectAdapter) {
            SubjectBean subjectBean = (SubjectBean) adapter.getData().get(position);
            if (subjectBean.getId() != subjectId) {
                subjectId = subjectBean.getId();
                ((SubjectAdapter) adapter).setSubjectId(subjectId);
                adapter.notifyDataSetChanged();
            }
        } else {
            // For example, if rightBeans holds ids [1, 2, 3], testPaperFlag is 1 and position 2 is
            // tapped, testPaperFlag becomes 3 and the grid is redrawn with id 3 highlighted.
            if (rightBeans.get(position).getId() != testPaperFlag) {
                testPaperFlag = rightBeans.get(position).getId();
                testPaperRightAdapter.setId(testPaperFlag);
                testPaperRightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reports the current values with no check, so if nothing was tapped the defaults are sent,
     * and subject id 0 ("全部") is a valid result.
     */
    @Override
    public void onClick(View v) {
        onRightSureSelectListener.onSure(testPaperFlag, subjectId);
        dismiss();
    }
    /**
     * Fetches subjects for studyId on the io scheduler and handles them on the main thread. Null
     * data leaves the previous list and highlight unchanged.
     */
    public void getSubject() {
        ApiManager.getInstance().getStudyApi()
                .getSubjectList(studyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<SubjectBean>>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SubjectBean>> value) {
                        if (value.getData() != null) {
                            subjectBeans.clear();
                            // 首项为“全部”，id 为 0
                            subjectBeans.add(0, new SubjectBean("全部", 0));
                            // Server items are shifted one place down behind the first entry: a
                            // response of [A, B] becomes ["全部", A, B] at positions 0, 1 and 2.
                            for (int i = 0; i < value.getData().size(); i++) {
                                subjectBeans.add(i+1, value.getData().get(i));
                            }
                            subjectAdapter.replaceData(subjectBeans);
                            subjectAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }

                });
    }
}
