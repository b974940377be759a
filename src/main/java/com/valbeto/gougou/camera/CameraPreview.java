/*
 * surfaceCreated opens the camera and registers the accelerometer, and surfaceDestroyed undoes
 * both through stop. start does nothing while a camera is open. After a failed open the camera
 * stays null, which makes takePicture and setFocus do nothing. onSensorChanged keeps phoneDegree
 * current, and takePicture hands it on with rotation. setFocus uses the focusing flag so that only
 * one autofocus runs at a time.
 */
package com.valbeto.gougou.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

/**
 * Preview of the back camera, opened when the surface appears. A picture is handed on with the
 * phone's angle (0, 90, 180 or 270, from the accelerometer) and the rotation that turns the
 * camera's picture upright on the portrait screen.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, SensorEventListener {

    public interface OnCameraStatusListener {
        void onPictureTaken(byte[] data, int phoneDegree, int rotation);
    }

    private Camera camera;
    /**
     * rotation is read once from camera 0's CameraInfo; phoneDegree is rewritten by each usable
     * sensor reading.
     */
    private int rotation, phoneDegree;
    /**
     * True while an autofocus call is pending. It is cleared by the callback, by stop, or when
     * autoFocus throws.
     */
    private boolean focusing;
    private TextView hintView;
    private FocusView focusView;
    private OnCameraStatusListener listener;
    private SensorManager sensorManager;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setHintTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
        // Starts hidden; only setFocus shows it.
        focusView.setVisibility(View.INVISIBLE);
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    public void setSensorManager(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public void start() {
        if (camera != null) {
            return;
        }
        try {
            // The orientation of camera 0 serves both as the display rotation and as the rotation
            // passed with each picture.
            camera = Camera.open();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            rotation = info.orientation;
            camera.setDisplayOrientation(rotation);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Any failure releases whatever was opened and shows a hint in hintView.
            stop();
            if (hintView != null) {
                hintView.setText("无法打开相机");
            }
        }
    }

    public void startListenOrientationEvent() {
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // The sensor is unregistered too, so no readings arrive after the surface is gone.
            sensorManager.unregisterListener(this);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        focusing = false;
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given. phoneDegree is read when the picture arrives, not when
        // it is requested.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                if (listener != null) {
                    listener.onPictureTaken(data, phoneDegree, rotation);
                }
            }
        });
    }

    public void setFocus() {
        if (camera == null || focusing) {
            return;
        }
        focusing = true;
        if (focusView != null) {
            focusView.setFocused(false);
            focusView.setVisibility(View.VISIBLE);
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    // Cleared first, so a new focus can start while the frame is still showing the
                    // last result.
                    focusing = false;
                    if (focusView != null) {
                        focusView.setFocused(success);
                        // The frame shows the result for 500 ms, then hides.
                        focusView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                focusView.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    }
                }
            });
        } catch (RuntimeException e) {
            // Clearing the flag lets a later setFocus try again.
            focusing = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        start();
        startListenOrientationEvent();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // lying flat the angle is unknown, so the last one is kept
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || 4 * (x * x + y * y) < z * z) {
            return;
        }
        // The angle snaps to the nearest quarter turn. Upright gives x=0, y=9.8, atan2(0, 9.8)=0°,
        // so 0. Tilted with x=9.8, y=0 gives atan2(-9.8, 0)=-90°, which becomes (−90+360)%360 =
        // 270.
        int angle = (int) Math.round(Math.toDegrees(Math.atan2(-x, y)) / 90) * 90;
        phoneDegree = (angle + 360) % 360;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
