/*
 * Logs in and checks the figures that the job, exam and paid student report screens draw against
 * the data served from AppDriver.server. The job and exam reports are reached through
 * TaskJobsTest's entry and tab helpers. The paid report is built directly from an intent. Two
 * helpers read what was drawn: circles takes three texts by reflection, and bar reads one y value
 * from an MPAndroidChart bar chart. tearDown calls AppDriver.stopServer after every test.
 */
package com.valbeto.gougou.jobs;

import static com.valbeto.gougou.AppDriver.find;
import static com.valbeto.gougou.AppDriver.follow;
import static com.valbeto.gougou.AppDriver.login;
import static com.valbeto.gougou.AppDriver.pass;
import static com.valbeto.gougou.AppDriver.row;
import static com.valbeto.gougou.AppDriver.settle;
import static com.valbeto.gougou.AppDriver.text;
import static com.valbeto.gougou.AppDriver.texts;
import static com.valbeto.gougou.AppDriver.waitFor;
import static com.valbeto.gougou.jobs.TaskJobsTest.entry;
import static com.valbeto.gougou.jobs.TaskJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.StudentReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /** The score, total and rank the report's three circles show. */
    static List<String> circles(Activity a) {
        // Reads the private field "views" by reflection, so renaming that field breaks this helper
        // only at runtime. The array must hold at least three entries, or indexing throws.
        Object[] views = ReflectionHelpers.getField(a.findViewById(R.id.rg_report), "views");
        // Keeps the array's order, so the Job 6 checks compare against lists such as ["21", "30",
        // "4"] position by position.
        return Arrays.asList(ReflectionHelpers.getField(views[0], "text"), ReflectionHelpers.getField(views[1], "text"),
                ReflectionHelpers.getField(views[2], "text"));
    }

    static float bar(BarChart chart, int set, int index) {
        // Looks up the data set by position, then the entry by its position in that set. So index
        // 4 is the fifth bar of the set, whatever its x value.
        return chart.getData().getDataSets().get(set).getEntryForIndex(index).getY();
    }

    // Job 6
    @Test
    public void jobAndExamReportsShowTheFiguresOfTheirJob() throws Exception {
        MainActivity main = login();
        Activity tests = entry(main, R.id.rl3);
        RecyclerView english = tab(tests, 3);
        // English is tab index 3. The row is only clicked once its adapter holds exactly one test,
        // so the click never lands on a list that is still empty.
        waitFor("英语's tests", () -> english.getAdapter().getItemCount() == 1);
        find(row(english, 0), "报告").performClick();
        // follow returns the activity that the 报告 click started. settle then runs before any text
        // is read, so the report's requests have been answered.
        Activity report = follow(tests);
        settle();
        assertEquals("英语阅读练习卷", text(report, R.id.r_title));
        assertEquals("得分等级:B", text(report, R.id.r_score_level));
        assertEquals(Arrays.asList("21", "30", "4"), circles(report));
        BarChart bands = report.findViewById(R.id.frame_layout).findViewById(R.id.barchart);
        assertEquals(10, bands.getData().getEntryCount());
        // Checks the fifth band of the first data set with a 0.01 tolerance because the value is a
        // rounded float percentage. 16.7 matches one in six (1/6 ≈ 0.1667), the same share the
        // table shows as 1(16.7%).
        assertEquals(16.7f, bar(bands, 0, 4), 0.01);
        ((Switch) report.findViewById(R.id.r_switch)).setChecked(true);
        // The switch changes the band view to the table. pass(0) comes before the table's texts
        // are read so the change has been handled.
        pass(0);
        List<String> table = texts(report.findViewById(R.id.table_list));
        assertTrue(table.containsAll(Arrays.asList("分段", "12-15", "人数（比例）", "1(16.7%)", "2(33.3%)")));
        assertEquals(4, ((BarChart) report.findViewById(R.id.al_barchart)).getData().getDataSets().get(0).getEntryCount());
        BarChart types = report.findViewById(R.id.score_barchart);
        assertEquals(2, types.getData().getEntryCount());
        // Compared as an exact ordered list, so ranks and knowledge-point names must alternate in
        // this order.
        assertEquals(Arrays.asList("1", "主旨大意", "2", "定语从句", "3", "书信写作"), texts(report.findViewById(R.id.table_advantage)));
        assertTrue(texts(report.findViewById(R.id.table_subjective)).containsAll(Arrays.asList("题号", "个人评级", "D", "异常失分")));
        List<String> exceptions = texts(report.findViewById(R.id.aa_subjective));
        // Only the header and the first two question numbers are fixed in order. The losses -5 and
        // -4 may sit anywhere later in the list.
        assertEquals(Arrays.asList("题号", "3", "4"), exceptions.subList(0, 3));
        assertTrue(exceptions.containsAll(Arrays.asList("-5", "-4")));
        assertTrue(texts(report.findViewById(R.id.error_subjective)).containsAll(Arrays.asList("未订正", "66.7%", "0.0%")));
        // The four figures are read in a fixed order: mention point, right count, error count,
        // error score.
        assertEquals(Arrays.asList("9", "0", "2", "9"), Arrays.asList(text(report, R.id.tv_mention_point), text(report, R.id.tv_right_num),
                text(report, R.id.tv_errors_num), text(report, R.id.tv_errors_score)));
        // The exam part reuses the same logged-in main activity rather than logging in again.
        Activity exams = entry(main, R.id.rl2);
        RecyclerView maths = tab(exams, 2);
        waitFor("数学's exams", () -> maths.getAdapter().getItemCount() == 2);
        find(row(maths, 1), "报告").performClick();
        Activity exam;
        // The table chosen before the class scores arrive (the stand-in holds its answers meanwhile) is drawn once they do.
        synchronized (AppDriver.server) {
            exam = follow(exams);
            ((Switch) exam.findViewById(R.id.r_switch)).setChecked(true);
            pass(0);
        }
        // Called after the lock is released, so the replies the server held during the block are
        // now delivered and drawn.
        settle();
        assertTrue(texts(exam.findViewById(R.id.table_list)).containsAll(Arrays.asList("分段", "36-40", "人数（比例）", "1(16.7%)")));
        assertEquals("高一数学第一次月考", text(exam, R.id.r_title));
        assertEquals("得分等级:A", text(exam, R.id.r_score_level));
        assertEquals(Arrays.asList("34", "40", "2"), circles(exam));
        // Average, lowest, highest and own score, each formatted with one decimal and the 分
        // suffix.
        assertEquals(Arrays.asList("26.2分", "11.0分", "39.0分", "34.0分"), Arrays.asList(text(exam, R.id.tv_avg), text(exam, R.id.tv_low),
                text(exam, R.id.tv_high), text(exam, R.id.tv_mine)));
        assertTrue(texts(exam.findViewById(R.id.superior_rv)).containsAll(Arrays.asList("函数的奇偶性", "优分")));
        assertTrue(text(exam, R.id.tv_kp_expert).contains("共2个知识点上的掌握程度为优分"));
    }

    // A paid report (payment is set here, as only a test may: the app's payments end unpaid) opens the
    // student report the way the payment's success dialog does; its four tabs show the job's figures.
    @Test
    public void aPaidStudentReportShowsItsFourTabs() throws Exception {
        Activity main = login();
        // Job 5 is the maths exam whose report the list opens in TaskJobsTest. So the same class
        // figures (rank 2, average 26.2, own 34.0) are expected here.
        Intent paid = new Intent(main, StudentReportActivity.class).putExtra("paperId", 3).putExtra("jobId", 5);
        // setup drives the activity through create, start and resume before the pager is read.
        Activity report = Robolectric.buildActivity(StudentReportActivity.class, paid).setup().get();
        ViewPager pager = report.findViewById(R.id.view_pager);
        View[] tabs = new View[4];
        // Each page is made current before its view is taken, because ViewPager only creates
        // fragments at or near the current page. instantiateItem hands back the fragment already
        // added for that position.
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            pass(0);
            settle();
            tabs[i] = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
        }
        assertTrue(texts(tabs[0]).containsAll(Arrays.asList("高一数学第一次月考", "已批改人数：6", "排名：2", "总分评价：优秀", "26.2分", "34.0分")));
        assertEquals(4, ((BarChart) tabs[1].findViewById(R.id.barchart)).getData().getDataSets().get(0).getEntryCount());
        assertTrue(texts(tabs[1]).containsAll(Arrays.asList("函数的奇偶性", "优分")));
        // The line chart's first data set holds six points.
        assertEquals(6, ((LineChart) tabs[2].findViewById(R.id.linechart)).getData().getDataSets().get(0).getEntryCount());
        assertEquals(Arrays.asList("2", "0", "道", "0", "1", "道", "2"), Arrays.asList(text(tabs[3], R.id.tv_mention_point), text(tabs[3], R.id.tv_right_num),
                text(tabs[3], R.id.tv_total_num), text(tabs[3], R.id.tv_right_score), text(tabs[3], R.id.tv_errors_num), text(tabs[3], R.id.tv_total_number),
                text(tabs[3], R.id.tv_errors_score)));
    }

    @After
    public void tearDown() {
        // Runs after each test so every test starts its own server.
        AppDriver.stopServer();
    }
}
