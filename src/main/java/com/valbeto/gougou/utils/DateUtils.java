package com.valbeto.gougou.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    // millis since the epoch; a null pattern gives "yyyy-MM-dd HH:mm"
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm" : pattern, Locale.CHINA).format(new Date(millis));
    }

    // the short form for lists: a null pattern gives "MM-dd HH:mm"
    public static String formatDateMM(long millis, String pattern) {
        return formatDate(millis, pattern == null ? "MM-dd HH:mm" : pattern);
    }

    // "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd"; text that does not parse is returned as it is
    public static String StringToYmd(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    // seconds to "mm:ss", or "HH:mm:ss" from one hour up
    public static String secToTime(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
