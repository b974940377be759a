/*
 * Small helpers: dp-to-px conversion through DisplayUtil, the app's version code as text, and
 * phone-number and password format checks.
 */
package com.valbeto.gougou.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {
    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    public static String getversionCode(Context context) {
        try {
            // versionCode is read from this package's own info; if the package cannot be found,
            // the result is "0".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    // 11 digits: 1, then 3-9, then nine digits
    public static boolean isMobile(String mobile) {
        // matches needs the whole string to fit the pattern, so 12 digits or surrounding spaces
        // fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 6-16 letters and digits, with at least one of each
    public static boolean isRightPwd(String pwd) {
        return pwd != null && pwd.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}");
    }
}
