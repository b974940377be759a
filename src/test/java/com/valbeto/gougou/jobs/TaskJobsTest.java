package com.valbeto.gougou.jobs;

import static com.valbeto.gougou.AppDriver.find;
import static com.valbeto.gougou.AppDriver.follow;
import static com.valbeto.gougou.AppDriver.pass;
import static com.valbeto.gougou.AppDriver.settle;
import static com.valbeto.gougou.AppDriver.tap;
import static com.valbeto.gougou.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.skydoves.powermenu.PowerMenuItem;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ExamActivity;
import com.valbeto.gougou.activity.JobReportActivity;
import com.valbeto.gougou.activity.QuestionDetailsActivity;
import com.valbeto.gougou.activity.TakePhotoActivity;
import com.valbeto.gougou.activity.Task2Activity;
import com.valbeto.gougou.activity.WorkActivity;
import com.valbeto.gougou.fragment.QuestionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    static MainActivity login() throws Exception {
        return AppDriver.loginAs("13800000001", "abc12345");
    }

    /** Opens the home entry with this id. */
    static Activity entry(MainActivity main, int id) {
        tap(main, id);
        return follow(main);
    }

    /** Picks the entry with this title in the drop-down menu shown last. */
    static void pick(String title) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = find(content, ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PowerMenuItem) list.getAdapter().getItem(i)).getTitle().toString().contains(title)) {
                list.performItemClick(null, i, 0);
                pass(0);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row view at position, laid out. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        pass(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    // Job 1
    @Test
    public void taskEntriesShowTheBookTreeTheTeachersTasksAndTheTabs() throws Exception {
        MainActivity main = login();
        Activity task = entry(main, R.id.rl1);
        assertTrue(task instanceof Task2Activity);
        waitFor("subjects", () -> text(task, R.id.subject_tv).length() > 0);
        tap(task, R.id.subject_fl);
        pick("英语");
        waitFor("no book", () -> text(task, R.id.ta_tv).equals("暂无教辅"));
        tap(task, R.id.add_rl);
        Activity ta = follow(task);
        settle();
        RecyclerView books = ta.findViewById(R.id.ta_rv);
        assertEquals(1, books.getAdapter().getItemCount());
        row(books, 0).performClick();
        tap(ta, R.id.search_sure_btn);
        waitFor("sync", ta::isFinishing);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        tap(task, R.id.subject_fl);
        pick("英语");
        waitFor("the book", () -> text(task, R.id.ta_tv).equals("人教版 英语 必修第一册"));
        ExpandableListView tree = task.findViewById(R.id.task_ev);
        waitFor("the tree", () -> tree.getExpandableListAdapter().getGroupCount() == 1);
        tree.expandGroup(0);
        pass(50);
        assertNotNull(find(tree, "Unit 1 定语从句"));
        find(tree, "作答").performClick();
        settle();
        assertEquals(3, started(task, WorkActivity.class).getIntExtra("joinType", 0));
        // The teacher's tasks of 英语: homework 2 is handed in, its essay not yet graded.
        tap(task, R.id.module_fl);
        pick("教师布置");
        RecyclerView rows = task.findViewById(R.id.lay_rv);
        waitFor("the teacher's tasks", () -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("定语从句 课时作业", ((TextView) row.findViewById(R.id.t_title)).getText().toString());
        assertEquals("已作答", ((TextView) row.findViewById(R.id.t_s)).getText().toString());
        find(row, "批改").performClick();
        assertEquals(4, started(task, QuestionDetailsActivity.class).getIntExtra("correctType", 0));
        find(row, "详情").performClick();
        assertEquals(2, started(task, QuestionDetailsActivity.class).getIntExtra("jobId", 0));
        tap(task, R.id.status_fl);
        pick("未作答");
        waitFor("the empty list", () -> find(rows, "未找到数据") != null);
        tap(task, R.id.subject_fl);
        pick("数学");
        waitFor("数学's homework", () -> rows.getAdapter().getItemCount() == 1);
        find(row(rows, 0), "作答").performClick();
        assertEquals(1, started(task, WorkActivity.class).getIntExtra("jobId", 0));
        // Tests (type 2) and exams (type 3): a tab of unfinished tasks, then one a subject.
        Activity tests = entry(main, R.id.rl3);
        assertEquals("自测", text(tests, R.id.title));
        RecyclerView undone = tab(tests, 0);
        waitFor("unfinished tests", () -> undone.getAdapter().getItemCount() == 1);
        assertNotNull(find(row(undone, 0), "函数综合练习卷"));
        RecyclerView english = tab(tests, 3);
        waitFor("英语's tests", () -> english.getAdapter().getItemCount() == 1);
        find(row(english, 0), "报告").performClick();
        assertEquals(3, started(tests, JobReportActivity.class).getIntExtra("jobId", 0));
        Activity exams = entry(main, R.id.rl2);
        RecyclerView maths = tab(exams, 2);
        waitFor("数学's exams", () -> maths.getAdapter().getItemCount() == 2);
        find(row(maths, 1), "报告").performClick();
        assertEquals(5, started(exams, ExamActivity.class).getIntExtra("jobId", 0));
        find(row(maths, 0), "作答").performClick();
        assertEquals(6, started(exams, WorkActivity.class).getIntExtra("jobId", 0));
    }

    // Job 2
    @Test
    public void aPaperIsAnsweredOnItsPageAndByPhotoThenHandedIn() throws Exception {
        MainActivity main = login();
        Activity tests = entry(main, R.id.rl3);
        RecyclerView undone = tab(tests, 0);
        waitFor("unfinished tests", () -> undone.getAdapter().getItemCount() == 1);
        find(row(undone, 0), "作答").performClick();
        WorkActivity work = (WorkActivity) follow(tests);
        List<QuestionFragment> pages = ReflectionHelpers.getField(work, "fragments");
        waitFor("the questions", () -> pages.size() == 5);
        tap(dialogWith("主观题作答需要连接智能笔，是否前往连接"), "不再提示");
        assertEquals("/5", text(work, R.id.tv_total));
        answerOnPage(pages.get(0), 1001, "b");
        waitFor("the next question", () -> text(work, R.id.tv_index).equals("2"));
        answerOnPage(pages.get(1), 1005, "A");
        waitFor("the next question", () -> text(work, R.id.tv_index).equals("3"));
        ((ViewPager) work.findViewById(R.id.view_pager)).setCurrentItem(4);
        pass(0);
        photo(pages.get(4));
        tap(work, R.id.tv_right);
        settle();
        JsonObject b = answer(4, 1001), a = answer(4, 1005), essay = answer(4, 1007);
        assertEquals(5, b.get("score").getAsInt());
        assertEquals(0, a.get("score").getAsInt());
        assertTrue(essay.get("studentAnswer").getAsString().startsWith(AppDriver.server.url + "upload/"));
        Dialog index = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("单选题", "1", "2", "3", "多选题", "4", "解答题", "5"), AppDriver.texts(find(index.getWindow().getDecorView(), RecyclerView.class)));
        tap(index, "提交");
        tap(dialogWith("你有2道题目未作答，确定要提交吗"), "确定");
        waitFor("handing in", work::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(find(undone, "函数综合练习卷"));
        RecyclerView maths = tab(tests, 2);
        waitFor("数学's tests", () -> maths.getAdapter().getItemCount() == 1);
        assertEquals("已完成", ((TextView) row(maths, 0).findViewById(R.id.tv_tag)).getText().toString());
    }

    /** Answers a question as the answer page does when an option is tapped. */
    static void answerOnPage(QuestionFragment page, int questionId, String option) throws Exception {
        Object js = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getJavascriptInterface("android");
        Method set = js.getClass().getMethod("setAnswer", int.class, String.class);
        set.setAccessible(true);
        set.invoke(js, questionId, option);
        pass(0);
    }

    /** Takes a photo for the page as the host's camera does: TakePhotoActivity hands back the picture's path. */
    static void photo(QuestionFragment page) throws Exception {
        page.getView().findViewById(R.id.tv_camera).performClick();
        Intent camera = started(page.getActivity(), TakePhotoActivity.class);
        File f = new File(page.getContext().getCacheDir(), "answer.png");
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page.getActivity()).receiveResult(camera, 2, new Intent().putExtra("path", f.getAbsolutePath()));
        pass(0);
    }

    /** The stand-in's record of user 1's answer to a question of a job. */
    static JsonObject answer(int jobId, int questionId) {
        for (JsonElement e : AppDriver.server.db.getAsJsonObject("work").getAsJsonArray("answers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == 1 && o.get("jobId").getAsInt() == jobId && o.get("questionId").getAsInt() == questionId) {
                return o;
            }
        }
        return null;
    }

    /** The shown dialog holding this text, newest first. */
    static Dialog dialogWith(String text) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with " + text);
    }

    /** Shows the tab at this index and returns its task list. */
    static RecyclerView tab(Activity a, int index) {
        ViewPager vp = a.findViewById(R.id.vp);
        waitFor("the tabs", () -> vp.getAdapter() != null && vp.getAdapter().getCount() == 5);
        vp.setCurrentItem(index);
        pass(0);
        List<Fragment> fragments = ReflectionHelpers.getField(a, "fragments");
        return fragments.get(index).getView().findViewById(R.id.rv_task);
    }

    /** The screen a asked for last, which must be of class c. */
    static Intent started(Activity a, Class<?> c) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }
}
