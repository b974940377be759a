/*
 * Slide-in side panel that lets the user pick a grade and then a subject from two two-column
 * grids, and hands the chosen pair to a caller-supplied listener when OK is tapped. The
 * constructor stores the starting ids, inflates the layout, wires both grids and the OK button to
 * this instance, and starts two network loads whose results fill the grids on the main thread.
 * Picking a different grade updates studyId, re-highlights the grade grid and reloads the subject
 * list for that grade. Picking a subject only updates subjectId and its highlight.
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
import com.valbeto.gougou.adapter.GradeAdapter;
import com.valbeto.gougou.adapter.SubjectAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnRightSureSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.StudyBean;
import com.valbeto.gougou.model.SubjectBean;
import com.valbeto.gougou.utils.DisplayUtil;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * One instance handles both kinds of input: item taps from either grid through onItemClick, and
 * the OK button through onClick.
 */
public class RightPopwindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView studyRV;
    private RecyclerView subjectRV;
    private GradeAdapter gradeAdapter;
    private SubjectAdapter subjectAdapter;
    private View mMenuView;
    /**
     * Currently selected grade; it is the request parameter for getSubject and the first value
     * passed to onSure.
     */
    private int studyId; // 年级id
    /**
     * Currently selected subject; onClick treats -1 as "no subject chosen" and refuses to confirm.
     */
    private int subjectId; // 科目id
    /**
     * Always the Activity passed to the constructor, which setWindowAlpa relies on when it casts
     * it back to Activity.
     */
    private Context context;
    OnRightSureSelectListener onRightSureSelectListener;

    public RightPopwindow(Activity context, OnRightSureSelectListener onRightSureSelectListener, int studyId, int subjectId) {
        super(context);
        this.context = context;
        this.studyId = studyId;
        this.subjectId = subjectId;
        this.onRightSureSelectListener = onRightSureSelectListener;
        Init();
    }

    /**
     * Order matters here: the content view must be set before any findViewById, and initViews must
     * create the adapters before getStudy and getSubject, whose callbacks write into them.
     */
    private void Init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.right_popwindow_layout, null);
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
        // Taps are measured in mMenuView coordinates: a release above the top of pop_layout (e.g.
        // top 200, release at y 150) dismisses and undims, while one at y 250 does not. Returning
        // true consumes every touch on the root view.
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

        getStudy();
        getSubject();
    }

    /**
     * Both grids use two columns and the same item layout; the adapters start empty and are filled
     * only when the network callbacks arrive.
     */
    private void initViews() {
        studyRV.setLayoutManager(new GridLayoutManager(context, 2));
        subjectRV.setLayoutManager(new GridLayoutManager(context, 2));

        gradeAdapter = new GradeAdapter(R.layout.item_select_grade, null);
        subjectAdapter = new SubjectAdapter(R.layout.item_select_grade, null);
        studyRV.setAdapter(gradeAdapter);
        subjectRV.setAdapter(subjectAdapter);

        gradeAdapter.setOnItemClickListener(this);
        subjectAdapter.setOnItemClickListener(this);
    }

    /**
     * Fades the host activity's window alpha over 400 ms: true goes from 1 to 0.5, false from 0.5
     * back to 1. Each frame writes the same LayoutParams object back to the window. Below API 11
     * it returns without changing anything.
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
     * Fetches the grade list on the io scheduler and handles it on the main thread; when data is
     * non-null it replaces the grid contents and highlights the current studyId, otherwise the
     * grid is left as it was.
     */
    private void getStudy() {
        ApiManager.getInstance().getStudyApi()
                .getStudy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<StudyBean>>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<StudyBean>> studyResponse) {
                        if (studyResponse.getData() != null) {
                            gradeAdapter.replaceData(studyResponse.getData());
                            gradeAdapter.setStudyId(studyId);
                            gradeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }

                });
    }

    /**
     * Reads studyId at call time, so each call after a grade tap requests that grade's subjects.
     * subjectId is not reset, and the reloaded list is highlighted with whatever value it already
     * holds.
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
                            subjectAdapter.replaceData(value.getData());
                            subjectAdapter.setSubjectId(subjectId);
                            subjectAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }

                });
    }

    /**
     * Any adapter other than GradeAdapter is treated as the subject grid. Tapping the item that is
     * already selected does nothing, so no redundant subject reload happens.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof GradeAdapter) {
            StudyBean studyBean = (StudyBean) adapter.getData().get(position);
            if (studyBean.getId() != studyId) {
                studyId = studyBean.getId();
                ((GradeAdapter) adapter).setStudyId(studyId);
                adapter.notifyDataSetChanged();

                // The reload is asynchronous, so the subject grid keeps showing the previous
                // grade's subjects until the response replaces them.
                getSubject();
            }
        } else {
            SubjectBean subjectBean = (SubjectBean) adapter.getData().get(position);
            if (subjectBean.getId() != subjectId) {
                subjectId = subjectBean.getId();
                ((SubjectAdapter) adapter).setSubjectId(subjectId);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // While no subject has been chosen, a toast is shown and the panel stays open.
        if (subjectId == -1) {
            ToastUtil.hint("err", "请选择科目");
            return;
        }
        // Reports grade id first and subject id second, then closes the panel.
        onRightSureSelectListener.onSure(studyId, subjectId);
        dismiss();
    }
}
