/*
 * Activity showing activity_test with two buttons whose clicks both go to onClick, where only a
 * click on t1 produces output, an error-level log line.
 */
package com.valbeto.gougou;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbeto.gougou.base.BaseActivity;

public class TestActivity extends BaseActivity {


    @BindView(R.id.t1)
    Button t1;
    @BindView(R.id.t2)
    Button t2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            int sdkInt = Build.VERSION.SDK_INT;
        }

    }

    /**
     * Both buttons call this method, so it branches on the view id, and a t2 click falls through
     * with no effect.
     */
    @OnClick({R.id.t1,R.id.t2})
    public void onClick(View view){
        if (R.id.t1 == view.getId()){
            Log.e("点击了", "----------");
        }
    }

}
