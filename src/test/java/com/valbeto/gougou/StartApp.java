package com.valbeto.gougou;

import static com.valbeto.gougou.AppDriver.pass;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=StartApp` starts the API stand-in, points the app at it, launches
 * the splash under Robolectric, lets its two seconds pass, then prints the screen that shows and
 * draws it to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** Runs the start and returns the screen shown after the splash. */
    public static Activity start() throws Exception {
        AppDriver.startServer();
        Activity shown = AppDriver.fromSplash();
        pass(500);
        TextView title = shown.findViewById(R.id.title);
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        System.out.println("Title: " + (title == null ? "" : title.getText()));
        System.out.println("Texts: " + AppDriver.texts(AppDriver.root(shown)));
        System.out.println("Picture: " + AppDriver.screenshot(shown, "start").getAbsolutePath());
        return shown;
    }

    @Test
    public void run() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }
}
