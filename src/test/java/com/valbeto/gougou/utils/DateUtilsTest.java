/*
 * Checks DateUtils and TimeUtil formatting against one fixed instant, with the JVM default zone
 * switched to Asia/Shanghai, so the expected wall-clock strings hold on any machine; setUp saves
 * the earlier default and tearDown restores it for later tests.
 */
package com.valbeto.gougou.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class DateUtilsTest {
    /**
     * Default zone saved before each test switches it.
     */
    private TimeZone zone;
    // 2021-03-05 08:07:09 in China
    private static final long MILLIS = 1614902829000L;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void millisAreFormattedInTheLocalZone() {
        // A null pattern falls back to minutes with the year.
        assertEquals("2021-03-05 08:07", DateUtils.formatDate(MILLIS, null));
        assertEquals("2021-03-05 08:07:09", DateUtils.formatDate(MILLIS, "yyyy-MM-dd HH:mm:ss"));
        // The MM variant drops the year.
        assertEquals("03-05 08:07", DateUtils.formatDateMM(MILLIS, null));
        assertEquals("2021-03-05 08:07:09", TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", MILLIS));
    }

    @Test
    public void openTimeKeepsTheDayAndVideoSecondsBecomeClock() {
        assertEquals("2021-03-05", DateUtils.StringToYmd("2021-03-05 23:59:59"));
        // Unparseable input comes back unchanged instead of throwing.
        assertEquals("not a date", DateUtils.StringToYmd("not a date"));
        assertEquals("00:00", DateUtils.secToTime(0));
        assertEquals("01:05", DateUtils.secToTime(65));
        assertEquals("59:59", DateUtils.secToTime(3599));
        // Hours appear only from 3600 seconds on, for example 36061 = 10·3600 + 60 + 1 gives
        // 10:01:01; below that the form is mm:ss.
        assertEquals("01:00:00", DateUtils.secToTime(3600));
        assertEquals("10:01:01", DateUtils.secToTime(36061));
    }
}
