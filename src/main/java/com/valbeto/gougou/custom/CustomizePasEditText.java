/*
 * Compound password field: inflates a layout holding a text box and a button into this
 * LinearLayout, starts the box as masked password input, and lets each tap on the button switch
 * between masked and visible text while swapping the button's icon. Callers read the text through
 * getText or take the EditText itself from getEditText.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valbeto.gougou.R;

public class CustomizePasEditText extends LinearLayout implements View.OnClickListener {
    private EditText editText;
    private Button showButton;
    //        true 密码 、false 非密码
    private boolean mode = true; //默认是 true

    /**
     * 自定义可密码显示 密码编辑框
     */
    public CustomizePasEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching with true makes this LinearLayout the parent, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_pas_edittext, this, true);

        editText = (EditText) findViewById(R.id.et_view);
        showButton = (Button) findViewById(R.id.bt_show);
        showButton.setBackgroundResource(R.mipmap.p_hidd);

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showButton.setOnClickListener(this);
    }

    /**
     * 设置提示信息
     */
    public void setEditTextHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    /**
     * 获取 编辑框内文本
     */
    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_show:
                // mode true means the text is currently masked. Each branch switches the input
                // type and the icon, puts the cursor back at the end of the text, then flips mode.
                if (mode) {
//                    密码 显示
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editText.setSelection(editText.getText().length());
                    showButton.setBackgroundResource(R.mipmap.p_show);
                    mode = !mode;

                } else {
//                   密码 点点隐藏
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editText.setSelection(editText.getText().length());
                    showButton.setBackgroundResource(R.mipmap.p_hidd);
                    mode = !mode;
                }
                break;
        }
    }

    /**
     * Gives callers the inner field for listeners or settings that this wrapper does not expose.
     */
    public EditText getEditText() {
        return editText;
    }
}
