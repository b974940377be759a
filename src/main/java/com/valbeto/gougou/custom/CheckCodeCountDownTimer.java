package com.valbeto.gougou.custom;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code label in whole seconds with the label disabled, then gives the
 * label back its first text and enables it again.
 */
public class CheckCodeCountDownTimer extends CountDownTimer {
    private TextView textView;
    private CharSequence label;

    public CheckCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.label = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(label);
        textView.setEnabled(true);
    }
}
