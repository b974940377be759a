// Stand-in for ZLoadingDialog (not served here): only the members this app calls.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

// A dialog holding a spinning progress view in the loading colour.
public class ZLoadingDialog {
    private final Context mContext;
    private int mLoadingColor = Color.BLACK;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    private int mDialogBackgroundColor = Color.WHITE;
    private Dialog mDialog;

    public ZLoadingDialog(Context context) {
        mContext = context;
    }

    // One plain spinner stands for every loading style and speed.
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setDurationTime(double times) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mLoadingColor = color;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceled) {
        mCanceledOnTouchOutside = canceled;
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        mDialogBackgroundColor = color;
        return this;
    }

    public Dialog show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ProgressBar progress = new ProgressBar(mContext);
            progress.setIndeterminateTintList(ColorStateList.valueOf(mLoadingColor));
            mDialog.setContentView(progress);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(mDialogBackgroundColor));
        }
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.show();
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
