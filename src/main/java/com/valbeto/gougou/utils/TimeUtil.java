/*
 * Formats epoch milliseconds with pattern, handing both to DateUtils.formatDate in reverse order.
 */
package com.valbeto.gougou.utils;

public class TimeUtil {
    public static String convertTime(String pattern, long millis) {
        return DateUtils.formatDate(millis, pattern);
    }
}
