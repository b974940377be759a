/*
 * Drives the app under Robolectric through the error book: the subject lists drawn in WebViews,
 * question detail, mastered and collected lists, the report, export, similar-question practice and
 * correction, and question search. Each test reaches a screen through the helpers: errorBook logs
 * in and opens the error book, tab selects a subject's page, and js calls the page's bridge
 * methods the way its script would. Results are read back three ways: the last JavaScript the app
 * evaluated, decoded by appended; the latest toast; and the rows held in server.db. State that
 * outlives a single screen sits in AppDriver.server, Hawk's subject_code and the
 * BlePenStreamManager singleton, and tearDown resets the server and the pen manager after every
 * test.
 */
package com.valbeto.gougou.jobs;

import static com.valbeto.gougou.AppDriver.find;
import static com.valbeto.gougou.AppDriver.follow;
import static com.valbeto.gougou.AppDriver.followed;
import static com.valbeto.gougou.AppDriver.js;
import static com.valbeto.gougou.AppDriver.loaded;
import static com.valbeto.gougou.AppDriver.login;
import static com.valbeto.gougou.AppDriver.open;
import static com.valbeto.gougou.AppDriver.pick;
import static com.valbeto.gougou.AppDriver.root;
import static com.valbeto.gougou.AppDriver.server;
import static com.valbeto.gougou.AppDriver.started;
import static com.valbeto.gougou.AppDriver.takePhoto;
import static com.valbeto.gougou.AppDriver.tap;
import static com.valbeto.gougou.AppDriver.text;
import static com.valbeto.gougou.AppDriver.toast;
import static com.valbeto.gougou.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ErrorsActivity;
import com.valbeto.gougou.activity.ErrorsReportDetailActivity;
import com.valbeto.gougou.activity.QuestionCollectionActivity;
import com.valbeto.gougou.activity.SimilarQuestionActivity;
import com.valbeto.gougou.activity.VipCenterV2Activity;
import com.valbeto.gougou.fragment.ErrorBookDetailFragment;
import com.valbeto.gougou.fragment.ErrorBookFragment;
import com.valbeto.gougou.fragment.QuestionCollectionFragment;
import com.valbeto.gougou.fragment.SimilarDetailFragment;
import com.valbeto.gougou.model.QuestionBean;

