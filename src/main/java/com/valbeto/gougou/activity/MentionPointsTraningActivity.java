/*
 * Shows the activity_mention_points_traning layout titled "提分训练", with no further behavior of its
 * own.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;

public class MentionPointsTraningActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mention_points_traning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提分训练");
    }
}
