// Stand-in for the kongzue DialogV3 library (not served here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.TextInfo;

public class InputDialog extends MessageDialog {
    private String hintText;
    private OnInputDialogButtonClickListener inputOkListener;
    private EditText editText;

    public static InputDialog build(AppCompatActivity context) {
        InputDialog dialog = new InputDialog();
        dialog.context = context;
        return dialog;
    }

    public static InputDialog show(AppCompatActivity context, String title, String message, String okText, String cancelText) {
        return (InputDialog) build(context).setTitle(title).setMessage(message).setOkButton(okText).setCancelButton(cancelText).show();
    }

    @Override
    public InputDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public InputDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public InputDialog setMessageTextInfo(TextInfo textInfo) {
        super.setMessageTextInfo(textInfo);
        return this;
    }

    @Override
    public InputDialog setButtonTextInfo(TextInfo textInfo) {
        super.setButtonTextInfo(textInfo);
        return this;
    }

    public InputDialog setOkButton(String okText, OnInputDialogButtonClickListener listener) {
        inputOkListener = listener;
        setOkButton(okText);
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        inputOkListener = listener;
        return this;
    }

    public InputDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    @Override
    protected void addInput() {
        editText = new EditText(context);
        editText.setHint(hintText);
        body.addView(editText);
    }

    @Override
    protected boolean onOk(View v) {
        return inputOkListener != null ? inputOkListener.onClick(this, v, editText.getText().toString()) : super.onOk(v);
    }
}
