/*
 * True for null or zero length; a string of spaces is not empty.
 */
package com.valbeto.gougou.utils;

public class StrUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
