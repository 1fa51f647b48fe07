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
    public void formatsTodayYesterdayThisYearAndEarlier() {
        Date now = new Date();
        assertEquals(new SimpleDateFormat("HH:mm").format(now), TimeUtils.format(now));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(TimeUtils.YESTERDAY, TimeUtils.format(day.getTime()));

        day.add(Calendar.DAY_OF_MONTH, -1);
        if (day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            assertEquals(new SimpleDateFormat("MM-dd").format(day.getTime()), TimeUtils.format(day.getTime()));
        }

        // server times come with or without the space; anything else is shown as it is
        assertEquals("01-05-06", TimeUtils.format("2001-05-06 10:20:30"));
        assertEquals("01-05-06", TimeUtils.format("2001-05-0610:20:30"));
        assertEquals("yesterday noon", TimeUtils.format("yesterday noon"));
    }
}
