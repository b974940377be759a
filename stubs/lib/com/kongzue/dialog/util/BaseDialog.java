// Stand-in for the kongzue DialogV3 library (not served here): only the members this app calls.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseDialog {
    protected AppCompatActivity context;
    protected Dialog dialog;
    protected boolean cancelable = true;
    protected int styleId;
    public boolean isShow;

    protected abstract View createView();

    /**
     * This builds a plain platform Dialog from styleId and cancelable alone. The library's global
     * style and theme settings have no effect here.
     */
    protected void showDialog() {
        dialog = styleId == 0 ? new Dialog(context) : new Dialog(context, styleId);
        dialog.setContentView(createView());
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> isShow = false);
        dialog.show();
        isShow = true;
    }

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
