/*
 * Hosts a QuestionCollectionFragment in R.id.container. The subject stored under the Hawk key
 * "subject_code" (0 when unset) is passed as its subjectId argument.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.QuestionCollectionFragment;

/**
 * 题目收藏
 */
public class QuestionCollectionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("题目收藏");
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("subjectId", Hawk.get("subject_code", 0));
            QuestionCollectionFragment fragment = new QuestionCollectionFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
