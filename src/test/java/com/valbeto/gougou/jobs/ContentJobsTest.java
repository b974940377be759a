/*
 * Drives the content screens after a login: the home tab, article list and detail, live lessons,
 * the course tab with its subject wheel and video player, paging, and the member paywall. Tests
 * read and edit the server's JSON records through server.db, so seed finds a record, grow adds
 * copies to force paging, and view counts and joined lists are checked there after the screens
 * act. count, opened and waitFor let each step poll until a list or screen settles before
 * asserting.
 */
package com.valbeto.gougou.jobs;

import static com.valbeto.gougou.AppDriver.login;
import static com.valbeto.gougou.AppDriver.member;
import static com.valbeto.gougou.AppDriver.open;
import static com.valbeto.gougou.AppDriver.row;
import static com.valbeto.gougou.AppDriver.server;
import static com.valbeto.gougou.AppDriver.started;
import static com.valbeto.gougou.AppDriver.tap;
import static com.valbeto.gougou.AppDriver.text;
import static com.valbeto.gougou.AppDriver.waitFor;
import static com.valbeto.gougou.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ArticleActivity;
import com.valbeto.gougou.activity.ArticleDActivity;
import com.valbeto.gougou.activity.ErrorsActivity;
import com.valbeto.gougou.activity.LiveActivity;
import com.valbeto.gougou.activity.LiveDetaActivity;
import com.valbeto.gougou.activity.Task2Activity;
import com.valbeto.gougou.activity.VideoActivity;
import com.valbeto.gougou.activity.VipCenterV2Activity;
import com.valbeto.gougou.utils.JzvdStdUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
        // The player library keeps the playing view in a static, which a new process would not have.
        Jzvd.CURRENT_JZVD = null;
    }

    /**
     * A list with no adapter yet counts as empty, so waitFor can poll before the screen has set
     * one.
     */
    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    // The intent of the screen of class c a click on v starts.
    static Intent opened(Activity a, View v, Class<?> c) {
        tap(v);
        return started(a, c);
    }

    // The unfinished homework, test and exam counts on the badges.
    static String badges(Fragment home) {
        int[] n = new int[3];
        String[] names = {"homeworkBadge", "testBadge", "examBadge"};
        for (int i = 0; i < 3; i++) {
            // The badge count sits in a field the badge view keeps private, reached by reflection
            // on the fragment's three badge fields.
            n[i] = ReflectionHelpers.getField(ReflectionHelpers.getField(home, names[i]), "mBadgeNumber");
        }
        return Arrays.toString(n);
    }

    /**
     * Returns the first record of the named list whose key equals id as an int, or null if none
     * does. The object returned is the live record, so edits to it change what the server serves.
     */
    static JsonObject seed(String list, String key, int id) {
        for (JsonElement e : server.db.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsNewestArticlesNameAndJobCountsAndOpensEachEntry() throws Exception {
        MainActivity main = login();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        View v = home.getView();
        RecyclerView essays = v.findViewById(R.id.essay_rv);
        int[] n = new int[3];
        // The expected badge counts come from the server itself, asked with the stored token.
        // jobType runs 1 to 3, so a record with jobType 1 fills n[0].
        for (JsonElement e : JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder().url(server.url + "job/getJobsNum")
                .header("Authorization", Hawk.<String>get("token")).build()).execute().body().string()).getAsJsonObject().getAsJsonArray("data")) {
            n[e.getAsJsonObject().get("jobType").getAsInt() - 1] = e.getAsJsonObject().get("notCompleteNum").getAsInt();
        }
        String counts = Arrays.toString(n);
        // The home tab loads in pieces, so the wait covers the two articles, all three badges, the
        // greeting and the stored subject code.
        waitFor("the home tab", () -> count(essays) == 2 && badges(home).equals(counts) && text(v, R.id.h_name).length() > 0
                && Hawk.get("subject_code") != null);
        assertEquals("李同学同学，你好", text(v, R.id.h_name));
        assertEquals("考前一周复习安排", text(row(essays, 0), R.id.a_title));
        assertEquals("英语阅读提速方法", text(row(essays, 1), R.id.a_title));
        opened(main, v.findViewById(R.id.see_more_tv), ArticleActivity.class);
        opened(main, v.findViewById(R.id.h_live_iv), LiveActivity.class);
        opened(main, v.findViewById(R.id.h_wq_iv), ErrorsActivity.class);
        int[] tiles = {R.id.rl1, R.id.rl2, R.id.rl3};
        for (int i = 0; i < 3; i++) {
            Intent task = opened(main, v.findViewById(tiles[i]), Task2Activity.class);
            // The three tiles do not open their types in tile order: rl1 opens type 1, rl2 type 3
            // and rl3 type 2.
            assertEquals(new int[]{1, 3, 2}[i], task.getIntExtra("type", 0));
        }
        Intent article = opened(main, row(essays, 1), ArticleDActivity.class);
        // The second article row opens the article with id 4.
        assertEquals(4, article.getIntExtra("id", 0));
    }

    @Test
    public void articlesPageToTheEndAndOneOpensWithTitleAndContent() throws Exception {
        MainActivity main = login();
        ArticleActivity list = (ArticleActivity) open(main, main.findViewById(R.id.see_more_tv));
        RecyclerView rv = list.findViewById(R.id.a_rv);
        waitFor("the articles", () -> count(rv) == 5);
        SmartRefreshLayout srl = list.findViewById(R.id.a_srl);
        // All five articles fit on the first page, so a load-more attempt is expected to be
        // refused.
        assertEquals(false, srl.autoLoadMore());
        ArticleDActivity article = (ArticleDActivity) open(list, row(rv, 2));
        waitForText(article, "数学压轴题的拆解思路");
        assertTrue(shadowOf((WebView) article.findViewById(R.id.a_wv)).getLastLoadDataWithBaseURL().data.contains("先画图"));
    }

    @Test
    public void liveLessonsOpenSignUpShowBookedAndPlayWhenOn() throws Exception {
        MainActivity main = login();
        LiveActivity list = (LiveActivity) open(main, main.findViewById(R.id.h_live_iv));
        RecyclerView rv = list.findViewById(R.id.live_rv);
        waitFor("the lessons", () -> count(rv) == 4);
        LiveDetaActivity lesson = (LiveDetaActivity) open(list, row(rv, 2).findViewById(R.id.register_now_btn));
        waitForText(lesson, "英语完形填空技巧");
        assertEquals("陈老师", text(lesson, R.id.live_teach_name));
        tap(lesson, R.id.register_now_btn);
        waitFor("signing up", lesson::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The list only learns about the sign-up through this result, which makes it reload and
        // show the row as booked.
        shadowOf(list).receiveResult(new Intent(list, LiveDetaActivity.class), Activity.RESULT_CANCELED, null);
        waitFor("the booked lesson", () -> text(row(rv, 2), R.id.register_now_btn).equals("已预约直播"));
        LiveDetaActivity booked = (LiveDetaActivity) open(list, row(rv, 2).findViewById(R.id.register_now_btn));
        waitForText(booked, "已预约");
        // Row 0 is a lesson already on air; after signing up, reopening it shows the player and
        // hides the lesson info.
        LiveDetaActivity on = (LiveDetaActivity) open(list, row(rv, 0).findViewById(R.id.register_now_btn));
        waitForText(on, "函数与导数专题直播");
        tap(on, R.id.register_now_btn);
        waitFor("signing up", on::isFinishing);
        on = (LiveDetaActivity) open(list, row(rv, 0).findViewById(R.id.register_now_btn));
        waitForText(on, "正在直播");
        assertEquals(View.VISIBLE, on.findViewById(R.id.play_tx_cloud_view).getVisibility());
        assertEquals(View.GONE, on.findViewById(R.id.t_cl_info).getVisibility());
    }

    // Opens the course tab's subject picker and turns its wheel one row (two text heights) up: 语文 to 数学.
    static View subjectsTurnedToMath(Fragment course) {
        course.getView().findViewById(R.id.course_all_tv).performClick();
        waitFor("the subjects", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.selector_wv) != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView wheel = picker.findViewById(R.id.selector_wv);
        // The drag is one row long. For example, with scaledDensity 2 the row is 72 px and the
        // finger moves from y 144 up to 72.
        float row = wheel.getResources().getDisplayMetrics().scaledDensity * 36;
        // Every event uses the same time, so the wheel sees a drag with no elapsed time between
        // its steps.
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 2 * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, row, 0));
        return picker;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courseTabFiltersBySubjectAndAFreeVideoLoadsWithRelatedCoursesPlaysAndCountsTheView() throws Exception {
        MainActivity main = login();
        tap(main, R.id.tab2);
        Fragment course = main.getSupportFragmentManager().findFragmentByTag("course");
        RecyclerView rv = course.getView().findViewById(R.id.course_rv);
        ViewPager today = course.getView().findViewById(R.id.course_view_pager);
        // The wait needs both the five past courses and the two cards of today's pager before
        // anything is checked.
        waitFor("the courses", () -> count(rv) == 5 && today.getAdapter() != null && today.getAdapter().getCount() == 2);
        // Today's card sits at the top, its title and teacher shown whole inside the pager.
        assertEquals(0, today.getTop());
        for (String s : new String[]{"阅读理解精讲", "陈老师"}) {
            View shown = AppDriver.find(today, s);
            Rect r = new Rect();
            // The whole height of each text must be visible on screen, so neither is clipped by
            // the pager.
            assertTrue(s, shown.getGlobalVisibleRect(r) && r.height() == shown.getHeight());
        }
        // Turning the wheel, then cancelling, leaves the subject as it was.
        subjectsTurnedToMath(course).findViewById(R.id.selector_cancel_tv).performClick();
        assertEquals("全部", text(course.getView(), R.id.course_all_tv));
        subjectsTurnedToMath(course).findViewById(R.id.selector_sure_tv).performClick();
        // Picking 数学 narrows the list to three courses and today's cards to one.
        waitFor("math courses", () -> count(rv) == 3 && today.getAdapter().getCount() == 1);
        assertEquals("数学", text(course.getView(), R.id.course_all_tv));
        VideoActivity video = (VideoActivity) open(main, row(rv, 0));
        JzvdStdUtils player = video.findViewById(R.id.videoPlayer);
        RecyclerView related = video.findViewById(R.id.related_rv);
        waitFor("the video and related courses", () -> "三角函数图像".contentEquals(player.titleTextView.getText()) && count(related) == 3);
        // Opening the video makes the server count a view, and the test waits until video 13's
        // count reads 13.
        waitFor("the view count", () -> seed("videos", "id", 13).get("viewCount").getAsInt() == 13);
        assertEquals(server.url + "upload/course/13.mp4", player.jzDataSource.getCurrentUrl());
        // Robolectric's media player needs info for this address before it can prepare it; the
        // file is given 60 000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url + "upload/course/13.mp4"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        tap(player.startButton);
        // Starting playback brings up a dialog, and its positive button must be tapped before the
        // player goes on.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The surface the system would hand over once the player's view is drawn.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
        // Playback only starts once both PREPARED is reached and the player reports it is playing.
        waitFor("playing", () -> player.state == Jzvd.STATE_PREPARED && player.mediaInterface.isPlaying());
        // A video whose subject has no other course (moved to 语文 here) shows an empty related list.
        seed("videos", "id", 13).addProperty("subjectId", 1);
        VideoActivity alone = (VideoActivity) open(main, row(rv, 0));
        RecyclerView none = alone.findViewById(R.id.related_rv);
        // The adapter still reports one row while its data list is empty.
        waitFor("the empty related list", () -> count(none) == 1 && ((BaseQuickAdapter<?, ?>) none.getAdapter()).getData().isEmpty());
    }

    // Adds n copies of the list's entry `of` to the stand-in, numbered from `from` under key.
    static void grow(String list, String key, int of, int from, int n) {
        for (int i = 0; i < n; i++) {
            // Each copy is a deep copy, so changing its key leaves the seed record as it was. For
            // example grow("articles", "id", 1, 100, 12) adds ids 100 to 111.
            JsonObject o = seed(list, key, of).deepCopy();
            o.addProperty(key, from + i);
            server.db.getAsJsonArray(list).add(o);
        }
    }

    /**
     * The first autoLoadMore must start a load that brings the list to rows; a second one is
     * expected to be refused once the last page is in.
     */
    static void loadMore(SmartRefreshLayout srl, RecyclerView rv, int rows) {
        assertTrue(srl.autoLoadMore());
        waitFor(rows + " rows", () -> count(rv) == rows);
        assertEquals(false, srl.autoLoadMore());
    }

    @Test
    public void listsLoadMoreUntilTheLastPageAndRefreshFromTheFirst() throws Exception {
        MainActivity main = login();
        grow("articles", "id", 1, 100, 12);
        grow("lives", "liveId", 1, 100, 12);
        // The extra records give 17 articles, 16 lessons and 16 past courses, each more than the
        // first page of 15, so each list needs exactly one load-more.
        grow("videos", "id", 13, 100, 11);
        Activity articles = open(main, main.findViewById(R.id.see_more_tv));
        RecyclerView rv = articles.findViewById(R.id.a_rv);
        waitFor("the first page of articles", () -> count(rv) == 15);
        loadMore(articles.findViewById(R.id.a_srl), rv, 17);
        Activity lives = open(main, main.findViewById(R.id.h_live_iv));
        RecyclerView lrv = lives.findViewById(R.id.live_rv);
        waitFor("the first page of lessons", () -> count(lrv) == 15);
        loadMore(lives.findViewById(R.id.live_srl), lrv, 16);
        tap(main, R.id.tab2);
        View course = main.getSupportFragmentManager().findFragmentByTag("course").getView();
        RecyclerView crv = course.findViewById(R.id.course_rv);
        SmartRefreshLayout csrl = course.findViewById(R.id.course_layout);
        waitFor("the first page of past courses", () -> count(crv) == 15);
        loadMore(csrl, crv, 16);
        // Refreshing goes back to the first page of 15 and turns load-more on again.
        assertTrue(csrl.autoRefresh());
        waitFor("the first page again", () -> count(crv) == 15 && !csrl.isRefreshing());
        assertTrue(csrl.isEnableLoadMore());
    }

    @Test
    public void paidLessonsAndMemberVideosSendNonMembersToThePaywallOnly() throws Exception {
        MainActivity main = login();
        LiveActivity list = (LiveActivity) open(main, main.findViewById(R.id.h_live_iv));
        RecyclerView rv = list.findViewById(R.id.live_rv);
        waitFor("the lessons", () -> count(rv) == 4);
        LiveDetaActivity paid = (LiveDetaActivity) open(list, row(rv, 1).findViewById(R.id.register_now_btn));
        waitForText(paid, "物理电磁学冲刺（会员）");
        Intent vip = opened(paid, paid.findViewById(R.id.register_now_btn), VipCenterV2Activity.class);
        // The paid lesson sends a non-member to the member center with goodsType 6.
        assertEquals(6, vip.getIntExtra("goodsType", 0));
        tap(main, R.id.tab2);
        RecyclerView courses = main.getSupportFragmentManager().findFragmentByTag("course").getView().findViewById(R.id.course_rv);
        waitFor("the courses", () -> count(courses) == 5);
        VideoActivity locked = (VideoActivity) open(main, row(courses, 2));
        waitFor("the locked video", () -> locked.findViewById(R.id.is_vip_ll).getVisibility() == View.VISIBLE);
        assertEquals("9.9元解锁", text(locked, R.id.single_charge_btn));
        // The locked video shows the unlock offer and keeps the player's start button disabled.
        assertEquals(false, ((JzvdStdUtils) locked.findViewById(R.id.videoPlayer)).startButton.isEnabled());
        opened(locked, locked.findViewById(R.id.video_vip_btn), VipCenterV2Activity.class);
        VideoActivity preview = (VideoActivity) open(main, row(courses, 1));
        JzvdStdUtils player = preview.findViewById(R.id.videoPlayer);
        waitFor("the preview", () -> preview.findViewById(R.id.try_is_vip_ll).getVisibility() == View.VISIBLE);
        // A non-member gets the free preview file of video 14.
        assertEquals(server.url + "upload/course/14-free.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(5, seed("videos", "id", 15).get("viewCount").getAsInt());
        // These counts are read after both non-member opens and are compared with the member open
        // below, which moves video 14 from 8 to 9.
        assertEquals(8, seed("videos", "id", 14).get("viewCount").getAsInt());
        // The member calls come before the screens are reopened, so the new screens load with the
        // membership in place.
        member(2, "2099-12-31");
        member(3, "2099-12-31");
        LiveDetaActivity member = (LiveDetaActivity) open(list, row(rv, 1).findViewById(R.id.register_now_btn));
        waitForText(member, "物理电磁学冲刺（会员）");
        tap(member, R.id.register_now_btn);
        waitFor("joining as a member", member::isFinishing);
        // Joining as a member adds 1 to live 3's joined list on the server.
        assertTrue(seed("lives", "liveId", 3).getAsJsonArray("joined").contains(new JsonPrimitive(1)));
        VideoActivity full = (VideoActivity) open(main, row(courses, 1));
        waitFor("the member's view count", () -> seed("videos", "id", 14).get("viewCount").getAsInt() == 9);
        assertEquals(View.GONE, full.findViewById(R.id.is_vip_ll).getVisibility());
        // As a member the lock is hidden and the full file plays instead of the preview.
        assertEquals(server.url + "upload/course/14.mp4", ((JzvdStdUtils) full.findViewById(R.id.videoPlayer)).jzDataSource.getCurrentUrl());
    }
}
