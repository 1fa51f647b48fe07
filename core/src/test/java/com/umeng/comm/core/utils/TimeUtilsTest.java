/*
 * Checks TimeUtils.format: a current Date gives JUST_NOW, dates one and two days back give the
 * YESTERDAY and THE_DAY_BEFORE_YESTERDAY prefixes plus an HH:mm clock, and server time strings are
 * cut to their date.
 */
package com.umeng.comm.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void formatsTodayYesterdayTheDayBeforeAndEarlier() {
        assertEquals(TimeUtils.JUST_NOW, TimeUtils.format(new Date()));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // One clock string serves both earlier days because only the day field of the calendar is
        // moved.
        String clock = new SimpleDateFormat("HH:mm").format(day.getTime());
        assertEquals(TimeUtils.YESTERDAY + clock, TimeUtils.format(day.getTime()));

        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(TimeUtils.THE_DAY_BEFORE_YESTERDAY + clock, TimeUtils.format(day.getTime()));

        // server times come with or without the space; anything else is shown as it is
        assertEquals("2001-05-06", TimeUtils.format("2001-05-06 10:20:30"));
        assertEquals("2001-05-06", TimeUtils.format("2001-05-0610:20:30"));
        assertEquals("yesterday noon", TimeUtils.format("yesterday noon"));
    }
}
