package com.valbeto.gougou.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.valbeto.gougou.R;

public class SjyTextUtils {
    // "题目:1/10": what follows the colon in the main colour
    public static SpannableString ss(Context context, String text) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)),
                text.indexOf(':') + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    // "满分:5": what follows the colon in the main colour, larger
    public static SpannableString ssSize(Context context, String text) {
        SpannableString s = ss(context, text);
        s.setSpan(new RelativeSizeSpan(1.3f), text.indexOf(':') + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
