/*
 * Static helpers for the app's screen changes: reading the installed version name, logging out to
 * LoginActivity after clearing Hawk storage, relaunching the process, and starting or finishing
 * activities with the R.anim.no transition. Each jump helper starts or finishes first and only
 * then calls overridePendingTransition, which replaces the transition of the change just
 * requested. Extras go in as a VideoBean or as String or int values sorted by getType.
 */
package com.valbeto.gougou.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.LauncherActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.LoginActivity;
import com.valbeto.gougou.model.VideoBean;

public class AppUtils {
    /**
     * Returns this app's own versionName, or null when the package manager cannot find the
     * package.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return versionName;
    }

    public static void logout(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Clears every Hawk entry, so the "first" key written below is the only entry this
        // sequence leaves.
        Hawk.deleteAll();
        // NEW_TASK with CLEAR_TASK drops the current back stack, making LoginActivity the root of
        // a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The context must be an Activity; otherwise this cast throws after the login screen was
        // already started and storage wiped.
        Activity activity = (Activity) context;
        Hawk.put("first", "first");
        Hawk.delete("smartPen");
        activity.finish();
    }

    public static void restart(Context context) {
        // Wraps the app's own launch intent in a PendingIntent under request code 123456.
        PendingIntent intent = PendingIntent.getActivity(context, 123456, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires 100 ms of wall-clock time later, after System.exit has ended this
        // process, and starts the app again.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);
        System.exit(0);
    }


    //结束当前Activity的时候跳到新的Activity
    public static void finish(Activity context, Class<?> actClass) {
        context.startActivity(new Intent(context, actClass));
        context.finish();
        context.overridePendingTransition(R.anim.no, R.anim.no);
    }


    //activity切换动画
    public static void finish(Activity act) {
        act.finish();
        act.overridePendingTransition(R.anim.no, R.anim.no);
    }

    //activity切换动画
    public static void jumpAct(Activity act, Class<?> cls) {
        act.startActivity(new Intent(act, cls));
        act.overridePendingTransition(R.anim.no, R.anim.no);
    }

    //activity切换动画，传intent
    public static void jumpActIntent(Activity act, Intent intent) {
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.no, R.anim.no);
    }

    //activity切换动画，传Bean
    public static void jumpActIntent(Activity act, Class<?> cls, VideoBean bean) {
        Intent intent = new Intent(act, cls);
        intent.putExtra("videoBean", bean);
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.no, R.anim.no);
    }

    //activity切换动画,带参数
    public static <T> void jumpActPara(Activity act, Class<?> cls, String key, T value) {
        Intent intent = new Intent(act, cls);
        // Only String and Integer values become extras; any other type, or null, is skipped and
        // the target opens without that key.
        if (getType(value).equals("string")) {
            intent.putExtra(key, (String) value);
        } else if (getType(value).equals("int")) {
            intent.putExtra(key, (int) value);
        }
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.no, R.anim.no);
    }


    //类似于startActivityForResult
    public static void jumpActForResult(Activity act, Class<?> cls, int requestCode) {
        Intent intent = new Intent(act, cls);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.no, R.anim.no);
    }

    //类似于startActivityForResult
    public static void jumpActIntent(Activity act, Intent intent, int requestCode) {
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.no, R.anim.no);
    }


    //跳转到新的activity中，需要传递两个参数
    public static <T> void jumpActPara(Activity act, Class<?> cls, String key, T value, String key2, T value2) {
        // Both values share T, so a String and an Integer can be mixed; each one is tested and
        // added on its own.
        Intent intent = new Intent(act, cls);
        if (getType(value).equals("string")) {
            intent.putExtra(key, (String) value);
        } else if (getType(value).equals("int")) {
            intent.putExtra(key, (int) value);
        }


        if (getType(value2).equals("string")) {
            intent.putExtra(key2, (String) value2);
        } else if (getType(value2).equals("int")) {
            intent.putExtra(key2, (int) value2);
        }

        act.startActivity(intent);
        act.overridePendingTransition(R.anim.no, R.anim.no);
    }

    //判断类型
    public static <T> String getType(T data) {
        // Example: "a" gives "string", 7 gives "int", while 7L or null gives " do not know", which
        // no caller matches.
        return data instanceof String ? "string" : data instanceof Integer ? "int" : " do not know";
    }

}
