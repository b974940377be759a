// Stand-in for the kongzue DialogV3 library (not served here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.TextInfo;

public class MessageDialog extends BaseDialog {
    private String title;
    private String message;
    private String okText = "确定";
    private String cancelText;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;
    private TextInfo messageTextInfo;
    private TextInfo buttonTextInfo;
    private int customLayoutId;
    private OnBindView onBindView;
    protected LinearLayout body;
    private TextView titleView;
    private TextView messageView;
    private FrameLayout customBox;
    private Button okButton;
    private Button cancelButton;

    public interface OnBindView {
        void onBind(MessageDialog dialog, View v);
    }

    public static MessageDialog build(AppCompatActivity context) {
        MessageDialog dialog = new MessageDialog();
        dialog.context = context;
        return dialog;
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okText, String cancelText) {
        return build(context).setTitle(title).setMessage(message).setOkButton(okText).setCancelButton(cancelText).show();
    }

    public MessageDialog show() {
        showDialog();
        return this;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return refresh();
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return refresh();
    }

    public MessageDialog setMessageTextInfo(TextInfo textInfo) {
        messageTextInfo = textInfo;
        return refresh();
    }

    public MessageDialog setButtonTextInfo(TextInfo textInfo) {
        buttonTextInfo = textInfo;
        return refresh();
    }

    public MessageDialog setOkButton(String okText) {
        this.okText = okText;
        return refresh();
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(String cancelText) {
        this.cancelText = cancelText;
        return refresh();
    }

    public MessageDialog setCancelButton(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        if (cancelText == null) {
            cancelText = "取消";
        }
        return refresh();
    }

    public MessageDialog setCustomView(int layoutId, OnBindView onBindView) {
        customLayoutId = layoutId;
        this.onBindView = onBindView;
        return refresh();
    }

    /**
     * This builds one plain layout with the buttons at the end. The library's dialog styles and
     * its third "other" button are absent here.
     */
    @Override
    protected View createView() {
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView = new TextView(context);
        customBox = new FrameLayout(context);
        body.addView(titleView);
        body.addView(messageView);
        body.addView(customBox);
        addInput();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener == null || !cancelListener.onClick(this, v)) {
                doDismiss();
            }
        });
        okButton = new Button(context);
        okButton.setOnClickListener(v -> {
            if (!onOk(v)) {
                doDismiss();
            }
        });
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        body.addView(buttons);
        refresh();
        return body;
    }

    protected void addInput() {
    }

    protected boolean onOk(View v) {
        return okListener != null && okListener.onClick(this, v);
    }

    private MessageDialog refresh() {
        if (body == null) {
            return this;
        }
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        // Only a TextInfo's font size is applied, and only when it is above zero. The library's
        // TextInfo also carries colour, gravity and bold.
        if (messageTextInfo != null && messageTextInfo.getFontSize() > 0) {
            messageView.setTextSize(messageTextInfo.getFontSize());
        }
        if (buttonTextInfo != null && buttonTextInfo.getFontSize() > 0) {
            okButton.setTextSize(buttonTextInfo.getFontSize());
            cancelButton.setTextSize(buttonTextInfo.getFontSize());
        }
        if (customLayoutId != 0 && customBox.getChildCount() == 0) {
            View custom = LayoutInflater.from(context).inflate(customLayoutId, customBox, false);
            customBox.addView(custom);
            onBindView.onBind(this, custom);
        }
        return this;
    }
}
