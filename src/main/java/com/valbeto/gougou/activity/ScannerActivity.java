/*
 * Camera code scanner that registers itself as ZXingView's delegate. Spotting starts in onStart
 * and the camera stops in onStop, so scanning restarts each time the screen comes back to the
 * foreground. onDestroy releases the view. The right-hand button restarts spotting. A camera error
 * only shows a toast and leaves the screen open.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.utils.ToastUtil;

/**
 * Scans a code and returns it to the caller as the "result" extra.
 */
public class ScannerActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.zxingview)
    ZXingView zXingView;
    @BindView(R.id.tv_right)
    TextView rightTV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        rightTV.setText("重新扫描");
        zXingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, not only the first, because onStop shuts the camera down.
        zXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is released before the activity finishes stopping.
        zXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.tv_right)
    public void onClick(View v) {
        // Restarts camera and spotting on demand, for example when nothing has been decoded.
        zXingView.startSpotAndShowRect();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        // Finishing right after setResult hands the decoded text straight back to the caller.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // No result is set here. If the user leaves, the caller receives RESULT_CANCELED.
        ToastUtil.showTextShort("打开相机出错");
    }
}
