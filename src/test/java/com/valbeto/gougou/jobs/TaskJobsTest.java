/*
 * Drives the task, test, exam and practice screens: opening lists, answering and grading papers
 * through the web pages' setAnswer hook, and replaying smart-pen dots and coordinates. It then
 * asserts both the screens and the records in AppDriver.server's JSON db. Shared helpers reach the
 * screens (entry, tab, pick, penPaper, questions), read private fragment lists by reflection
 * (pages, questions, tab), build inputs (dot, png, answerOnPage, photo) and read db records
 * (answer, task). Many waits compare list sizes with fixed counts, so those counts are tied to the
 * served data. tearDown stops the server after each test.
 */
package com.valbeto.gougou.jobs;

import static com.valbeto.gougou.AppDriver.dialogWith;
import static com.valbeto.gougou.AppDriver.find;
import static com.valbeto.gougou.AppDriver.follow;
import static com.valbeto.gougou.AppDriver.js;
import static com.valbeto.gougou.AppDriver.loaded;
import static com.valbeto.gougou.AppDriver.login;
import static com.valbeto.gougou.AppDriver.menu;
import static com.valbeto.gougou.AppDriver.open;
import static com.valbeto.gougou.AppDriver.pass;
import static com.valbeto.gougou.AppDriver.root;
import static com.valbeto.gougou.AppDriver.row;
import static com.valbeto.gougou.AppDriver.settle;
import static com.valbeto.gougou.AppDriver.started;
import static com.valbeto.gougou.AppDriver.takePhoto;
import static com.valbeto.gougou.AppDriver.tap;
import static com.valbeto.gougou.AppDriver.text;
import static com.valbeto.gougou.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.skydoves.powermenu.PowerMenuItem;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.data.BleDevice;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.CorrectActivity;
import com.valbeto.gougou.activity.ExamActivity;
import com.valbeto.gougou.activity.JobReportActivity;
import com.valbeto.gougou.activity.MentionPointsTraningActivity;
import com.valbeto.gougou.activity.QuestionDetailsActivity;
import com.valbeto.gougou.activity.SelectDeviceActivity;
import com.valbeto.gougou.activity.Task2Activity;
import com.valbeto.gougou.activity.TrainingReportActivity;
import com.valbeto.gougou.activity.WorkActivity;
import com.valbeto.gougou.fragment.QuestionFragment;
import com.valbeto.gougou.service.PenService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    /** Opens the home entry with this id. */
    static Activity entry(MainActivity main, int id) {
        return open(main, main.findViewById(id));
    }

    /** Picks the entry with this title in the drop-down menu shown last. */
    static void pick(String title) {
        // menu() gives the list of the drop-down shown last, so pick must follow straight after
        // the tap that opens it.
        ListView list = menu();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches with contains, so the first entry in adapter order whose title includes the
            // text is picked. A short title can therefore match a longer one.
            if (((PowerMenuItem) list.getAdapter().getItem(i)).getTitle().toString().contains(title)) {
                // A null view and id 0 fire the list's item listener by position alone.
                list.performItemClick(null, i, 0);
                pass(0);
                return;
            }
        }
        // Thrown when no entry matches, so a missing subject or module fails the test here, not in
        // a later wait.
        throw new AssertionError("no menu entry " + title);
    }

    // Job 1
    @Test
    public void taskEntriesShowTheBookTreeTheTeachersTasksAndTheTabs() throws Exception {
        MainActivity main = login();
        Activity task = entry(main, R.id.rl1);
        // The rl1 home entry must open Task2Activity.
        assertTrue(task instanceof Task2Activity);
        waitFor("subjects", () -> text(task, R.id.subject_tv).length() > 0);
        tap(task, R.id.subject_fl);
        pick("英语");
        // Until a book is synced, the English subject shows the 暂无教辅 label.
        waitFor("no book", () -> text(task, R.id.ta_tv).equals("暂无教辅"));
        tap(task, R.id.add_rl);
        Activity ta = follow(task);
        settle();
        RecyclerView books = ta.findViewById(R.id.ta_rv);
        assertEquals(1, books.getAdapter().getItemCount());
        row(books, 0).performClick();
        tap(ta, R.id.search_sure_btn);
        // The book screen finishes itself once the sync succeeds, so isFinishing marks when the
        // toast can be checked.
        waitFor("sync", ta::isFinishing);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // English is picked again so the task screen loads once more and shows the book just
        // synced.
        tap(task, R.id.subject_fl);
        pick("英语");
        waitFor("the book", () -> text(task, R.id.ta_tv).equals("人教版 英语 必修第一册"));
        ExpandableListView tree = task.findViewById(R.id.task_ev);
        waitFor("the tree", () -> tree.getExpandableListAdapter().getGroupCount() == 1);
        // The group is expanded by hand. pass(50) gives its children time to appear before find
        // searches them.
        tree.expandGroup(0);
        pass(50);
        assertNotNull(find(tree, "Unit 1 定语从句"));
        find(tree, "作答").performClick();
        settle();
        // started returns the intent of the last started activity. Answering from the book tree
        // passes joinType 3.
        assertEquals(3, started(task, WorkActivity.class).getIntExtra("joinType", 0));
        // The teacher's tasks of 英语: homework 2 is handed in, its essay not yet graded.
        tap(task, R.id.module_fl);
        pick("教师布置");
        RecyclerView rows = task.findViewById(R.id.lay_rv);
        waitFor("the teacher's tasks", () -> find(rows, "定语从句 课时作业") != null);
        View row = row(rows, 0);
        assertEquals("定语从句 课时作业", text(row, R.id.t_title));
        assertEquals("已作答", text(row, R.id.t_s));
        find(row, "批改").performClick();
        // Grading from the teacher's task passes correctType 4, and 详情 passes the row's jobId 2.
        assertEquals(4, started(task, QuestionDetailsActivity.class).getIntExtra("correctType", 0));
        find(row, "详情").performClick();
        assertEquals(2, started(task, QuestionDetailsActivity.class).getIntExtra("jobId", 0));
        tap(task, R.id.status_fl);
        pick("未作答");
        // Filtering English to unanswered leaves no rows, shown as the 未找到数据 placeholder.
        waitFor("the empty list", () -> find(rows, "未找到数据") != null);
        tap(task, R.id.subject_fl);
        pick("数学");
        waitFor("数学's homework", () -> find(rows, "函数的单调性与奇偶性 课时作业") != null);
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
        // 16 English exams: the second page of 15 is added to the first, not put in its place.
        for (int i = 0; i < 16; i++) {
            JsonObject exam = task(3).deepCopy();
            exam.addProperty("jobId", 100 + i);
            exam.addProperty("jobType", 3);
            // The copies go into the db before the exam entry opens, so its first load already
            // sees them.
            AppDriver.server.db.getAsJsonObject("work").getAsJsonArray("tasks").add(exam);
        }
        Activity exams = entry(main, R.id.rl2);
        RecyclerView maths = tab(exams, 2);
        waitFor("数学's exams", () -> maths.getAdapter().getItemCount() == 2);
        find(row(maths, 1), "报告").performClick();
        // The maths exam list has two rows: row 1's report is job 5 and row 0's answer button is
        // job 6.
        assertEquals(5, started(exams, ExamActivity.class).getIntExtra("jobId", 0));
        find(row(maths, 0), "作答").performClick();
        assertEquals(6, started(exams, WorkActivity.class).getIntExtra("jobId", 0));
        RecyclerView englishExams = tab(exams, 3);
        // The first load shows 15 of the 16, and loadMore must then bring the count to 16.
        waitFor("the first page of English exams", () -> ContentJobsTest.count(englishExams) == 15);
        ContentJobsTest.loadMore((SmartRefreshLayout) englishExams.getParent(), englishExams, 16);
        // A paper with no questions: 提交 has nothing to hand in and opens nothing.
        task(6).add("questions", new JsonArray());
        find(row(maths, 0), "作答").performClick();
        Activity empty = follow(exams);
        settle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        tap(empty, R.id.tv_right);
        // No dialog titled 提交 appears for the empty paper.
        assertNull(dialogWith("提交"));
    }

    /** Opens the unfinished test (job 4, the pen paper) from the home entry and waits for its questions. */
    static WorkActivity penPaper(Activity tests) {
        // Tab 0 lists unfinished tests. The work screen counts as ready once its fragments list
        // holds five question pages.
        RecyclerView undone = tab(tests, 0);
        waitFor("unfinished tests", () -> undone.getAdapter().getItemCount() == 1);
        find(row(undone, 0), "作答").performClick();
        WorkActivity work = (WorkActivity) follow(tests);
        waitFor("the questions", () -> pages(work).size() == 5);
        return work;
    }

    static List<QuestionFragment> pages(WorkActivity work) {
        // Returns the activity's own list, so pages made later show up through the same reference.
        return ReflectionHelpers.getField(work, "fragments");
    }

    // Job 2
    @Test
    public void aPaperIsAnsweredOnItsPageAndByPhotoThenHandedIn() throws Exception {
        Activity tests = entry(login(), R.id.rl3);
        WorkActivity work = penPaper(tests);
        RecyclerView undone = tab(tests, 0);
        List<QuestionFragment> pages = pages(work);
        // Choosing 不再提示 dismisses the pen prompt before the pages are used.
        tap(dialogWith("主观题作答需要连接智能笔，是否前往连接"), "不再提示");
        assertEquals("/5", text(work, R.id.tv_total));
        // Answered in lower case, question 1001 still scores 5 below. Answering moves the index on
        // to the next question.
        answerOnPage(pages.get(0), 1001, "b");
        waitFor("the next question", () -> text(work, R.id.tv_index).equals("2"));
        answerOnPage(pages.get(1), 1005, "A");
        waitFor("the next question", () -> text(work, R.id.tv_index).equals("3"));
        ((ViewPager) work.findViewById(R.id.view_pager)).setCurrentItem(4);
        pass(0);
        photo(pages.get(4));
        tap(work, R.id.tv_right);
        settle();
        // Each answer is read from the db for job 4. The essay's studentAnswer must be the
        // uploaded photo's URL under the server's upload path.
        JsonObject b = answer(4, 1001), a = answer(4, 1005), essay = answer(4, 1007);
        assertEquals(5, b.get("score").getAsInt());
        assertEquals(0, a.get("score").getAsInt());
        assertTrue(essay.get("studentAnswer").getAsString().startsWith(AppDriver.server.url + "upload/"));
        Dialog index = ShadowDialog.getLatestDialog();
        // The index dialog lists section titles with question numbers: three single choice, one
        // multiple choice, one essay.
        assertEquals(Arrays.asList("单选题", "1", "2", "3", "多选题", "4", "解答题", "5"), AppDriver.texts(find(index.getWindow().getDecorView(), RecyclerView.class)));
        tap(index, "提交");
        // Two of five are unanswered, questions 3 and 4, since 1, 2 and 5 were answered.
        tap(dialogWith("你有2道题目未作答，确定要提交吗"), "确定");
        waitFor("handing in", work::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        settle();
        // Once handed in, the paper leaves the unfinished tab and shows as 已完成 under maths.
        assertNull(find(undone, "函数综合练习卷"));
        RecyclerView maths = tab(tests, 2);
        waitFor("数学's tests", () -> maths.getAdapter().getItemCount() == 1);
        assertEquals("已完成", text(row(maths, 0), R.id.tv_tag));
    }

    // Job 3
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStoredPenIsFoundConnectedAndWritesOnItsQuestion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pen is added to the SDK agent before the service starts. Binding to PenService is
        // routed to this service's binder, so the screens reach this same instance.
        PenCommAgent.GetInstance(app).addPen("00:11:22:33:44:55", "TQL-Pen");
        PenService service = Robolectric.setupService(PenService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PenService.class), service.onBind(null));
        Activity tests = entry(login(), R.id.rl3);
        WorkActivity work = penPaper(tests);
        tap(dialogWith("主观题作答需要连接智能笔，是否前往连接"), "连接智能笔");
        // The pen choice dialog offers both the black and the blue pen. The black one leads to
        // SelectDeviceActivity.
        Dialog menu = dialogWith("黑笔-南方节点");
        assertNotNull(find(menu.getWindow().getDecorView(), "蓝笔-北方节点"));
        tap(menu, "黑笔-南方节点");
        Intent select = started(work, SelectDeviceActivity.class);
        // Bluetooth is enabled and location permission granted before the device screen is built,
        // so its setup runs with both in place.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity device = Robolectric.buildActivity(SelectDeviceActivity.class, select).setup().get();
        RecyclerView pens = device.findViewById(R.id.rv_device);
        waitFor("the pen", () -> find(pens, "00:11:22:33:44:55") != null);
        pens.findContainingItemView(find(pens, "00:11:22:33:44:55")).performClick();
        assertTrue(device.isFinishing());
        // The device screen's result is handed to the work screen by hand, because Robolectric
        // does not pass results between separately built activities.
        shadowOf(work).receiveResult(select, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
        waitFor("the connection", () -> "智能笔连接成功".equals(ShadowToast.getTextOfLatestToast()));
        // Strokes on page 2 inside question 5's area turn to that question and are drawn there.
        PenCommAgent.GetInstance(app).replayDots(dot(Dot.DotType.PEN_DOWN, 2, 50, 100), dot(Dot.DotType.PEN_MOVE, 2, 60, 110),
                dot(Dot.DotType.PEN_UP, 2, 70, 120));
        pass(0);
        assertEquals("5", text(work, R.id.tv_index));
        assertEquals(View.VISIBLE, pages(work).get(4).getView().findViewById(R.id.answer_view).getVisibility());
        tap(work, R.id.tv_right);
        settle();
        JsonObject essay = answer(4, 1007);
        // The down, move and up dots are saved as three points, with penType 1 for this pen.
        assertEquals(3, essay.getAsJsonArray("pointData").size());
        assertEquals(1, essay.get("penType").getAsInt());

        // The blue pen's stroke on the same question is drawn where it was written, and again on reopening.
        BleDevice blue = new BleDevice("TDN-01", "AA:BB:CC:DD:EE:02", -50);
        BlePenStreamManager.getInstance().addPen(blue);
        // iv_right opens the pen choice again, this time for the blue pen.
        tap(work, R.id.iv_right);
        tap(dialogWith("蓝笔-北方节点"), "蓝笔-北方节点");
        Activity devices = follow(work);
        waitFor("the blue pen", () -> find(root(devices), blue.getMac()) != null);
        tap(devices, "连接");
        waitFor("its connection", () -> find(root(devices), "断开") != null);
        BlePenStreamManager.getInstance().replayCoordinates(ErrorBookJobsTest.point(2000, 1500, -26),
                ErrorBookJobsTest.point(3000, 2500, -114), ErrorBookJobsTest.point(4000, 1500, -60));
        pass(0);
        // Checks the middle coordinate (3000, 2500) of the three replayed points.
        assertTrue(inked(work, 3000, 2500));
        tap(work, R.id.tv_right);
        settle();
        // Tapping tv_right saved the answers without handing in, so the test stays unfinished and
        // penPaper can open it again. The ink there must come from the saved stroke.
        WorkActivity again = penPaper(tests);
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        pass(0);
        assertTrue(inked(again, 3000, 2500));
    }

    /** Whether the screen shows ink at the blue pen's point (x, y) on question 5's note. */
    static boolean inked(WorkActivity work, int x, int y) throws Exception {
        // The screenshot written by AppDriver is decoded back into a bitmap to read pixels.
        Bitmap screen = BitmapFactory.decodeFile(AppDriver.screenshot(work, "blue-pen").getPath());
        View note = pages(work).get(4).getView().findViewById(R.id.tdn_note);
        Point at = new Point();
        // getGlobalVisibleRect fills at with the note's top-left offset on screen.
        note.getGlobalVisibleRect(new Rect(), at);
        // Both axes are scaled by the note's height over 7920. For example, a note 792 px high at
        // offset (0, 100) maps (3000, 2500) to (300, 350).
        int cx = at.x + x * note.getHeight() / 7920, cy = at.y + y * note.getHeight() / 7920;
        // A 5×5 window around the point allows for rounding and stroke width. The point must lie
        // at least 2 px inside the bitmap, or getPixel throws.
        for (int i = cx - 2; i <= cx + 2; i++) {
            for (int j = cy - 2; j <= cy + 2; j++) {
                // Any pixel darker than luminance 0.5 counts as ink, so a white note gives false.
                if (Color.luminance(screen.getPixel(i, j)) < 0.5) {
                    return true;
                }
            }
        }
        return false;
    }

    // Job 4
    @Test
    public void detailsShowTheAnswersAndAGradedScoreReachesTheList() throws Exception {
        Activity task = entry(login(), R.id.rl1);
        waitFor("subjects", () -> text(task, R.id.subject_tv).length() > 0);
        tap(task, R.id.subject_fl);
        pick("英语");
        tap(task, R.id.module_fl);
        pick("教师布置");
        RecyclerView rows = task.findViewById(R.id.lay_rv);
        waitFor("the teacher's tasks", () -> find(rows, "定语从句 课时作业") != null);
        find(row(rows, 0), "批改").performClick();
        // The started intent is kept before follow so it can be handed back through receiveResult
        // later, which brings the row's new status.
        Intent grading = shadowOf(task).peekNextStartedActivityForResult().intent;
        Activity details = follow(task);
        List<Fragment> pages = questions(details, 3);
        assertEquals("批改", text(details, R.id.title));
        assertEquals("/3", text(details, R.id.tv_total));
        assertEquals("等级：A", text(details, R.id.tv_score));
        WebView page = pages.get(0).getView().findViewById(R.id.webview);
        // The answer page loads the h5 answerDetail URL. After loaded, the student's answer C must
        // appear in the evaluated JavaScript.
        assertEquals(AppDriver.server.url + "h5/answerDetail", shadowOf(page).getLastLoadedUrl());
        loaded(page);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"studentAnswer\":\"C\""));
        ((ViewPager) details.findViewById(R.id.view_pager)).setCurrentItem(2);
        pass(0);
        assertEquals(View.VISIBLE, pages.get(2).getView().findViewById(R.id.iv_answer).getVisibility());
        assertEquals("满分：15.0", text(details, R.id.tv_total_score));
        tap(details, R.id.tv_my_score);
        // Picks 12 from the score picker that tapping tv_my_score opened.
        AppDriver.pick(12);
        settle();
        assertEquals("12", text(details, R.id.tv_my_score));
        // The score is stored for question 2004 of job 2 at once, before the grading is handed in.
        assertEquals(12, answer(2, 2004).get("score").getAsInt());
        // Handed in from another page, the picked score goes with its own question, not the one shown.
        ((ViewPager) details.findViewById(R.id.view_pager)).setCurrentItem(0);
        pass(0);
        tap(details, R.id.tv_right);
        tap(dialogWith("确定已经完成批改了吗？"), "是");
        waitFor("the grading to end", details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A cancelled result is enough for the list to reload and show 已批阅.
        shadowOf(task).receiveResult(grading, Activity.RESULT_CANCELED, null);
        settle();
        View graded = row(rows, 0);
        assertEquals("已批阅", text(graded, R.id.t_s));
        // The report sums the key's marks and the grader's score (5 + 0 + 12) and ranks it among the graded classmates.
        find(graded, "报告").performClick();
        Activity report = follow(task);
        settle();
        // Total 25 and rank 2 come with the summed score of 17. Grade C is checked on the next
        // line.
        assertEquals(Arrays.asList("17", "25", "2"), ReportJobsTest.circles(report));
        assertEquals("得分等级:C", text(report, R.id.r_score_level));
        // A question collected from the details is kept when the screen is left before the reply.
        int collects = AppDriver.server.db.getAsJsonArray("collects").size();
        find(graded, "详情").performClick();
        // followed returns the controller, so the test can end the screen's life itself.
        ActivityController<? extends Activity> again = AppDriver.followed(task);
        View collect = questions(again.get(), 3).get(0).getView().findViewById(R.id.tv_collection);
        // The stand-in answers nothing while it is held, so the reply comes after the screen is gone.
        synchronized (AppDriver.server) {
            collect.performClick();
            // The screen is paused, stopped and destroyed while the server is held, so it is gone
            // before the reply.
            again.pause().stop().destroy();
        }
        // The count rising by one shows the collect still reached the db after the screen was
        // destroyed.
        waitFor("collecting", () -> AppDriver.server.db.getAsJsonArray("collects").size() == collects + 1);
        settle();
    }

    // Choices are marked against the key in any order and case; a multiple choice is saved when its page is
    // left; an answer the page reports for another question is ignored; what is left unanswered scores 0 at
    // hand-in, so a paper with nothing left to grade is graded at once.
    @Test
    public void choicesAreMarkedAgainstTheKeyAndUnansweredOnesScoreNothing() throws Exception {
        Activity tests = entry(login(), R.id.rl3);
        WorkActivity work = penPaper(tests);
        tap(dialogWith("主观题作答需要连接智能笔，是否前往连接"), "不再提示");
        ViewPager pager = work.findViewById(R.id.view_pager);
        // 1005 is not page 0's question, so this answer is ignored and the index stays at 1.
        answerOnPage(pages(work).get(0), 1005, "D");
        assertEquals("1", text(work, R.id.tv_index));
        pager.setCurrentItem(3);
        pass(0);
        // c, a is in lower case and reversed order, yet it is marked against the key for 5 points
        // once saved.
        answerOnPage(pages(work).get(3), 1003, "c, a");
        settle();
        // Nothing is stored while the multiple choice page is still shown.
        assertNull(answer(4, 1003));
        pager.setCurrentItem(4);
        settle();
        assertEquals(5, answer(4, 1003).get("score").getAsInt());
        tap(work, R.id.tv_right);
        tap(ShadowDialog.getLatestDialog(), "提交");
        // Four are unanswered: 1001, 1005, 1006 and 1007, as the loop below lists.
        tap(dialogWith("你有4道题目未作答，确定要提交吗"), "确定");
        waitFor("handing in", work::isFinishing);
        for (int q : new int[]{1001, 1005, 1006, 1007}) {
            // Each unanswered question is stored with score 0 and isCorrect 1 at hand-in.
            assertEquals(0, answer(4, q).get("score").getAsInt());
            assertEquals(1, answer(4, q).get("isCorrect").getAsInt());
        }
        RecyclerView maths = tab(tests, 2);
        waitFor("数学's tests", () -> maths.getAdapter().getItemCount() == 1);
        View row = row(maths, 0);
        // With nothing left to grade, the row is 已批阅 and its report button shows.
        assertEquals("已批阅", text(row, R.id.tv_tag));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_report).getVisibility());
    }

    // A pen-down inside a question's area on its page turns to that question; the rest of the stroke stays
    // with it wherever it goes; a pen-down on an area's edge, on another page or outside every area keeps
    // the question shown.
    @Test
    public void penDotsGoToTheQuestionWhoseAreaTheStrokeStartsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PenCommAgent pen = PenCommAgent.GetInstance(app);
        // No bind redirect is set here. The pen is added and connected through the agent directly
        // before the paper opens.
        Robolectric.setupService(PenService.class);
        pen.addPen("00:11:22:33:44:66", "TQL-Pen");
        pen.connect("00:11:22:33:44:66");
        WorkActivity work = penPaper(entry(login(), R.id.rl3));
        tap(dialogWith("主观题作答需要连接智能笔，是否前往连接"), "不再提示");
        // The pen-down on page 1 at (50, 80) turns to question 2. The move on page 2 stays with
        // that stroke. The pen-down at (10, 80) keeps question 2 shown, so all three dots go to
        // it.
        pen.replayDots(dot(Dot.DotType.PEN_DOWN, 1, 50, 80), dot(Dot.DotType.PEN_MOVE, 2, 50, 100), dot(Dot.DotType.PEN_DOWN, 1, 10, 80));
        pass(0);
        assertEquals("2", text(work, R.id.tv_index));
        // (50, 100) on page 2 turns to question 5. The same point on page 3 and (195, 100) on page
        // 2 keep it, giving question 5 three dots.
        pen.replayDots(dot(Dot.DotType.PEN_DOWN, 2, 50, 100), dot(Dot.DotType.PEN_DOWN, 3, 50, 100), dot(Dot.DotType.PEN_DOWN, 2, 195, 100));
        pass(0);
        assertEquals("5", text(work, R.id.tv_index));
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(pages(work).get(1), "data")).size());
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(pages(work).get(4), "data")).size());
        // Question 1 received none of the six dots.
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(pages(work).get(0), "data")).size());
    }

    // Job 5
    @Test
    public void wrongAnswersAreCorrectedOnTheAnswerPageAndByPhotoAndShowAgain() throws Exception {
        Activity tests = entry(login(), R.id.rl3);
        RecyclerView english = tab(tests, 3);
        waitFor("英语's tests", () -> english.getAdapter().getItemCount() == 1);
        find(row(english, 0), "详情").performClick();
        Activity details = follow(tests);
        List<Fragment> pages = questions(details, 4);
        ViewPager pager = details.findViewById(R.id.view_pager);
        // A question answered right shows 无需订正.
        assertEquals("无需订正", correction(pages.get(0)).getText().toString());
        // The wrong choice (question 3) is corrected on the answer page.
        pager.setCurrentItem(2);
        pass(0);
        correction(pages.get(2)).performClick();
        Activity correct = follow(details);
        // setAnswer on the correction page gives question index 0 the choice A.
        js(correct.findViewById(R.id.correct_web_view), "setAnswer", 0, "A");
        tap(correct, R.id.tv_right);
        waitFor("the correction", correct::isFinishing);
        // The correction is stored as a revision inside job 3's answer to question 2002.
        assertEquals("A", answer(3, 2002).getAsJsonObject("revision").get("studentAnswer").getAsString());
        assertEquals("已订正", correction(pages.get(2)).getText().toString());
        correction(pages.get(2)).performClick();
        // The page finishes loading before the correction arrives: the correction is still rendered.
        ActivityController<CorrectActivity> detail = Robolectric.buildActivity(CorrectActivity.class, started(details, CorrectActivity.class)).create();
        loaded(detail.get().findViewById(R.id.correct_web_view));
        Activity again = detail.start().postCreate(null).resume().visible().get();
        assertEquals("订正详情", text(again, R.id.title));
        settle();
        WebView page = again.findViewById(R.id.correct_web_view);
        // The correction must appear in the loaded URL before the second load event and again
        // after it.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"studentAnswer\":\"A\""));
        loaded(page);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"studentAnswer\":\"A\""));
        // The essay short of full marks is corrected by a photo.
        pager.setCurrentItem(3);
        pass(0);
        correction(pages.get(3)).performClick();
        Activity essay = follow(details);
        tap(dialogWith("主观题作答需要连接智能笔，是否前往连接"), "不再提示");
        essay.findViewById(R.id.correct_tv_camera).performClick();
        // The PNG bytes are handed back as the camera's picture for the essay correction.
        takePhoto(essay, png());
        tap(essay, R.id.tv_right);
        waitFor("the correction", essay::isFinishing);
        String photo = answer(3, 2004).getAsJsonObject("revision").get("studentAnswer").getAsString();
        // The photo is uploaded, and the revision keeps its URL under the server's upload path.
        assertTrue(photo.startsWith(AppDriver.server.url + "upload/"));
        correction(pages.get(3)).performClick();
        Activity shown = follow(details);
        settle();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.correct_iv_answer).getVisibility());
    }

    // Job 7
    @Test
    public void theTaskTabSearchesFiltersAndOpensPracticeDetailsAndTheTrainingReport() throws Exception {
        MainActivity main = login();
        tap(main, R.id.tab3);
        // The practice list lives in the fragment tagged task that tab3 shows.
        View tab = main.getSupportFragmentManager().findFragmentByTag("task").getView();
        RecyclerView papers = tab.findViewById(R.id.eva_rv);
        // The unfiltered list holds four papers.
        waitFor("the papers", () -> papers.getAdapter().getItemCount() == 4);
        assertNotNull(find(row(papers, 3), "高中数学联赛模拟题"));
        tap(tab.findViewById(R.id.search_btn));
        // Searching with empty text only shows a toast and does not change the list.
        assertEquals("你怎么不输入搜索内容呢？", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.findViewById(R.id.eva_search)).setText("函数");
        tap(tab.findViewById(R.id.search_btn));
        waitFor("the search", () -> papers.getAdapter().getItemCount() == 1);
        assertNotNull(find(row(papers, 0), "函数单调性专题训练"));
        ((EditText) tab.findViewById(R.id.eva_search)).setText("");
        tap(tab.findViewById(R.id.iv_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View filter = popup.getContentView();
        // The subject list is read from the popup's private subjectRV field.
        RecyclerView subjects = ReflectionHelpers.getField(popup, "subjectRV");
        // The filter only applies once the five subjects have loaded.
        waitFor("the subjects", () -> subjects.getAdapter().getItemCount() == 5);
        RecyclerView types = filter.findViewById(R.id.rv_study);
        tap(types.findContainingItemView(find(types, "真题")));
        tap(subjects.findContainingItemView(find(subjects, "数学")));
        // Type 真题 and subject 数学 together leave one paper.
        filter.findViewById(R.id.btn_ok).performClick();
        settle();
        View real = row(papers, 0);
        assertEquals("2023年高考数学全国甲卷（节选）", text(real, R.id.tp_title));
        assertEquals(1, papers.getAdapter().getItemCount());
        // Practising the paper: one right choice, the rest left unanswered, then handed in.
        find(real, "立即做题").performClick();
        // The intent is kept for receiveResult, which lets the list reload and show 查看报告.
        Intent practice = shadowOf(main).peekNextStartedActivityForResult().intent;
        WorkActivity work = (WorkActivity) follow(main);
        waitFor("the questions", () -> pages(work).size() == 4);
        answerOnPage(pages(work).get(0), 1002, "A");
        waitFor("the next question", () -> text(work, R.id.tv_index).equals("2"));
        tap(work, R.id.tv_right);
        tap(ShadowDialog.getLatestDialog(), "提交");
        // Three of the four are unanswered, since only question 1002 was answered.
        tap(dialogWith("你有3道题目未作答，确定要提交吗"), "确定");
        waitFor("handing in", work::isFinishing);
        shadowOf(main).receiveResult(practice, Activity.RESULT_CANCELED, null);
        waitFor("the report button", () -> find(papers, "查看报告") != null);
        find(row(papers, 0), "查看详情").performClick();
        // Practice details open with correctType 1.
        assertEquals(1, started(main, QuestionDetailsActivity.class).getIntExtra("correctType", 0));
        find(row(papers, 0), "查看报告").performClick();
        Activity report = follow(main);
        assertTrue(report instanceof TrainingReportActivity);
        settle();
        assertEquals("2023年高考数学全国甲卷（节选）", text(report, R.id.train_name));
        // Score 5 of 25.0 with grade D: one right choice out of a paper of 25.
        assertEquals(Arrays.asList("5", "25.0", "D"), Arrays.asList(text(report, R.id.score_tv), text(report, R.id.total_score_tv), text(report, R.id.grade_tv)));
        assertTrue(AppDriver.texts(report.findViewById(R.id.table_objective)).containsAll(Arrays.asList("5/5.0", "100.0%", "0/10.0")));
        // The tab's tv_right opens MentionPointsTraningActivity.
        tap(tab.findViewById(R.id.tv_right));
        started(main, MentionPointsTraningActivity.class);
    }

    /** Waits until the details screen holds its n question pages. */
    static List<Fragment> questions(Activity details, int n) {
        // Allows a null fragments field until the activity sets it. Once size n is reached, the
        // list is read again and returned.
        waitFor("the questions", () -> {
            List<?> pages = ReflectionHelpers.getField(details, "fragments");
            return pages != null && pages.size() == n;
        });
        return ReflectionHelpers.getField(details, "fragments");
    }

    static TextView correction(Fragment page) {
        return page.getView().findViewById(R.id.correct_tv);
    }

    /**
     * Only type, PageID, x and y are set. Every other field of the Dot keeps its default.
     */
    static Dot dot(Dot.DotType type, int page, int x, int y) {
        Dot d = new Dot();
        d.type = type;
        d.PageID = page;
        d.x = x;
        d.y = y;
        return d;
    }

    /** Answers a question as the answer page does when an option is tapped. */
    static void answerOnPage(QuestionFragment page, int questionId, String option) throws Exception {
        // Calls setAnswer in the page's web view with the question id and option text.
        js(page.getView().findViewById(R.id.webview), "setAnswer", questionId, option);
    }

    /** Takes a photo for the page as the host's camera does: TakePhotoActivity hands back the picture's path. */
    static void photo(QuestionFragment page) throws Exception {
        // The camera button is clicked first so the activity is waiting for the picture that
        // takePhoto supplies.
        page.getView().findViewById(R.id.tv_camera).performClick();
        takePhoto(page.getActivity(), png());
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40×30 ARGB bitmap is enough for an upload. PNG is lossless, so the quality
        // argument of 100 has no effect.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The stand-in's record of user 1's answer to a question of a job. */
    static JsonObject answer(int jobId, int questionId) {
        // Scans the answers in order and returns the first match for user 1. It returns null when
        // there is none, which callers rely on through assertNull.
        for (JsonElement e : AppDriver.server.db.getAsJsonObject("work").getAsJsonArray("answers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == 1 && o.get("jobId").getAsInt() == jobId && o.get("questionId").getAsInt() == questionId) {
                return o;
            }
        }
        return null;
    }

    /** The stand-in's job with this id. */
    static JsonObject task(int jobId) {
        // Returns the live db object, so changes made to it reach later fetches. It returns null
        // for an unknown id.
        for (JsonElement e : AppDriver.server.db.getAsJsonObject("work").getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("jobId").getAsInt() == jobId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Shows the tab at this index and returns its task list. */
    static RecyclerView tab(Activity a, int index) {
        ViewPager vp = a.findViewById(R.id.vp);
        // Waits until the pager has all five tabs before switching, since setCurrentItem on an
        // empty adapter has no page to show.
        waitFor("the tabs", () -> vp.getAdapter() != null && vp.getAdapter().getCount() == 5);
        vp.setCurrentItem(index);
        pass(0);
        List<Fragment> fragments = ReflectionHelpers.getField(a, "fragments");
        // Takes the fragment at the same index from the activity's private fragments list. That
        // list's order must therefore match the pager's.
        return fragments.get(index).getView().findViewById(R.id.rv_task);
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }
}
