/*
 * Builds styled text in one SpannableStringBuilder: the content, then each tag in bold theme blue,
 * then the end text, all set with one call.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valbeto.gougou.R;

import java.util.List;

/**
 * Shows content, then the tags in bold theme colour separated by "、", then the end text.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(String content, String end, List<String> tags) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        int color = ContextCompat.getColor(getContext(), R.color.theme_blue);
        // Null or empty tags give just the content followed by the end text.
        for (int i = 0; tags != null && i < tags.size(); i++) {
            if (i > 0) {
                // The separator goes before every tag except the first, and it stays unstyled
                // because the spans start after it.
                sb.append("、");
            }
            int start = sb.length();
            sb.append(tags.get(i));
            // Exclusive bounds keep later appended text, such as separators and the end text, from
            // taking the colour or the bold style.
            sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sb.append(end));
    }
}
