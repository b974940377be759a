/*
 * Shared constants: a colour palette and the version-check URL.
 */
package com.valbeto.gougou.config;

public class Global {
    public static int[] COLORFUL_COLORS = {0xFF59B4FF, 0xFFFFA54C, 0xFF5CD6A0, 0xFFF2637B};
    public static String CHECK_URL = Config.baseUrl + "app/checkVersion";
}
