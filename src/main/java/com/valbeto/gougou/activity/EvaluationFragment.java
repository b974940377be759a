/*
 * Hosts the evaluation screen: a radio group switches between two child fragments in one
 * container, and a toolbar icon opens a popup for choosing study and subject. Child fragments are
 * looked up by tag before being created, so existing instances are reused and a switch only hides
 * and shows them. The ids are read from Hawk on creation and passed to the popup. After
 * confirmation they are saved back to Hawk and pushed to each created child through update.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.RightPopwindow;
import com.valbeto.gougou.listener.OnRightSureSelectListener;

/**
 * 测评
 */
public class EvaluationFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, OnRightSureSelectListener {

    @BindView(R.id.rg_eval)
    RadioGroup evalRG;
    @BindView(R.id.iv_right)
    ImageView rightIV;

    AdaptiveEvaluationFragment adaptiveEvaluationFragment;
    EvaluationReportFragment evaluationReportFragment;

    /**
     * Tags under which the child fragments are added; changeTabs looks them up by these tags so a
     * second instance is not added.
     */
    private static final String EVAL = "eval";
    private static final String REPORT = "report";

    @BindView(R.id.toolbar)
    View toolbarView;
    // popwindow
    RightPopwindow rightpopuwindows;

    private int studyId;

    private int subjectId;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        evalRG.setOnCheckedChangeListener(this);
        // Shows the adaptive tab first; that child reads the ids from Hawk itself, so it does not
        // depend on the reads below.
        changeTabs(0);
        rightIV.setImageResource(R.mipmap.ic_right_menu);
        rightIV.setVisibility(View.VISIBLE);
        // Each id is read only when stored; otherwise it stays 0.
        if (Hawk.get("subject_code") != null) {
            subjectId = Hawk.get("subject_code");
        }
        if (Hawk.get("studyId") != null) {
            studyId = Hawk.get("studyId");
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_eval selects the report tab.
        if (checkedId == R.id.rb_eval) {
            changeTabs(0);
        } else {
            changeTabs(1);
        }
    }

    private void changeTabs(int which) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Every known child is hidden first, so only the selected one is visible after commit.
        hideAll(fragmentTransaction);
        switch (which) {
            case 0:
                // The field is refreshed from the fragment manager each time, which picks up an
                // instance the manager already holds.
                adaptiveEvaluationFragment = (AdaptiveEvaluationFragment) getChildFragmentManager().findFragmentByTag(EVAL);
                if (adaptiveEvaluationFragment == null) {
                    adaptiveEvaluationFragment = new AdaptiveEvaluationFragment();
                    fragmentTransaction.add(R.id.content_layout, adaptiveEvaluationFragment, EVAL);
                } else {
                    fragmentTransaction.show(adaptiveEvaluationFragment);
                }
                break;
            case 1:
                evaluationReportFragment = (EvaluationReportFragment) getChildFragmentManager().findFragmentByTag(REPORT);
                if (evaluationReportFragment == null) {
                    evaluationReportFragment = new EvaluationReportFragment();
                    fragmentTransaction.add(R.id.content_layout, evaluationReportFragment, REPORT);
                } else {
                    fragmentTransaction.show(evaluationReportFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    private void hideAll(FragmentTransaction fragmentTransaction) {
        if (adaptiveEvaluationFragment != null) {
            fragmentTransaction.hide(adaptiveEvaluationFragment);
        }
        if (evaluationReportFragment != null) {
            fragmentTransaction.hide(evaluationReportFragment);
        }
    }

    @OnClick(R.id.iv_right)
    public void onClick() {
        // The popup is built on the first tap with the ids current at that moment and reused on
        // later taps; setWindowAlpa(true) on show is paired with setWindowAlpa(false) in the
        // dismiss listener.
        if (rightpopuwindows != null) {
            rightpopuwindows.showAsDropDown(toolbarView, 0, 0, 5);
            rightpopuwindows.setWindowAlpa(true);
        } else {
            rightpopuwindows = new RightPopwindow(getAppActivity(), this, studyId, subjectId);
            rightpopuwindows.showAsDropDown(toolbarView, 0, 0, 5);
            rightpopuwindows.setWindowAlpa(true);
            rightpopuwindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rightpopuwindows.setWindowAlpa(false);
                }
            });
        }
    }

    @Override
    public void onSure(int studyId, int subjectId) {
        // Nothing happens if the selection is unchanged. Both ids are persisted.
        if (this.studyId != studyId || this.subjectId != subjectId) {
            this.studyId = studyId;
            this.subjectId = subjectId;
            Hawk.put("studyId", studyId);
            Hawk.put("subject_code", subjectId);
            // Only children that already exist are updated; the adaptive child, if created later,
            // reads the new ids from Hawk in initDatas.
            if (evaluationReportFragment != null) {
                evaluationReportFragment.update(studyId, subjectId);
            }
            if (adaptiveEvaluationFragment != null) {
                adaptiveEvaluationFragment.update(studyId, subjectId);
            }
        }
    }
}
