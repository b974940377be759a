/*
 * Drives the account screens end to end under Robolectric against the local API server through
 * AppDriver: splash routing, the consent dialog, password and SMS login, registration, password
 * recovery and token expiry. Each test taps views and waits for toasts, then reads the server's
 * records, such as the code it sent or the account it holds, to check what changed. Code-based
 * flows follow one order: type the number, tap get-code, solve the slider, wait for the success
 * toast, then read the code. The server is stopped after every test.
 */
package com.valbeto.gougou.jobs;

import static com.valbeto.gougou.AppDriver.follow;
import static com.valbeto.gougou.AppDriver.fromSplash;
import static com.valbeto.gougou.AppDriver.launch;
import static com.valbeto.gougou.AppDriver.loginScreen;
import static com.valbeto.gougou.AppDriver.next;
import static com.valbeto.gougou.AppDriver.pass;
import static com.valbeto.gougou.AppDriver.server;
import static com.valbeto.gougou.AppDriver.solvePuzzle;
import static com.valbeto.gougou.AppDriver.tap;
import static com.valbeto.gougou.AppDriver.type;
import static com.valbeto.gougou.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.FindPasswordActivity;
import com.valbeto.gougou.activity.LanuchActivity;
import com.valbeto.gougou.activity.LoginActivity;
import com.valbeto.gougou.activity.ProtocolActivity;
import com.valbeto.gougou.activity.RegisterActivity;
import com.valbeto.gougou.activity.SettingPasswordActivity;
import com.valbeto.gougou.custom.CustomizePasEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String USER = "13800000001", PWD = "abc12345";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    // Waits for the toast, then forgets it so the same text can be awaited again.
    private static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Without the reset, a later wait for an identical toast would pass at once on the old
        // one.
        ShadowToast.reset();
    }

    private static void tapAndToast(Activity a, int id, String text) {
        tap(a, id);
        toast(text);
    }

    // Taps get-code, solves the slider and returns the code the stand-in sent.
    private static String getCode(Activity a, String mobile) {
        type(a, R.id.et_mobile, mobile);
        tap(a, R.id.tv_get_check_code);
        solvePuzzle();
        toast("验证码发送成功");
        return server.smsCode(mobile);
    }

    /**
     * The password fields are custom views, so the text goes into the EditText each one wraps.
     */
    private static void setPasswords(Activity a, String pwd, String sure) {
        ((CustomizePasEditText) a.findViewById(R.id.pwd)).getEditText().setText(pwd);
        ((CustomizePasEditText) a.findViewById(R.id.sure_pwd)).getEditText().setText(sure);
    }

    @Test
    public void splashOpensLoginAfterTwoSecondsAndMainOnceATokenIsStored() throws Exception {
        AppDriver.startServer();
        Activity splash = launch(LanuchActivity.class, null);
        // At 1900 ms the splash has started nothing yet; the next 100 ms reaches 2000 ms, when
        // LoginActivity is started.
        pass(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        pass(100);
        assertEquals(LoginActivity.class, follow(splash).getClass());

        // Once the login has stored a session, a fresh pass through the splash goes to
        // MainActivity instead.
        AppDriver.login(USER);
        assertEquals(MainActivity.class, fromSplash().getClass());
    }

    @Test
    public void consentLinksOpenTheProtocolsAndAcceptingStartsTheSdksOnce() throws Exception {
        // All log adapters are removed first, so the later probe can only appear in the log if
        // accepting the dialog added one back.
        Logger.clearLogAdapters();
        AppDriver.startServer();
        Activity login = fromSplash();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView msg = consent.findViewById(R.id.tv_msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // One row per link: the linked text, the title of the page it opens, a piece of the loaded
        // URL and a piece of the HTML the server returns.
        String[][] expected = {{"《学习平台用户服务协议》", "勾勾用户协议", "UserProtocol", "<h2>用户协议</h2>"},
                {"《学习个人隐私保护协议》", "勾勾隐私协议", "userProtectInfo", "<h2>隐私协议</h2>"}};
        for (int i = 0; i < 2; i++) {
            // The spans are checked in order, so the first must cover the first protocol name and
            // the second the other.
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(msg);
            Activity page = follow(login);
            assertEquals(ProtocolActivity.class, page.getClass());
            assertEquals(expected[i][1], ((TextView) page.findViewById(R.id.title)).getText().toString());
            WebView web = page.findViewById(R.id.webview);
            assertTrue(shadowOf(web).getLastLoadedUrl().contains(expected[i][2]));
            assertTrue(AppDriver.served(web).contains(expected[i][3]));
        }

        tap(consent, "同意");
        assertFalse(consent.isShowing());
        // Clearing the log means the probe found below can only come from a log call made after
        // acceptance.
        ShadowLog.clear();
        Logger.d("sdk probe");
        assertTrue("intSdk added the log adapter", ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("sdk probe")));
        // Launching the login screen again must show no new dialog, which is how the consent is
        // shown to be asked only once.
        int shown = ShadowDialog.getShownDialogs().size();
        launch(LoginActivity.class, null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndWrongPasswordThenStoresTokens() throws Exception {
        Activity login = loginScreen();
        // The checks run in order: account first, then password, then the server's answer, so each
        // tap fixes one fault and shows the next toast.
        tapAndToast(login, R.id.btn_login, "账号不能为空");
        type(login, R.id.et_account, USER);
        tapAndToast(login, R.id.btn_login, "密码不能为空");
        type(login, R.id.et_pwd, "abc12346");
        tapAndToast(login, R.id.btn_login, "账号或密码错误");
        // A wrong password leaves nothing in Hawk.
        assertFalse(Hawk.contains("token"));
        type(login, R.id.et_pwd, PWD);
        tap(login, R.id.btn_login);
        assertEquals(MainActivity.class, next(login).getClass());
        // Both stored values carry the token type before the token itself.
        assertTrue(Hawk.<String>get("token").startsWith("Bearer "));
        assertTrue(Hawk.<String>get("refreshToken").startsWith("Bearer "));
    }

    @Test
    public void smsLoginChecksTheNumberSendsACodeAfterTheSliderAndLogsInWithIt() throws Exception {
        Activity login = loginScreen();
        ((View) AppDriver.find(AppDriver.root(login), "验证码登录").getParent()).performClick();
        // Ten digits, so the number check stops get-code before any request is sent.
        type(login, R.id.et_mobile, "1380000000");
        tapAndToast(login, R.id.tv_get_check_code, "请输入正确的手机号");
        String code = getCode(login, USER);
        TextView getCode = login.findViewById(R.id.tv_get_check_code);
        // After a sent code the button becomes the 60-second countdown and stays disabled.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Any code but the real one: "000000", or "000001" when the server happened to send
        // "000000".
        type(login, R.id.et_check_code, code.equals("000000") ? "000001" : "000000");
        tapAndToast(login, R.id.btn_login, "验证码错误");
        type(login, R.id.et_check_code, code);
        tap(login, R.id.btn_login);
        assertEquals(MainActivity.class, next(login).getClass());
    }

    private static Activity registerScreen() throws Exception {
        Activity login = loginScreen();
        tap(login, R.id.tv_register);
        Activity reg = follow(login);
        assertEquals(RegisterActivity.class, reg.getClass());
        return reg;
    }

    @Test
    public void registerCreatesTheUserAndLogsIn() throws Exception {
        Activity reg = registerScreen();
        String mobile = "13900000009";
        type(reg, R.id.et_check_code, getCode(reg, mobile));
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_sure_pwd, "abc123");
        tap(reg, R.id.btn_register);
        toast("注册成功");
        assertEquals(MainActivity.class, next(reg).getClass());
        // The server keeps the password exactly as typed, so it can be compared with "abc123".
        assertEquals("abc123", server.find("account", mobile).get("password").getAsString());
    }

    @Test
    public void forgotPasswordSetsANewOneThatReplacesTheOld() throws Exception {
        Activity login = loginScreen();
        tap(login, R.id.tv_find_password);
        Activity find = follow(login);
        assertEquals(FindPasswordActivity.class, find.getClass());
        assertEquals("忘记密码", ((TextView) find.findViewById(R.id.title)).getText().toString());
        String mobile = "13800000002";
        type(find, R.id.et_check_code, getCode(find, mobile));
        tap(find, R.id.btn_next_step);
        Activity set = next(find);
        assertEquals(SettingPasswordActivity.class, set.getClass());
        setPasswords(set, "new123456", "new123456");
        tap(set, R.id.btn_finish);
        toast("密码设置成功");
        assertEquals(MainActivity.class, next(set).getClass());

        // The old password now fails for this number, so the new one replaced it on the server.
        login = launch(LoginActivity.class, null);
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_pwd, PWD);
        tapAndToast(login, R.id.btn_login, "账号或密码错误");
    }

    @Test
    public void expiredTokenIsRefreshedUnseenAndARefusedRefreshLogsOut() throws Exception {
        AppDriver.login(USER);
        // Settling before reading the token makes sure the login's own requests are finished.
        AppDriver.settle();
        String old = Hawk.get("token");
        server.expireAccessTokens();
        ShadowToast.reset();
        Activity main = fromSplash();
        // The main screen's requests hit the expired token; the tabs showing and no toast
        // appearing mean the refresh happened without the user seeing it.
        waitFor("tabs", () -> main.findViewById(R.id.main_group).getVisibility() == View.VISIBLE);
        AppDriver.settle();
        assertNotEquals(old, Hawk.get("token"));
        assertEquals(0, ShadowToast.shownToastCount());

        server.expireAccessTokens();
        // With both tokens expired the refresh itself is refused, which logs the user out.
        server.expireRefreshTokens();
        Activity main2 = fromSplash();
        toast("登录已过期，请重新登录");
        // The main screen finishes and the stored token is removed before LoginActivity opens.
        assertTrue(main2.isFinishing());
        assertFalse(Hawk.contains("token"));
        int shown = ShadowDialog.getShownDialogs().size();
        assertEquals(LoginActivity.class, follow(main2).getClass());
        // Reaching login this way shows no further dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void registerRefusesATakenNumberAndEachBadFieldInTurn() throws Exception {
        Activity reg = registerScreen();
        // USER already has an account, so after the slider the server refuses to send a code.
        type(reg, R.id.et_mobile, USER);
        tap(reg, R.id.tv_get_check_code);
        solvePuzzle();
        toast("该手机号已注册");
        String m = "13900000009";
        // Columns are mobile, code, password, confirmation and the expected toast. Each row fixes
        // the fault of the row before it, so the toasts follow the order in which the screen
        // checks its fields.
        String[][] steps = {{"", "", "", "", "手机号不能为空"}, {"1390000000", "", "", "", "请输入正确的手机号"},
                {m, "", "", "", "验证码不能为空"}, {m, "12345", "", "", "验证码不正确"}, {m, "123456", "", "", "密码不能为空"},
                {m, "123456", "abcdef", "", "密码不合法"}, {m, "123456", "abc123", "", "确认密码不能为空"},
                {m, "123456", "abc123", "abc124", "两次密码不一致"}};
        for (String[] s : steps) {
            type(reg, R.id.et_mobile, s[0]);
            type(reg, R.id.et_check_code, s[1]);
            type(reg, R.id.et_pwd, s[2]);
            type(reg, R.id.et_sure_pwd, s[3]);
            tapAndToast(reg, R.id.btn_register, s[4]);
        }
        // None of the refused attempts created the account.
        assertNull(server.find("account", m));
    }

    @Test
    public void smsTabCarriesTheAccountOverAndRefusesMissingFieldsAndUnknownNumbers() throws Exception {
        Activity login = loginScreen();
        // The number typed on the password tab is carried into the mobile field when the SMS tab
        // opens, and the password layout is hidden.
        type(login, R.id.et_account, "13900000009");
        ((View) AppDriver.find(AppDriver.root(login), "验证码登录").getParent()).performClick();
        assertEquals("13900000009", ((TextView) login.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.pwd_layout).getVisibility());
        // The code is checked before anything is sent, so an empty code is refused at once.
        tapAndToast(login, R.id.btn_login, "验证码不能为空");
        tap(login, R.id.tv_get_check_code);
        solvePuzzle();
        // 13900000009 has no account, so no code is sent for SMS login.
        toast("该手机号未注册");
        type(login, R.id.et_mobile, "");
        tapAndToast(login, R.id.tv_get_check_code, "手机号不能为空");
    }

    @Test
    public void findAndSettingPasswordRefuseBadFieldsInTurn() throws Exception {
        // The screen is opened directly with a "type" extra of 3 instead of from the login screen.
        Activity find = launch(FindPasswordActivity.class, new Intent().putExtra("type", 3));
        tapAndToast(find, R.id.btn_next_step, "手机号不能为空");
        type(find, R.id.et_mobile, "13800000002");
        tapAndToast(find, R.id.btn_next_step, "验证码不能为空");
        // Five digits, one short of the six used elsewhere, so the code is refused without the
        // server.
        type(find, R.id.et_check_code, "12345");
        tapAndToast(find, R.id.btn_next_step, "验证码不正确");
        // A number starting with 2 fails the number check even though it has eleven digits.
        type(find, R.id.et_mobile, "23800000002");
        tapAndToast(find, R.id.tv_get_check_code, "请输入正确的手机号");

        Activity set = launch(SettingPasswordActivity.class, new Intent().putExtra("mobile", "13800000002"));
        // Columns are password, confirmation and expected toast; a letters-only password is
        // refused while "abc1234" passes to the next check.
        String[][] steps = {{"", "", "密码不能为空"}, {"abcdefg", "", "密码不合法"}, {"abc1234", "", "确认密码不能为空"},
                {"abc1234", "abc1235", "两次密码不一致"}};
        for (String[] s : steps) {
            setPasswords(set, s[0], s[1]);
            tapAndToast(set, R.id.btn_finish, s[2]);
        }
    }
}
