/*
 * Robolectric tests that drive MainActivity through AppDriver's static helpers and check both the
 * screen and the JSON records reached through AppDriver.server. Each test logs in an account,
 * sometimes after starting the server and editing its data first. It then taps views by id and
 * waits on conditions with waitFor, and finally reads fragment visibility, dialogs, toasts and
 * started intents. MineJobsTest imports the static helpers mine, menu, answer and user, so their
 * signatures are relied on there. tearDown stops the server after every test.
 */
package com.valbeto.gougou.jobs;

import static com.valbeto.gougou.AppDriver.find;
import static com.valbeto.gougou.AppDriver.login;
import static com.valbeto.gougou.AppDriver.pass;
import static com.valbeto.gougou.AppDriver.pick;
import static com.valbeto.gougou.AppDriver.row;
import static com.valbeto.gougou.AppDriver.tap;
import static com.valbeto.gougou.AppDriver.text;
import static com.valbeto.gougou.AppDriver.toast;
import static com.valbeto.gougou.AppDriver.type;
import static com.valbeto.gougou.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.AboutActivity;
import com.valbeto.gougou.activity.ClassActivity;
import com.valbeto.gougou.activity.FeedbackActivity;
import com.valbeto.gougou.activity.FindPasswordActivity;
import com.valbeto.gougou.activity.InviteCodeActivity;
import com.valbeto.gougou.activity.MobileActivity;
import com.valbeto.gougou.activity.QuestionCollectionActivity;
import com.valbeto.gougou.fragment.CourseFragment;
import com.valbeto.gougou.fragment.EvaluationFragment;
import com.valbeto.gougou.fragment.HomeFragmentV3;
import com.valbeto.gougou.fragment.MineFragment;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.utils.UpdateAppHttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /** Logs in and opens the mine tab. */
    static MineFragment mine(String account) throws Exception {
        MainActivity main = login(account);
        tap(main, R.id.tab4);
        // The fragment is found by the "mine" tag once tab4 has been tapped; if no fragment
        // carries that tag, the lookup returns null and the caller fails on getView().
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
    }

    /** Taps the mine menu entry with this label. */
    static void menu(MineFragment mine, String label) {
        RecyclerView rv = mine.getView().findViewById(R.id.rv_menu);
        // Walks every adapter position, using row(rv, i) for the view of position i. The first row
        // holding the label is tapped, so with duplicate labels the lowest index wins.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = row(rv, i);
            if (find(item, label) != null) {
                tap(item);
                return;
            }
        }
        // Reached only when no row holds the label; the calling test fails with the missing label
        // in the message.
        throw new AssertionError("no menu entry " + label);
    }

    /** Types into the dialog's input and taps its button. */
    static void answer(Dialog d, String input, String button) {
        // The dialog is expected to hold the EditText that find locates; the text is set directly,
        // and then the named button is tapped.
        find(d.getWindow().getDecorView(), android.widget.EditText.class).setText(input);
        tap(d, button);
    }

    static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A tab counts as shown only when its fragment exists, is attached and is not hidden. A
        // fragment that was added and later hidden therefore reports false, which lets the tab
        // tests check that switching hides the previous screen.
        return f != null && f.isAdded() && !f.isHidden();
    }

    static JsonObject user(String account) {
        // Returns the server record whose account matches, or null when there is none, as the
        // cancellation test asserts. Tests both read this object and change it in place with
        // addProperty.
        return AppDriver.server.find("account", account);
    }

    // Waits until the update check's answer has reached the screen.
    static void updateChecked() {
        // UpdateAppHttpUtil's private static OkHttpClient is read by reflection so that the wait
        // can watch its dispatcher. No running calls means the update request, or the download it
        // started, has answered; pass(0) follows before the caller inspects dialogs.
        OkHttpClient client = ReflectionHelpers.getStaticField(UpdateAppHttpUtil.class, "client");
        waitFor("update check", () -> client.dispatcher().runningCallsCount() == 0);
        pass(0);
    }

    // Job 1
    @Test
    public void profileFormSavesTheGradeThenShowsTheTabs() throws Exception {
        // Account 13800000003 has an unfinished profile, so the form (complete_ll, titled 完善信息) is
        // shown instead of the tabs.
        MainActivity main = login("13800000003");
        assertEquals(View.VISIBLE, main.findViewById(R.id.complete_ll).getVisibility());
        assertEquals("完善信息", text(main, R.id.title));
        // The grade menu only exists once gradePowerMenu has been filled, so picking earlier would
        // have nothing to choose from.
        waitFor("grades", () -> ReflectionHelpers.getField(main, "gradePowerMenu") != null);
        // A 专升本 form filled in, then left for another grade: none of its fields are sent.
        tap(main, R.id.grade_but);
        pick(3);
        tap(main, R.id.specialty_but);
        pick(0);
        type(main, R.id.specialty_et, "计算机科学");
        tap(main, R.id.school_et);
        type(main, R.id.school_et, "理工大学");
        // Waits 800 ms, the delay after which profileFormChecksTheCollegeFields shows the school
        // check enabling the button.
        pass(800);
        tap(main, R.id.grade_but);
        // Switching to the third grade entry leaves the college fields filled, so the server
        // record below shows whether they were still sent.
        pick(2);
        assertEquals("高中", text(main, R.id.grade_but));
        tap(main, R.id.complete_but);
        waitFor("tabs", () -> main.findViewById(R.id.main_group).getVisibility() == View.VISIBLE);
        assertTrue(shown(main, "home"));
        // Only the final grade reaches the server: studyId 3 and classId 93, with no majorName key
        // at all.
        assertEquals(3, user("13800000003").get("studyId").getAsInt());
        assertEquals(93, user("13800000003").get("classId").getAsInt());
        assertFalse(user("13800000003").has("majorName"));
    }

    // 专升本 needs a major type, then a major, then a school of two characters or more.
    @Test
    public void profileFormChecksTheCollegeFields() throws Exception {
        MainActivity main = login("13800000003");
        waitFor("grades", () -> ReflectionHelpers.getField(main, "gradePowerMenu") != null);
        tap(main, R.id.grade_but);
        pick(3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.special_book_ll).getVisibility());
        assertFalse(main.findViewById(R.id.complete_but).isEnabled());
        // Each college field refuses focus with a toast until the field before it is set: the
        // major needs a major type, and the school needs a major.
        tap(main, R.id.specialty_et);
        assertEquals("请选择专业类型", toast());
        tap(main, R.id.specialty_but);
        pick(0);
        tap(main, R.id.school_et);
        assertEquals("请填写报考专业", toast());
        type(main, R.id.specialty_et, "计算机科学");
        tap(main, R.id.school_et);
        // A one-character school keeps the button disabled even after 1000 ms.
        type(main, R.id.school_et, "理");
        pass(1000);
        assertFalse(main.findViewById(R.id.complete_but).isEnabled());
        type(main, R.id.school_et, "理工大学");
        // With a valid school the button stays off at 799 ms and enables at exactly 800 ms, so the
        // check fires a fixed delay after the last edit.
        pass(799);
        assertFalse(main.findViewById(R.id.complete_but).isEnabled());
        pass(1);
        assertTrue(main.findViewById(R.id.complete_but).isEnabled());
        tap(main, R.id.complete_but);
        waitFor("tabs", () -> main.findViewById(R.id.main_group).getVisibility() == View.VISIBLE);
        JsonObject u = user("13800000003");
        // All four college values reach the record together with studyId 16, classId 96 and
        // subjectType "1".
        assertEquals(16, u.get("studyId").getAsInt());
        assertEquals(96, u.get("classId").getAsInt());
        assertEquals("计算机科学", u.get("majorName").getAsString());
        assertEquals("理工大学", u.get("targetSchool").getAsString());
        assertEquals("1", u.get("subjectType").getAsString());
    }

    // Job 2
    @Test
    public void tabsShowTheirFragmentsAndEventSixReturnsHome() throws Exception {
        // Account 13800000001 has a complete profile, so login lands on the home tab.
        MainActivity main = login("13800000001");
        assertTrue(shown(main, "home"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab2).getVisibility());
        tap(main, R.id.tab2);
        // Each tab tap shows its own fragment and hides the one before it; the instanceof checks
        // tie each tag to its fragment class.
        assertTrue(shown(main, "course") && !shown(main, "home"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("course") instanceof CourseFragment);
        tap(main, R.id.tab3);
        assertTrue(shown(main, "task") && !shown(main, "course"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("task") instanceof EvaluationFragment);
        tap(main, R.id.tab4);
        assertTrue(shown(main, "mine") && !shown(main, "task"));
        // An EventMessage with code 6 on the default EventBus brings back the home fragment and
        // checks tab1. pass(0) lets the delivery run before the asserts.
        EventBus.getDefault().post(new EventMessage(6, ""));
        pass(0);
        assertTrue(shown(main, "home") && !shown(main, "mine"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragmentV3);
        assertEquals(R.id.tab1, ((android.widget.RadioGroup) main.findViewById(R.id.main_group)).getCheckedRadioButtonId());
    }

    // With funcVideo 0 the course tab is hidden and the other tabs keep their screens.
    @Test
    public void withoutCoursesTheCourseTabIsHidden() throws Exception {
        // For account 13800000002, tab2 is GONE; the other tabs still swap their fragments.
        MainActivity main = login("13800000002");
        assertEquals(View.GONE, main.findViewById(R.id.tab2).getVisibility());
        tap(main, R.id.tab3);
        assertTrue(shown(main, "task"));
        tap(main, R.id.tab4);
        assertTrue(shown(main, "mine") && !shown(main, "task"));
        // With tab2 hidden, no fragment is ever added under the "course" tag.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("course"));
    }

    // Job 3
    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        // The app record is edited before login, so the update check sees versionCode 2 and the
        // name 1.1.0.
        AppDriver.startServer().db.getAsJsonObject("app").addProperty("versionCode", 2);
        AppDriver.server.db.getAsJsonObject("app").addProperty("appVersion", "1.1.0");
        MainActivity main = login("13800000001");
        updateChecked();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertNotNull(find(d.getWindow().getDecorView(), "升级"));
        // The dialog's first text starts with the prompt naming the offered version.
        assertTrue(AppDriver.texts(d.getWindow().getDecorView()).get(0).startsWith("是否升级到1.1.0版本？"));
        tap(d, "升级");
        // Tapping 升级 makes another call on the same client, so waiting again covers the download.
        updateChecked();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK MIME type, and the downloaded file exists in the
        // cache folder.
        assertTrue(new File(main.getCacheDir(), "student-1.0.0.apk").exists());
    }

    @Test
    public void theSameVersionShowsNoUpdateDialog() throws Exception {
        login("13800000001");
        // With the server's app record left unedited, no AlertDialog is ever created.
        updateChecked();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Job 4
    @Test
    public void mineTabShowsTheUserCardAndOpensEachEntry() throws Exception {
        MainActivity main = login("13800000001");
        // The name is changed on the server after login but before the tab opens, so seeing 李小明
        // proves the card loaded it from the server.
        user("13800000001").addProperty("userName", "李小明");
        tap(main, R.id.tab4);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        View v = mine.getView();
        waitFor("user card", () -> text(v, R.id.tv_username).equals("李小明"));
        assertEquals("高一(1)班", text(v, R.id.tv_class));
        assertEquals("VIP会员中心", text(v, R.id._tv_vip_name));
        assertEquals("立即开通", text(v, R.id.tv_open_vip));
        user("13800000001").addProperty("className", "高一(5)班");
        // Event code 3 makes the card reload, which picks up the className changed just before.
        EventBus.getDefault().post(new EventMessage(3, ""));
        waitFor("card refresh", () -> text(v, R.id.tv_class).equals("高一(5)班"));
        List<Class<?>> opened = new ArrayList<>();
        RecyclerView rv = v.findViewById(R.id.rv_menu);
        // Clicking each row should start exactly one activity. Its class is found through the
        // package manager and recorded in row order.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            row(rv, i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(Class.forName(next.resolveActivity(main.getPackageManager()).getClassName()));
        }
        assertEquals(Arrays.asList(ClassActivity.class, MobileActivity.class, FindPasswordActivity.class, QuestionCollectionActivity.class,
                InviteCodeActivity.class, FeedbackActivity.class, AboutActivity.class), opened);
    }

    // Membership (set here by test code only) shows the renew label, the plan and its end date.
    @Test
    public void aMemberSeesTheRenewLabelAndPlan() throws Exception {
        AppDriver.startServer();
        // LocalDate.toString gives the ISO year-month-day form, which the end-date label must
        // repeat exactly.
        String end = LocalDate.now().plusDays(30).toString();
        AppDriver.member(1, end);
        View v = mine("13800000001").getView();
        waitFor("member card", () -> text(v, R.id.tv_open_vip).equals("立即续费"));
        assertEquals("高中会员", text(v, R.id._tv_vip_name));
        // The label is "数学会员 ", then the end date, then 到期.
        assertEquals("数学会员 " + end + "到期", text(v, R.id.tv_vip_date));
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the next test does not find this test's
        // server still running.
        AppDriver.stopServer();
    }
}
