// Stand-in for the kongzue DialogV3 library (not served here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {
    private int layoutId;
    private OnBindView onBindView;
    private ALIGN align = ALIGN.DEFAULT;

    public enum ALIGN {
        DEFAULT, BOTTOM
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    public static CustomDialog build(AppCompatActivity context, int layoutId, OnBindView onBindView) {
        CustomDialog dialog = new CustomDialog();
        dialog.context = context;
        dialog.layoutId = layoutId;
        dialog.onBindView = onBindView;
        return dialog;
    }

    public static CustomDialog show(AppCompatActivity context, int layoutId, OnBindView onBindView) {
        return build(context, layoutId, onBindView).show();
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog setCustomDialogStyleId(int styleId) {
        this.styleId = styleId;
        return this;
    }

    /**
     * Alignment only changes the window's gravity and width here. Unlike the library, this stub
     * plays no enter or exit animation.
     */
    public CustomDialog show() {
        showDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (align == ALIGN.BOTTOM) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    @Override
    protected View createView() {
        FrameLayout box = new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(layoutId, box, false);
        box.addView(view);
        onBindView.onBind(this, view);
        return box;
    }
}
