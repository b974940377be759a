package com.valbeto.gougou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbeto.gougou.activity.LanuchActivity;
import com.valbeto.gougou.activity.TakePhotoActivity;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.config.Global;
import com.valbeto.gougou.stub.StubServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Drives the app under Robolectric as a user would: starts screens, waits, reads and taps views. */
public class AppDriver {
    public static StubServer server;
    // An error a request's callback threw: without a handler of its own, the app ends on a device.
    static Throwable crash;

    /** Starts the API stand-in on a free localhost port and points the app's setting at it. */
    public static StubServer startServer() throws Exception {
        // Screens of earlier tests are never destroyed: a new bus keeps them from this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        crash = null;
        RxJavaPlugins.setErrorHandler(e -> crash = e);
        server = StubServer.start(0);
        Config.baseUrl = server.url;
        Config.webUrl = server.url + "h5";
        Config.h5Url = Config.infoUrl = server.url;
        Global.CHECK_URL = server.url + "app/checkVersion";
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static <T extends Activity> T launch(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Starts the screen that `from` asked for last, as the system would (implicit intents resolved through the manifest). */
    public static Activity follow(Activity from) {
        return followed(from).get();
    }

    /** As follow, keeping the screen's controller to come back to it later. */
    public static ActivityController<? extends Activity> followed(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        try {
            ComponentName cn = next.getComponent() != null ? next.getComponent() : next.resolveActivity(from.getPackageManager());
            assertNotNull("no screen for " + next.getAction(), cn);
            Class<? extends Activity> c = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps v and follows the screen it starts from `a`. */
    public static Activity open(Activity a, View v) {
        tap(v);
        return follow(a);
    }

    /** Waits until `a` starts a screen, then follows it. */
    public static Activity next(Activity a) {
        waitFor("a screen from " + a.getClass().getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        return follow(a);
    }

    /** The screen a asked for last, which must be of class c. */
    public static Intent started(Activity a, Class<?> c) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Launches the splash and lets its two seconds pass: the screen it opens. */
    public static Activity fromSplash() {
        Activity splash = launch(LanuchActivity.class, null);
        pass(2000);
        return follow(splash);
    }

    /** From the start to the login screen; the user accepts the consent and allows what it asks for. */
    public static Activity loginScreen() throws Exception {
        if (server == null) {
            startServer();
        }
        Activity login = fromSplash();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(ShadowDialog.getLatestDialog(), "同意");
        return login;
    }

    public static MainActivity login() throws Exception {
        return login("13800000001");
    }

    /** Password login until MainActivity shows its profile form or tabs. */
    public static MainActivity login(String account) throws Exception {
        Activity login = loginScreen();
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, "abc12345");
        tap(login, R.id.btn_login);
        waitFor("login of " + account, login::isFinishing);
        MainActivity main = (MainActivity) follow(login);
        waitFor("the main screen", () -> main.findViewById(R.id.main_group).getVisibility() == View.VISIBLE
                || main.findViewById(R.id.complete_ll).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Makes user 1 a member of the goods until endDate in the stand-in, as only test code may. */
    public static void member(int goodsId, String endDate) {
        JsonObject m = new JsonObject();
        m.addProperty("goodsId", goodsId);
        m.addProperty("endDate", endDate);
        server.find("userId", "1").getAsJsonArray("memberships").add(m);
    }

    /** Solves the slider check shown last as a user would: drags the piece onto the gap and lets go. */
    public static void solvePuzzle() {
        Dialog d = ShadowDialog.getLatestDialog();
        SeekBar bar = find(d.getWindow().getDecorView(), SeekBar.class);
        waitFor("the slider puzzle", bar::isEnabled);
        View gap = ((ViewGroup) ((ViewGroup) bar.getParent()).getChildAt(1)).getChildAt(0);
        float density = bar.getResources().getDisplayMetrics().density;
        bar.setProgress(Math.round(((ViewGroup.MarginLayoutParams) gap.getLayoutParams()).leftMargin / density));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor("the slider check", () -> !d.isShowing());
    }

    /** Lets `ms` of the main looper's time pass, running what falls due. */
    public static void pass(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        noCrash();
    }

    static void noCrash() {
        if (crash != null) {
            throw new AssertionError("the app crashed", crash);
        }
    }

    /** Idles the main looper while requests run on their own threads, until cond holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                noCrash();
                if (Boolean.TRUE.equals(cond.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the stand-in has answered nothing new for 300 ms: the screens' requests are done. */
    public static void settle() {
        long[] last = {-1, 0};
        waitFor("the requests to end", () -> {
            if (server.handled != last[0]) {
                last[0] = server.handled;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] >= 300;
        });
    }

    public static void waitForText(Activity a, String text) {
        waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> find(root(a), text) != null);
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first shown view whose text equals `text`, or null. */
    public static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static void tap(Activity a, String text) {
        TextView t = find(root(a), text);
        assertNotNull("no \"" + text + "\" on " + a.getClass().getSimpleName(), t);
        tap(t);
    }

    public static void tap(Dialog d, String text) {
        TextView t = find(d.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", t);
        tap(t);
    }

    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog holding this text, newest first, or null. */
    public static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The list of the drop-down menu shown last. */
    public static ListView menu() {
        return find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
    }

    /** Picks the entry at this position in the drop-down menu shown last. */
    public static void pick(int position) {
        menu().performItemClick(null, position, 0);
        pass(0);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of type c under v, or null. */
    public static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return text(root(a), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row view at position, laid out. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        pass(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Finishes loading the page the WebView was pointed at, as the WebView reports it. */
    public static WebView loaded(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** Calls the page bridge's method as the page's script would. */
    public static void js(WebView web, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                // The WebView calls its bridge on its own JavaBridge thread, not the main one.
                HandlerThread bridgeThread = new HandlerThread("JavaBridge");
                bridgeThread.start();
                FutureTask<Object> call = new FutureTask<>(() -> m.invoke(bridge, args));
                new Handler(bridgeThread.getLooper()).post(call);
                try {
                    call.get();
                } finally {
                    bridgeThread.quitSafely();
                }
                pass(0);
                return;
            }
        }
        throw new AssertionError("no " + method);
    }

    /** Returns a picture file to the camera screen's caller, as TakePhotoActivity's result does. */
    public static void takePhoto(Activity caller, byte[] picture) throws Exception {
        Intent camera = started(caller, TakePhotoActivity.class);
        File file = new File(caller.getCacheDir(), "photo-" + System.nanoTime() + ".png");
        Files.write(file.toPath(), picture);
        shadowOf(caller).receiveResult(camera, 2, new Intent().putExtra("path", file.getAbsolutePath()));
        pass(0);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The texts of the shown text views under v, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/screens/<name>.png. */
    public static File screenshot(Activity a, String name) throws Exception {
        View root = root(a);
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    /** What the stand-in serves at the address a WebView loaded last; fails unless it answers 200. */
    public static String served(WebView web) throws Exception {
        return served(shadowOf(web).getLastLoadedUrl());
    }

    /** What the stand-in serves at url; fails unless it answers 200. */
    public static String served(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().string();
        }
    }
}