import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ErrorBookJobsTest {
    /** Logs in and opens the error book from the home tab. */
    static ErrorsActivity errorBook() throws Exception {
        // Same as errorBook(main), but it first logs in and uses the MainActivity that login
        // returns.
        return errorBook(login());
    }

    static ErrorsActivity errorBook(MainActivity main) {
        // The code waits for subject_code before tapping the home icon, because the collection
        // test later compares its fragment's subjectId with this stored value.
        waitFor("the subject code", () -> Hawk.get("subject_code") != null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        // open's result is cast, so the test fails with a ClassCastException if the icon starts
        // any other screen.
        ErrorsActivity errors = (ErrorsActivity) open(main, home.getView().findViewById(R.id.h_wq_iv));
        // The subject tabs arrive after the screen opens, so callers may pass a subject to tab
        // only once this returns.
        waitFor("the subject tabs", () -> find(root(errors), "数学") != null);
        return errors;
    }

    /** Selects the subject's tab and lets its /topicList page finish loading. */
    static WebView tab(ErrorsActivity errors, String subject) {
        ((View) find(root(errors), subject).getParent()).performClick();
        AppDriver.pass(0);
        ErrorBookFragment f = null;
        // Several ErrorBookFragments can exist, one per subject, and only the selected tab's
        // fragment is resumed. If none is resumed, f stays null and the next line throws.
        for (Fragment x : errors.getSupportFragmentManager().getFragments()) {
            if (x.isResumed() && x instanceof ErrorBookFragment) {
                f = (ErrorBookFragment) x;
            }
        }
        return loaded(f.webView);
    }

    /** The rows last handed to the page's append(rows, page). */
    static List<JsonObject> appended(WebView web) {
        // The shadow keeps only the last evaluated script, so any later call such as
        // collectViewTopicData makes this return an empty list until the page is appended to
        // again.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        List<JsonObject> out = new ArrayList<>();
        if (js != null && js.startsWith("javascript:append(")) {
            // The prefix "javascript:append(" is 18 characters, so substring starts just after the
            // parenthesis. lastIndexOf(',') cuts off the trailing page argument:
            // "javascript:append([{..},{..}],2)" yields "[{..},{..}]". Commas inside the rows come
            // earlier in the string, so they are kept.
            for (JsonElement e : JsonParser.parseString(js.substring(18, js.lastIndexOf(','))).getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The stand-in's row of a list with this key value, or null. */
    static JsonObject row(String list, String key, int value) {
        // Only user 1's rows are considered, and the first match wins. The returned object is the
        // element held in server.db itself, so addProperty on it changes the server's data; tests
        // use this to move a row's time.
        for (JsonElement e : server.db.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            // A row missing userId or the key throws a NullPointerException here.
            if (o.get("userId").getAsInt() == 1 && o.get(key).getAsInt() == value) {
                return o;
            }
        }
        return null;
    }

    /**
     * The positions returned here are the index arguments the page's bridge methods take, so they
     * must come from the same appended list the page shows.
     */
    static int indexOf(List<JsonObject> rows, int questionId) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get("questionId").getAsInt() == questionId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the page's order, so tests can compare the result with an exact list.
     */
    static List<Integer> questionIds(List<JsonObject> rows) {
        List<Integer> out = new ArrayList<>();
        rows.forEach(r -> out.add(r.get("questionId").getAsInt()));
        return out;
    }

    @Test
    public void errorBookListsFiltersDeletesCollectsAndMasters() throws Exception {
        // Question 5004 is expected to be missing from this list; the mastered-list test finds it
        // among the mastered questions.
        ErrorsActivity errors = errorBook();
        WebView web = tab(errors, "数学");
        waitFor("the list", () -> !appended(web).isEmpty());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("h5/topicList"));
        List<JsonObject> rows = appended(web);
        assertTrue(questionIds(rows).containsAll(Arrays.asList(5001, 5002, 5003, 5005)));
        assertEquals(-1, indexOf(rows, 5004));

        int c = indexOf(rows, 5003);
        // collectTopic takes the question id and the row's position. On success the app tells the
        // page to refresh that row through collectViewTopicData(c).
        js(web, "collectTopic", "5003", String.valueOf(c));
        waitFor("collecting", () -> "收藏成功".equals(toast()));
        assertEquals("javascript:collectViewTopicData(" + c + ")", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(row("collects", "questionId", 5003) != null);

        int m = indexOf(rows, 5001);
        // graspTopic takes the error-book row id (1, the row of question 5001), not the question
        // id. The app then asks the page to drop row m.
        js(web, "graspTopic", "1", String.valueOf(m));
        waitFor("mastering", () -> "添加成功".equals(toast()));
        assertEquals("javascript:deleteViewTopicData(" + m + ")", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(row("errorBook", "id", 1).get("mastered").getAsBoolean());
        // Mirrors the page dropping the mastered row. If 5001 sat at 0, index 0 now holds the
        // former second row, and setIndex(0) must open that question, which shows the app shifted
        // its own list the same way.
        rows.remove(m);
        // The list follows the page: the row now at m opens its own question.
        js(web, "setIndex", String.valueOf(m));
        // The detail intent carries the QuestionBean under "errorBean", and its id is the
        // error-book row id, not the question id.
        assertEquals(rows.get(m).get("id").getAsInt(), ((QuestionBean) shadowOf(errors).getNextStartedActivity().getSerializableExtra("errorBean")).getId());

        // d is taken from rows after the removal, so it matches the page's current positions.
        int d = indexOf(rows, 5003);
        js(web, "deleteTopic", "3", String.valueOf(d));
        // deleteTopic only removes the row after the 是 button of its confirmation dialog; the
        // dialog-cancel test checks the 否 path.
        tap(ShadowDialog.getLatestDialog(), "是");
        waitFor("deleting", () -> "移除成功".equals(toast()));
        assertEquals("javascript:deleteViewTopicData(" + d + ")", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(null, row("errorBook", "id", 3));

        // After the three choices only question 5005 is left, and the page gets a fresh append
        // holding just that row.
        filter(errors, "搜题", "近一周", "困难");
        waitFor("the filtered list", () -> appended(web).size() == 1);
        assertEquals(Arrays.asList(5005), questionIds(appended(web)));
    }

    /** Taps the list row holding this text under v. */
    static void tapRow(View v, String text) {
        // The climb stops at the RecyclerView's direct child, which holds the row's click
        // listener. If the text is not under a RecyclerView, the climb ends in a cast or null
        // error.
        View row = find(v, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
    }

    /**
     * Returns the first fragment of class c whose view exists, or null, so callers poll it with
     * waitFor. a must be a FragmentActivity.
     */
    static <T extends Fragment> T fragment(Activity a, Class<T> c) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f) && f.getView() != null) {
                return c.cast(f);
            }
        }
        return null;
    }

    @Test
    public void errorDetailShowsQuestionAnswerAndTraceAndSavesTags() throws Exception {
        WebView list = tab(errorBook(), "数学");
        waitFor("the list", () -> !appended(list).isEmpty());
        // setIndex on the list page starts the detail screen, which follow then returns.
        js(list, "setIndex", String.valueOf(indexOf(appended(list), 5003)));
        Activity detail = follow((Activity) list.getContext());
        waitFor("the question", () -> fragment(detail, ErrorBookDetailFragment.class) != null);
        ErrorBookDetailFragment page = fragment(detail, ErrorBookDetailFragment.class);
        WebView web = loaded(find(page.getView(), WebView.class));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("h5/topicDetail"));
        String shown = shadowOf(web).getLastEvaluatedJavascript();
        // The app hands the question to the page through getTopicDetail. The payload carries the
        // stem and the row's current reasons, 方法不会 and 审题不清.
        assertTrue(shown.startsWith("javascript:getTopicDetail(") && shown.contains("求 f(x) 的单调区间与极值") && shown.contains("方法不会,审题不清"));

        // myAnswer asks for the answer trace of question 5003. It is checked through the private
        // mStrokeView field and its points list, so renaming either breaks this test.
        js(web, "myAnswer", "5003");
        Object strokes = ReflectionHelpers.getField(page, "mStrokeView");
        waitFor("the trace", () -> ((List<?>) ReflectionHelpers.getField(strokes, "points")).size() == 5);

        js(web, "addErrorTag", "");
        waitFor("the tags", () -> ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "计算错误") != null);
        View tags = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 方法不会 is already chosen, so tapping it unselects it; 计算错误 is then added.
        tapRow(tags, "方法不会");
        tapRow(tags, "计算错误");
        tap(ShadowDialog.getLatestDialog(), "确定");
        waitFor("saving", () -> "保存成功".equals(toast()));
        // Traced: the row's tags go from the two shown reasons to [2,3], and the page is sent
        // 审题不清,计算错误. So tag 2 is 审题不清 and tag 3 is 计算错误 here.
        assertEquals("[2,3]", String.valueOf(row("errorBook", "id", 3).get("tags")));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"errorReason\":\"审题不清,计算错误\""));
    }

    @Test
    public void masteredAndCollectedQuestionsListAndAct() throws Exception {
        MainActivity main = login();
        ErrorsActivity errors = errorBook(main);
        WebView list = tab(errors, "数学");
        waitFor("the list", () -> !appended(list).isEmpty());
        // Mastering 5001 first makes the mastered list 5001 then 5004.
        js(list, "graspTopic", "1", String.valueOf(indexOf(appended(list), 5001)));
        waitFor("mastering", () -> "添加成功".equals(toast()));
        tap(errors, R.id.iv_menu);
        tap(ShadowDialog.getLatestDialog(), "已掌握错题");
        Activity mastered = follow(errors);
        WebView web = loaded(mastered.findViewById(R.id.webview));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("h5/graspList"));
        waitFor("the mastered list", () -> questionIds(appended(web)).equals(Arrays.asList(5001, 5004)));
        // Collects 5004 at position 1 of the mastered page.
        js(web, "collectTopic", "5004", "1");
        waitFor("collecting", () -> "收藏成功".equals(toast()));
        assertTrue(row("collects", "questionId", 5004) != null);
        // On the mastered page, deleteTopic with row id 1 removes the 5001 row from the error book
        // altogether.
        js(web, "deleteTopic", "1", "0");
        tap(ShadowDialog.getLatestDialog(), "是");
        waitFor("deleting", () -> "移除成功".equals(toast()));
        assertEquals(null, row("errorBook", "id", 1));
        js(web, "setIndex", "0");
        // After the removal, position 0 holds 5004, whose error-book row id is 4.
        assertEquals(4, ((QuestionBean) shadowOf(mastered).getNextStartedActivity().getSerializableExtra("errorBean")).getId());

        // tab4 shows the fragment tagged "mine", which lists 题目收藏.
        tap(main, R.id.tab4);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
        waitFor("the mine menu", () -> find(mine.getView(), "题目收藏") != null);
        tapRow(mine.getView(), "题目收藏");
        Activity collected = follow(main);
        // The collection entry hosts the collected questions of the current subject.
        assertTrue(collected instanceof QuestionCollectionActivity);
        assertEquals("题目收藏", text(collected, R.id.title));
        QuestionCollectionFragment f = fragment(collected, QuestionCollectionFragment.class);
        // Hawk stores an Integer, so it is unboxed to compare it with the int argument.
        assertEquals((int) Hawk.get("subject_code"), f.getArguments().getInt("subjectId"));
        assertTrue(f.isResumed());
        WebView page = loaded(f.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("h5/collectList"));
        waitFor("the collected list", () -> questionIds(appended(page)).equals(Arrays.asList(5201)));
        // On the collected page, deleteTopic's first argument is the question id 5201. Success
        // shows up only as deleteViewTopicData(0), with no toast checked.
        js(page, "deleteTopic", "5201", "0");
        tap(ShadowDialog.getLatestDialog(), "是");
        waitFor("letting go", () -> "javascript:deleteViewTopicData(0)".equals(shadowOf(page).getLastEvaluatedJavascript()));
        assertEquals(null, row("collects", "questionId", 5201));
    }

    // A reloaded page holds no rows: the error book and the mastered list start again from the first page.
    @Test
    public void aReloadedListPageStartsItsListAgainFromTheFirstPage() throws Exception {
        ErrorsActivity errors = errorBook();
        // grow adds rows to the error book so the list runs past its first page of 15.
        ContentJobsTest.grow("errorBook", "id", 1, 200, 15);
        WebView book = tab(errors, "数学");
        waitFor("the first page of the book", () -> appended(book).size() == 15);
        // autoLoadMore requests page two. append then carries only the new rows, so the size drops
        // below 15.
        assertTrue(((SmartRefreshLayout) book.getParent()).autoLoadMore());
        waitFor("the second page of the book", () -> appended(book).size() < 15);
        // Reloading the page empties it, and the app must start again from page one: 15 rows, not
        // a third page.
        loaded(book);
        waitFor("the first page of the book again", () -> appended(book).size() == 15);

        // Same check for the mastered list, whose pages hold 10 rows; here the second page has a
        // single row.
        ContentJobsTest.grow("errorBook", "id", 4, 100, 10);
        tap(errors, R.id.iv_menu);
        tap(ShadowDialog.getLatestDialog(), "已掌握错题");
        Activity mastered = follow(errors);
        WebView web = loaded(mastered.findViewById(R.id.webview));
        waitFor("the first page", () -> appended(web).size() == 10);
        assertTrue(((SmartRefreshLayout) mastered.findViewById(R.id.refresh_layout)).autoLoadMore());
        waitFor("the second page", () -> appended(web).size() == 1);
        loaded(web);
        waitFor("the first page again", () -> appended(web).size() == 10);
        js(web, "setIndex", "9");
        // Index 9 is the last row of the reloaded first page, and it must open that row's
        // question.
        assertEquals(appended(web).get(9).get("id").getAsInt(), ((QuestionBean) shadowOf(mastered).getNextStartedActivity().getSerializableExtra("errorBean")).getId());
    }

    /** Makes user 1 a member of 数学 (goods 1) in the stand-in, as only test code may. */
    static void mathMember() throws Exception {
        // Starts the server before calling member, so the membership is in place before errorBook
        // logs in.
        AppDriver.startServer();
        AppDriver.member(1, "2099-12-31");
    }

    /** The x labels of the chart in this frame. */
    static List<String> bars(Activity a, int frame) {
        // Labels come from the x-axis formatter for indexes 0 to entryCount-1 of the first data
        // set. Before data arrives the list is empty, which lets waitFor poll on its size.
        BarChart chart = find((View) a.findViewById(frame), BarChart.class);
        List<String> out = new ArrayList<>();
        if (chart.getData() != null) {
            for (int i = 0; i < chart.getData().getDataSets().get(0).getEntryCount(); i++) {
                out.add(chart.getXAxis().getValueFormatter().getAxisLabel(i, chart.getXAxis()));
            }
        }
        return out;
    }

    /** From the error book's menu to the report screen, then its choices: subject, source and a month from the picker (null: the picker is cancelled). */
    static Activity report(ErrorsActivity errors, String subject, String source, LocalDate month) {
        // The menu's 错题报告 item opens the report screen, where the subject row, the source tab and
        // the month label are chosen in that order.
        tap(errors, R.id.iv_menu);
        tap(ShadowDialog.getLatestDialog(), "错题报告");
        Activity report = follow(errors);
        waitFor("the subjects", () -> find(root(report), subject) != null);
        tapRow(root(report), subject);
        tap(report, source);
        tap(report, R.id.tv_time);
        if (month == null) {
            tap(ShadowDialog.getLatestDialog(), "取消");
            month = LocalDate.now();
        } else {
            // DatePicker months are 0-based, so a LocalDate in March (getMonthValue 3) becomes
            // picker month 2. The day of 10 is only a value inside the month.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).updateDate(month.getYear(), month.getMonthValue() - 1, 10);
            tap(ShadowDialog.getLatestDialog(), "确定");
        }
        // The label is year, 年, month, 月, with no zero padding, so month 3 reads 3月. With the
        // picker cancelled, it must still show the current month.
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(report, R.id.tv_time));
        // OK asks for the report. The report screen is returned, and callers follow it to the
        // detail screen or read the dialog it shows.
        tap(report, R.id.btn_ok);
        return report;
    }

    @Test
    public void errorReportLeadsMemberToItsFiguresAndCharts() throws Exception {
        mathMember();
        ErrorsActivity errors = errorBook();
        // A month about 100 days back holds one error, and that error is mastered.
        Activity report = report(errors, "数学", "练习", LocalDate.now().minusDays(100));
        Activity detail = follow(report);
        assertEquals(ErrorsReportDetailActivity.class, detail.getClass());
        waitFor("the figures", () -> "1".equals(text(detail, R.id.tv_errors_num))
                && ((RecyclerView) detail.findViewById(R.id.rv_kp)).getChildCount() == 2 && bars(detail, R.id.tability_fl).size() == 1);
        assertEquals("1", text(detail, R.id.tv_master));
        assertEquals("0", text(detail, R.id.tv_notmaster));
        assertTrue(AppDriver.texts(detail.findViewById(R.id.rv_kp)).containsAll(Arrays.asList("诱导公式", "三角函数求值")));
        assertTrue(text(detail, R.id.tv_tag).contains("诱导公式"));
        assertEquals(Arrays.asList("识记"), bars(detail, R.id.cogn_fl));
        assertEquals(Arrays.asList("数学运算"), bars(detail, R.id.comp_fl));
        assertEquals(Arrays.asList("运算求解"), bars(detail, R.id.tability_fl));

        // Cancelling the custom month's picker keeps the month on its label: OK asks for that month's report.
        row("errorBook", "id", 1).addProperty("time", System.currentTimeMillis());
        Activity thisMonth = follow(report(errors, "数学", "作业", null));
        waitFor("this month's homework", () -> "1".equals(text(thisMonth, R.id.tv_errors_num)));
    }

    /** Enters export selection from the menu and picks entries on the page as its script would. */
    static void select(ErrorsActivity errors, WebView web, String ids) throws Exception {
        tap(errors, R.id.iv_menu);
        tap(ShadowDialog.getLatestDialog(), "导出错题");
        // Entering selection shows the export bar and tells the page handleMultiple().
        assertEquals(View.VISIBLE, errors.findViewById(R.id.error_export_ll).getVisibility());
        assertEquals("javascript:handleMultiple()", shadowOf(web).getLastEvaluatedJavascript());
        // printIndexStr is given comma-separated error-book row ids. For example, "1,2" makes the
        // bar read 已选:2题.
        js(web, "printIndexStr", ids);
    }

    /** Exports with the choice given and returns the text of the file the app opened. */
    static String export(ErrorsActivity errors, String choice) throws Exception {
        tap(errors, R.id.error_export_btn);
        tap(ShadowDialog.getLatestDialog(), choice);
        tap(ShadowDialog.getLatestDialog(), "导出");
        // peekNextStartedActivity does not consume the intent, so the wait leaves it for
        // getNextStartedActivity on the next line.
        waitFor("the file", () -> shadowOf(errors).peekNextStartedActivity() != null);
        Intent open = shadowOf(errors).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent's data string is handed to AppDriver.served, whose text is returned.
        return AppDriver.served(open.getDataString());
    }

    @Test
    public void exportOpensTheFileWithOrWithoutSimilarQuestions() throws Exception {
        mathMember();
        ErrorsActivity errors = errorBook();
        WebView web = tab(errors, "数学");
        waitFor("the list", () -> !appended(web).isEmpty());
        select(errors, web, "1,2");
        assertEquals("已选:2题", text(errors, R.id.error_sele_tv));
        String plain = export(errors, "仅导出错题");
        // Exporting only the errors includes both selected questions' stems and no 相似题 section.
        assertTrue(plain.contains("函数 f(x)=x²-4x+3 的对称轴是") && plain.contains("a₁₀=（ ）") && !plain.contains("相似题"));
        // After an export the selection bar is hidden again.
        assertEquals(View.GONE, errors.findViewById(R.id.error_export_ll).getVisibility());

        select(errors, web, "1");
        String similar = export(errors, "导出错题和相似题");
        // With only row 1 selected, the file carries that question's similar question and not row
        // 2's stem.
        assertTrue(similar.contains("相似题") && similar.contains("函数 f(x)=x²+6x-1 的对称轴是") && !similar.contains("a₁₀=（ ）"));
    }

    /** Connects the TDN pen through the pen prompt, the pen menu and the device screen. */
    static void connectPen(Activity screen, BleDevice pen) {
        // The pen is registered with the library singleton before the device screen looks for it.
        // The Bluetooth adapter is enabled and fine location granted so the search can run.
        BlePenStreamManager.getInstance().addPen(pen);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Precondition: the latest dialog is the pen prompt shown by screen.
        tap(ShadowDialog.getLatestDialog(), "连接智能笔");
        tap(ShadowDialog.getLatestDialog(), "蓝笔-北方节点");
        Activity devices = follow(screen);
        waitFor("the pen", () -> find(root(devices), pen.getMac()) != null);
        tap(devices, "连接");
        waitFor("the connection", () -> find(root(devices), "断开") != null);
        // Finishing the device screen returns to screen with the pen still connected.
        devices.finish();
    }

    static CoordinateInfo point(int x, int y, int state) {
        // Force is fixed at 300; coordinates and state come from the caller.
        CoordinateInfo p = new CoordinateInfo();
        p.coordX = x;
        p.coordY = y;
        p.coordForce = 300;
        p.state = state;
        return p;
    }

    /** Comes back to a screen another one covered. */
    static Activity back(ActivityController<? extends Activity> c) {
        // Walks the covered activity through pause, stop, restart, start and resume, so its
        // restart and resume callbacks run as they would when the screen on top closes.
        return c.pause().stop().restart().start().resume().get();
    }

    /** The user's newest training of the question in the stand-in. */
    static JsonObject training(int questionId) {
        // Keeps the last match in array order, so the newest training is taken to be the one
        // appended last. Unlike row, it does not filter on userId.
        JsonObject t = null;
        for (JsonElement e : server.db.getAsJsonArray("trains")) {
            // Tests keep the returned object and poll it later, which relies on the server
            // updating that same object in place.
            t = e.getAsJsonObject().get("questionId").getAsInt() == questionId ? e.getAsJsonObject() : t;
        }
        return t;
    }

    static JsonObject item(JsonObject training, int questionId) {
        for (JsonElement e : training.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("questionId").getAsInt() == questionId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Picks a score from the correction screen's score menu. */
    static void score(Activity sqc, int score) {
        // ll_score opens the score menu, and pick chooses the given value from it.
        tap(sqc, R.id.ll_score);
        pick(score);
    }

    @Test
    public void practiceBuildsSimilarQuestionsSavesAnswersAndIsCorrected() throws Exception {
        WebView list = tab(errorBook(), "数学");
        waitFor("the list", () -> !appended(list).isEmpty());
        // setData opens the trainings screen for question 5003. followed returns its controller so
        // back can bring the screen forward again later.
        js(list, "setData", "5003", String.valueOf(indexOf(appended(list), 5003)));
        ActivityController<? extends Activity> listed = followed((Activity) list.getContext());
        Activity trainings = listed.get();
        RecyclerView rows = trainings.findViewById(R.id.rv_practice);
        waitFor("the past trainings", () -> rows.getChildCount() == 1);
        // btn_practice builds a new training with two similar questions, shown as "/2".
        tap(trainings, R.id.btn_practice);
        SimilarQuestionActivity practice = (SimilarQuestionActivity) follow(trainings);
        waitFor("the similar questions", () -> "/2".equals(text(practice, R.id.tv_total)));
        // Taken after the practice screen loads, so this is the new training and not the one
        // already listed.
        JsonObject t = training(5003);
        connectPen(practice, new BleDevice("TDN-01", "AA:BB:CC:DD:EE:01", -50));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ViewPager pager = practice.findViewById(R.id.view_pager);
        find(pager.getChildAt(0), "拍照作答").performClick();
        // The photo bytes start with the PNG signature. The saved answer must be a URL under
        // server.url/upload/train-.
        takePhoto(practice, new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        tap(practice, "提交");
        waitFor("the photo answer", () -> item(t, 5031).has("answer"));
        assertTrue(item(t, 5031).get("answer").getAsString().startsWith(server.url + "upload/train-"));

        // Leaving the first page saves its answer again; that save ends before the last one is sent.
        pager.setCurrentItem(1);
        AppDriver.settle();
        // Three pen points are replayed on the second question; all three are saved, the first
        // with penType 2.
        BlePenStreamManager.getInstance().replayCoordinates(point(50, 60, -26), point(90, 70, -114), point(130, 95, -60));
        AppDriver.pass(0);
        tap(practice, "完成提交");
        waitFor("handing in", practice::isFinishing);
        assertEquals("提交成功", toast());
        assertTrue(t.get("done").getAsBoolean());
        assertEquals(3, item(t, 5032).getAsJsonArray("points").size());
        assertEquals(2, item(t, 5032).getAsJsonArray("points").get(0).getAsJsonObject().get("penType").getAsInt());

        back(listed);
        // The restarted list now holds two trainings, with the new one at position 0.
        waitFor("the new training", () -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Activity detail = follow(trainings);
        waitFor("the answers", () -> fragment(detail, SimilarDetailFragment.class) != null);
        SimilarDetailFragment page = fragment(detail, SimilarDetailFragment.class);
        // iv_answer being visible shows that the photo answer came back with the training's
        // detail.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.iv_answer).getVisibility());

        tap(trainings, "批改");
        Activity sqc = follow(trainings);
        waitFor("the questions to correct", () -> text(sqc, R.id.sqc_topic_tv).equals("题目:1/2"));
        score(sqc, 8);
        waitFor("the first score", () -> item(t, 5031).has("score"));
        ((ViewPager) sqc.findViewById(R.id.view_pager)).setCurrentItem(1);
        score(sqc, 12);
        waitFor("the second score", () -> item(t, 5032).has("score"));
        // 提交 on an earlier page sends that page's own score, not the one picked last on another page.
        ((ViewPager) sqc.findViewById(R.id.view_pager)).setCurrentItem(0);
        // server.handled counts handled requests, so the wait below ends once 提交 has sent its
        // score.
        int sent = server.handled;
        tap(sqc, "提交");
        waitFor("the first page's score", () -> server.handled > sent);
        // Submitting page one after picking 12 on page two must keep 8, because each page sends
        // its own score.
        assertEquals(8.0, item(t, 5031).get("score").getAsDouble(), 0);
        ((ViewPager) sqc.findViewById(R.id.view_pager)).setCurrentItem(1);
        tap(sqc, "提交");
        waitFor("the correction", sqc::isFinishing);
        assertEquals(8.0, item(t, 5031).get("score").getAsDouble(), 0);
        assertEquals(12.0, item(t, 5032).get("score").getAsDouble(), 0);
        back(listed);
        // After correction the first row reads 能力水平:优分, and the training marks error row 3 as
        // mastered.
        waitFor("the corrected training", () -> find(rows.getChildAt(0), "能力水平:优分") != null);
        assertTrue(row("errorBook", "id", 3).get("mastered").getAsBoolean());
    }

    static String label(Activity search) {
        // tv_add_error both shows the state and toggles it: 已加入错题本 when the shown match is in the
        // book, 加入错题本 when it is not.
        return text(search, R.id.tv_add_error);
    }

    @Test
    public void questionSearchByKeywordAndPhotoAddsAndRemoves() throws Exception {
        ErrorsActivity errors = errorBook();
        tap(errors, R.id.keywords_search);
        Activity search = follow(errors);
        tap(search, R.id.tv_search);
        assertEquals("输入你要搜索关键字", toast());
        AppDriver.type(search, R.id.detail, "对称轴");
        tap(search, R.id.tv_search);
        RecyclerView numbers = search.findViewById(R.id.rv_question);
        // The first of the 3 matches is already in the book, so the label reads 已加入错题本.
        waitFor("the matches", () -> numbers.getAdapter().getItemCount() == 3 && "已加入错题本".equals(label(search)));
        // Tapping the row labelled 2 shows the second match, question 5011, which is not in the
        // book.
        tapRow(numbers, "2");
        assertEquals("加入错题本", label(search));
        tap(search, R.id.tv_add_error);
        waitFor("adding", () -> "已加入错题本".equals(label(search)));
        assertEquals("操作成功", toast());
        // Rows added from search get joinCate 6.
        assertEquals(6, row("errorBook", "questionId", 5011).get("joinCate").getAsInt());
        // A second tap removes the row just added.
        tap(search, R.id.tv_add_error);
        waitFor("removing", () -> "加入错题本".equals(label(search)));
        assertEquals(null, row("errorBook", "questionId", 5011));
        // A search with no hits after one with hits hides 加入错题本: it has no question to add.
        AppDriver.type(search, R.id.detail, "量子纠缠xyz");
        tap(search, R.id.tv_search);
        waitFor("no matches", () -> find(root(search), "未搜索到该题目") != null);
        assertEquals(View.GONE, search.findViewById(R.id.tv_add_error).getVisibility());

        // The server's image of question 5012 is downloaded with a blocking OkHttp call and fed to
        // the camera, and the photo search must then find exactly that one question.
        byte[] picture = new OkHttpClient().newCall(new Request.Builder().url(server.url + "upload/question-5012.png").build()).execute().body().bytes();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(errors, R.id.photo_search);
        takePhoto(errors, picture);
        Activity photo = follow(errors);
        RecyclerView found = photo.findViewById(R.id.rv_question);
        waitFor("the photo's match", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1 && "加入错题本".equals(label(photo)));
        tap(photo, R.id.tv_add_error);
        waitFor("adding", () -> "已加入错题本".equals(label(photo)));
        assertEquals(6, row("errorBook", "questionId", 5012).get("joinCate").getAsInt());
    }

    /** Opens the filter menu, taps the choices (a LocalDate picks that month; a null one cancels the month's picker) and confirms. */
    static void filter(ErrorsActivity errors, Object... choices) {
        // iv_right opens a popup, and Robolectric's latest popup window is the menu. Choices are
        // applied in order before OK: null opens the month picker and cancels it, a LocalDate sets
        // that month, and a String taps the view with that text. Tapping a choice that is already
        // active turns it off.
        errors.findViewById(R.id.iv_right).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (Object c : choices) {
            if (c == null) {
                menu.findViewById(R.id.tv_time).performClick();
                tap(ShadowDialog.getLatestDialog(), "取消");
            } else if (c instanceof LocalDate) {
                menu.findViewById(R.id.tv_time).performClick();
                LocalDate month = (LocalDate) c;
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).updateDate(month.getYear(), month.getMonthValue() - 1, 10);
                tap(ShadowDialog.getLatestDialog(), "确定");
            } else {
                find(menu, (String) c).performClick();
            }
        }
        menu.findViewById(R.id.btn_ok).performClick();
        AppDriver.pass(0);
    }

    @Test
    public void filtersNarrowTheListAndAChoiceTappedAgainTurnsOff() throws Exception {
        ErrorsActivity errors = errorBook();
        WebView web = tab(errors, "数学");
        waitFor("the list", () -> !appended(web).isEmpty());
        // The empty view sits beside the WebView, two levels up.
        View empty = ((View) web.getParent().getParent()).findViewById(R.id.empty_view);
        // The custom month with its picker cancelled keeps the month on its label: OK lists this month's errors.
        row("errorBook", "id", 1).addProperty("time", System.currentTimeMillis());
        filter(errors, (LocalDate) null);
        waitFor("this month's errors", () -> indexOf(appended(web), 5001) >= 0 && indexOf(appended(web), 5003) == -1);
        filter(errors, LocalDate.now().minusDays(100));
        waitFor("an empty month", () -> empty.getVisibility() == View.VISIBLE);
        // 近一月 together with 作业 leaves only 5001.
        filter(errors, "近一月", "作业");
        waitFor("this month's homework", () -> empty.getVisibility() == View.GONE && questionIds(appended(web)).equals(Arrays.asList(5001)));
        // Tapping 作业 again turns that source off and keeps 近一月, so more rows return but 5003 stays
        // out.
        filter(errors, "作业");
        waitFor("this month's errors", () -> appended(web).size() > 1);
        assertTrue(questionIds(appended(web)).containsAll(Arrays.asList(5001, 5002, 5005)));
        assertEquals(-1, indexOf(appended(web), 5003));
    }

    @Test
    public void memberOnlyPartsServeTheMembersSubjectAndSendOthersToThePaywall() throws Exception {
        mathMember();
        ErrorsActivity errors = errorBook();
        WebView math = tab(errors, "数学");
        waitFor("the list", () -> !appended(math).isEmpty());
        // With nothing selected, export shows a toast and starts nothing.
        tap(errors, R.id.error_export_btn);
        assertEquals("未选择导出题目", toast());
        assertEquals(null, shadowOf(errors).getNextStartedActivity());

        // A 数学 member asking for the 英语 report gets a paywall dialog instead of the detail screen.
        Activity report = report(errors, "英语", "全部", LocalDate.now());
        assertEquals(null, shadowOf(report).getNextStartedActivity());
        tap(ShadowDialog.getLatestDialog(), "开通本学科会员");
        Intent vip = started(report, VipCenterV2Activity.class);
        // The subject's own paywall passes subjectId 3; the 查看全部会员 path below passes 0.
        assertEquals(3, vip.getIntExtra("subjectId", -1));
        // Switching the report to 数学, the member's subject, opens the detail screen.
        tapRow(root(report), "数学");
        tap(report, R.id.btn_ok);
        started(report, ErrorsReportDetailActivity.class);

        WebView english = tab(errors, "英语");
        waitFor("the English list", () -> !appended(english).isEmpty());
        // Selecting row 6 on the English tab and exporting leads to the paywall, not the file.
        select(errors, english, "6");
        tap(errors, R.id.error_export_btn);
        tap(ShadowDialog.getLatestDialog(), "查看全部会员");
        vip = started(errors, VipCenterV2Activity.class);
        assertEquals(0, vip.getIntExtra("subjectId", -1));
    }

    @Test
    public void removingAsksFirstAndCollectingAndTagsAreBounded() throws Exception {
        WebView web = tab(errorBook(), "数学");
        waitFor("the list", () -> !appended(web).isEmpty());
        List<JsonObject> rows = appended(web);
        js(web, "deleteTopic", "2", String.valueOf(indexOf(rows, 5002)));
        // 否 keeps the row. The last script stays an append, so no deleteViewTopicData was sent.
        tap(ShadowDialog.getLatestDialog(), "否");
        AppDriver.pass(200);
        assertTrue(row("errorBook", "id", 2) != null);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:append("));

        // 5002 is already collected, so collectTopic turns the collection off and shows 取消收藏.
        js(web, "collectTopic", "5002", String.valueOf(indexOf(rows, 5002)));
        waitFor("letting go", () -> "取消收藏".equals(toast()));
        assertEquals(null, row("collects", "questionId", 5002));

        js(web, "setIndex", String.valueOf(indexOf(rows, 5003)));
        Activity detail = follow((Activity) web.getContext());
        waitFor("the question", () -> fragment(detail, ErrorBookDetailFragment.class) != null);
        WebView page = loaded(find(fragment(detail, ErrorBookDetailFragment.class).getView(), WebView.class));
        js(page, "addErrorTag", "");
        waitFor("the tags", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "计算错误") != null);
        // Two tags are already chosen, so a third is refused with a toast.
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "计算错误");
        assertEquals("只能选择两个错误标签", toast());
        tap(ShadowDialog.getLatestDialog(), "确定");
        waitFor("saving", () -> "保存成功".equals(toast()));
        // The tags stay [2,5], the two the row started with.
        assertEquals("[2,5]", String.valueOf(row("errorBook", "id", 3).get("tags")));
    }

    @Test
    public void aQuestionCollectedJustBeforeTheBookIsLeftIsKept() throws Exception {
        MainActivity main = login();
        waitFor("the subject code", () -> Hawk.get("subject_code") != null);
        // The icon is tapped directly rather than through open, so followed can return a
        // controller that can destroy the screen.
        tap(main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.h_wq_iv));
        ActivityController<? extends Activity> book = followed(main);
        waitFor("the subject tabs", () -> find(root(book.get()), "数学") != null);
        WebView web = tab((ErrorsActivity) book.get(), "数学");
        waitFor("the list", () -> !appended(web).isEmpty());
        // The stand-in answers nothing while it is held, so the reply comes after the screen is gone.
        synchronized (server) {
            js(web, "collectTopic", "5003", String.valueOf(indexOf(appended(web), 5003)));
            book.pause().stop().destroy();
        }
        // The collect must still reach the server. settle then lets the late reply run against the
        // destroyed screen.
        waitFor("collecting", () -> row("collects", "questionId", 5003) != null);
        AppDriver.settle();
    }

    /** The practice page showing this question. */
    static Fragment question(Activity practice, int id) {
        // Matches the page fragment by the id of its questionBean argument. A fragment without
        // arguments or without that entry throws here.
        for (Fragment f : ((FragmentActivity) practice).getSupportFragmentManager().getFragments()) {
            if (((QuestionBean) f.getArguments().getSerializable("questionBean")).getId() == id) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void pageAnswersAreMarkedAndAPassingTrainingMastersTheQuestion() throws Exception {
        WebView list = tab(errorBook(), "数学");
        waitFor("the list", () -> !appended(list).isEmpty());
        js(list, "setData", "5001", String.valueOf(indexOf(appended(list), 5001)));
        Activity trainings = follow((Activity) list.getContext());
        tap(trainings, R.id.btn_practice);
        SimilarQuestionActivity practice = (SimilarQuestionActivity) follow(trainings);
        ViewPager pager = practice.findViewById(R.id.view_pager);
        // This training holds three similar questions.
        waitFor("the similar questions", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        JsonObject t = training(5001);
        // Each pair is a question id and the answer sent through setAnswer on that question's
        // page.
        String[][] answers = {{"5011", "B"}, {"5012", "A"}, {"5013", "1"}};
        for (int i = 0; i < 3; i++) {
            int next = i + 1;
            assertEquals(i, pager.getCurrentItem());
            if (i == 1) {
                // 提交 with nothing answered saves no answer for this question, not the previous page's "B"; then back to answer it.
                tap(practice, "提交");
                waitFor("the unanswered page saved", () -> pager.getCurrentItem() == 2);
                assertEquals("", item(t, 5012).get("answer").getAsString());
                pager.setCurrentItem(1);
            }
            WebView page = loaded(find(question(practice, Integer.parseInt(answers[i][0])).getView(), WebView.class));
            // The question is drawn by loading a javascript:renderTopic(...) URL into the page.
            assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:renderTopic("));
            js(page, "setAnswer", Integer.parseInt(answers[i][0]), answers[i][1]);
            // After the last answer there is no next page, so the practice screen finishing also
            // ends the wait.
            waitFor("the next question", () -> pager.getCurrentItem() == next || practice.isFinishing());
        }
        waitFor("handing in", practice::isFinishing);
        // The three scores add up to 15, and that result marks error row 1 as mastered.
        assertEquals(15.0, item(t, 5011).get("score").getAsDouble() + item(t, 5012).get("score").getAsDouble() + item(t, 5013).get("score").getAsDouble(), 0);
        assertTrue(row("errorBook", "id", 1).get("mastered").getAsBoolean());
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next test, or mathMember, start from a fresh one.
        AppDriver.stopServer();
        // The pen stand-in is a process-wide singleton: forget this class's pen.
        ReflectionHelpers.<List<?>>getField(BlePenStreamManager.getInstance(), "pens").clear();
        // Clearing connected along with the pen list leaves no pen connected for the next test.
        ReflectionHelpers.setField(BlePenStreamManager.getInstance(), "connected", null);
    }
}
