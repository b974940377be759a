/*
 * Checks that a first start with no token stored lands on LoginActivity: StartApp.start runs the
 * splash path and returns the screen left showing, and tearDown stops the server that start
 * launched.
 */
package com.valbeto.gougou;

import static org.junit.Assert.assertEquals;

import com.valbeto.gougou.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void withNoTokenTheSplashOpensLogin() throws Exception {
        assertEquals(LoginActivity.class, StartApp.start().getClass());
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }
}
