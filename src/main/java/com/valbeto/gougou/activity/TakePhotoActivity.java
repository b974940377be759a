/*
 * Full-screen camera screen that lets the user take a photo or pick one from the gallery, crop it,
 * and return the saved file to the caller. Two layouts take turns: the capture layout runs the
 * CameraPreview, and the cropper layout shows the image in a CorpToView once onPictureTaken or a
 * gallery result supplies it. phoneDegree, set from the shot or reset to 0 for gallery images,
 * decides whether the crop box starts horizontal and is applied to the cropped image before it is
 * saved. Accelerometer and magnetic sensors are registered in onResume and removed in onPause.
 * This activity uses acceleration changes to trigger refocusing, while the preview receives both
 * sensors. Confirming finishes with result code 2, the file's uri as data and its absolute path in
 * the "path" extra.
 */
package com.valbeto.gougou.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.valbeto.gougou.R;
import com.valbeto.gougou.camera.CameraPreview;
import com.valbeto.gougou.camera.FocusView;
import com.valbeto.gougou.custom.CorpToView;
import com.valbeto.gougou.utils.FileUtil;
import com.valbeto.gougou.utils.StrUtil;
import com.valbeto.gougou.utils.Utils;

import java.io.File;

public class TakePhotoActivity extends AppCompatActivity implements CameraPreview.OnCameraStatusListener, View.OnClickListener, SensorEventListener {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String TAG = "TakePhoteActivity";
    CorpToView corpToView;
    CameraPreview mCameraPreview;
    LinearLayout mCropperLayout;
    RelativeLayout mTakePhotoLayout;
    /**
     * Angles in degrees reported by CameraPreview with the last shot; phoneDegree is also set to 0
     * for gallery images.
     */
    int rotation = 0;
    int phoneDegree = 0;
    private SensorManager mSensorManager;
    private Sensor mAccelSensor;
    private Sensor mMagneticSensor;
    /**
     * Last accelerometer reading, compared with each new event in autoFocus; it starts at all
     * zeros.
     */
    private float[]         mAccelSensorValues     = new float[3];
    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but read and write are requested together; the
        // request is asynchronous, so this returns before the user answers and onCreate carries
        // on.
        try {
            // Check if we have write permission
            int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request just above has to run before content is set, or the framework
        // throws.
        setContentView(R.layout.activity_take_photo);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_shutter).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_startcropper).setOnClickListener(this);
        findViewById(R.id.btn_closecropper).setOnClickListener(this);
        findViewById(R.id.btn_roate).setOnClickListener(this);
        mTakePhotoLayout = (RelativeLayout) findViewById(R.id.take_photo_layout);
        mCameraPreview = (CameraPreview) findViewById(R.id.cameraPreview);
        FocusView focusView = (FocusView) findViewById(R.id.view_focus);
        TextView tv = (TextView) findViewById(R.id.hint);
        mCameraPreview.setHintTextView(tv);
        mCropperLayout = (LinearLayout) findViewById(R.id.cropper_layout);
        corpToView = (CorpToView) findViewById(R.id.corp_to_view);
        mCameraPreview.setFocusView(focusView);
        mCameraPreview.setOnCameraStatusListener(this);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The same SensorManager is shared with the preview, which is registered as a listener in
        // onResume.
        mCameraPreview.setSensorManager(mSensorManager);
        mAccelSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        verifyStoragePermissions(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This activity listens to acceleration only, for autoFocus, while the preview gets both
        // acceleration and magnetic field; onPause removes every one of these registrations.
        mSensorManager.registerListener(this, mAccelSensor, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(mCameraPreview, mAccelSensor, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(mCameraPreview, mMagneticSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterListener with only a listener removes it from all of its sensors at once.
        mSensorManager.unregisterListener(this);
        mSensorManager.unregisterListener(mCameraPreview);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs; the layout and camera state are left as they are.
        Log.e(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 关闭摄像头
     *
     */
    private void closeCamera() {
        if (mCameraPreview != null) {
            mCameraPreview.stop();
        }
        // Finishing here sets no result, so the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * 拍照
     *
     */
    private void takePicture() {
        if (mCameraPreview != null) {
            mCameraPreview.takePicture();
        }
    }

    /**
     * 打开相册
     *
     */
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    private void confirmCrop() {
        // The crop is passed through Utils.rotate with phoneDegree, which onActivityResult resets
        // to 0 for gallery images.
        Bitmap rotateBitmap = Utils.rotate(corpToView.getClipRectImage(), phoneDegree);
        File file = FileUtil.saveFileName(TakePhotoActivity.this,rotateBitmap);
        Uri uri = FileUtil.getUriForFile(TakePhotoActivity.this,file);
        // The launching intent is reused, so any extras the caller put in come back along with the
        // new data and "path".
        Intent intent = getIntent();
        intent.setData(uri);
        intent.putExtra("path",file.getAbsolutePath());
        // Callers must check for result code 2, not RESULT_OK.
        setResult(2, intent);
        // The bitmap is not used after being handed to saveFileName, so it is recycled before the
        // screen closes.
        rotateBitmap.recycle();
        finish();
    }

    @Override
    public void onPictureTaken(byte[] data, int phoneDegree, int rotation) {
        Log.i("TAG", String.format("==onPictureTaken==，phoneDegree:%d,rotation:%d", phoneDegree, rotation));
        // The decoded frame is rotated by rotation now, while phoneDegree is stored and applied
        // only in confirmCrop.
        Bitmap bitmap = Utils.rotate(BitmapFactory.decodeByteArray(data, 0, data.length), rotation);
        this.rotation = rotation;
        this.phoneDegree = phoneDegree;
        corpToView.showImage(bitmap);
        showCropperLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick started by openImagePicker is handled; a uri that maps to no file
        // path is ignored and the capture layout stays shown.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = FileUtil.getFilePathByUri(this, uri);
                if (StrUtil.isEmpty(path)) {
                    return;
                }
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    bitmap = Utils.rotate(bitmap, 0);
                    // Resetting phoneDegree keeps a value left from an earlier shot from turning
                    // the gallery image in confirmCrop or choosing a horizontal crop box.
                    this.phoneDegree=0;
                    corpToView.showImage(bitmap);
                    showCropperLayout();
                } catch (Exception e) {
                    // A decoding error is logged and the screen stays in capture mode.
                    Log.e("Exception", e.getMessage(), e);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showTakePhotoLayout() {
        mTakePhotoLayout.setVisibility(View.VISIBLE);
        mCropperLayout.setVisibility(View.GONE);
        // The preview and orientation listening restart only here; showCropperLayout stops the
        // preview, so this must run before another shot can be taken.
        mCameraPreview.start();
        mCameraPreview.startListenOrientationEvent();
    }

    private void showCropperLayout() {
        mCameraPreview.stop();
        // phoneDegree 90 or 270 gives a horizontal crop box; 0, 180 or any other value gives a
        // vertical one.
        boolean isHorizontal = (phoneDegree == 90 || phoneDegree == 270);
        corpToView.setIsHorizontal(isHorizontal);
        mTakePhotoLayout.setVisibility(View.GONE);
        mCropperLayout.setVisibility(View.VISIBLE);

        corpToView.setClipRectDefaultPosition(isHorizontal);
    }

    private void autoFocus(SensorEvent event) {
        float xDiff = Math.abs(mAccelSensorValues[0] - event.values[0]);
        float yDiff = Math.abs(mAccelSensorValues[1] - event.values[1]);
        float zDiff = Math.abs(mAccelSensorValues[2] - event.values[2]);

        // Example: if the stored x was 0.1 and the new x is 1.0, the difference 0.9 exceeds 0.8
        // and a refocus is requested; changes of 0.8 or less on all three axes do nothing. The
        // first event is compared with the zero start, so gravity alone triggers a focus then.
        double maxValue = 0.8;
        if (xDiff > maxValue || yDiff > maxValue || zDiff > maxValue) {
            mCameraPreview.setFocus();
        }

        // A copy is stored because the framework may reuse the event's values array for later
        // events.
        mAccelSensorValues = event.values.clone();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Relaunching the running activity returns it to capture mode, leaving any image in the
        // cropper unsaved.
        showTakePhotoLayout();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_close) {
            closeCamera();

        } else if (i == R.id.btn_shutter) {
            takePicture();

        } else if (i == R.id.btn_album) {
            openImagePicker();

        } else if (i == R.id.btn_closecropper) {
            showTakePhotoLayout();

        } else if (i == R.id.btn_startcropper) {
            confirmCrop();

        } else if (i == R.id.btn_roate) {
            // Turns only the image in the crop view by 90 degrees; phoneDegree is unchanged.
            corpToView.rotate(90);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only acceleration reaches autoFocus; this activity is registered for no other sensor.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            autoFocus(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
