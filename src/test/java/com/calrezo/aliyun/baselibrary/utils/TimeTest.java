package com.calrezo.aliyun.baselibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/** Times of records, orders and messages as the screens read and show them. */
public class TimeTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void convertsBetweenTextAndMillisecondsInTheLocalZone() throws Exception {
        long t = Time.stringToLong("2024-03-01 08:30:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals(1709253000000L, t);
        assertEquals("2024.03.01 08:30", Time.longToString(t, "yyyy.MM.dd HH:mm"));
        // Cut to the precision of the format: the day's local midnight.
        assertEquals(Time.stringToLong("2024-03-01", "yyyy-MM-dd"), Time.longToDate(t + 59000, "yyyy-MM-dd").getTime());
        assertEquals("2024-03-01 16:30:00", Time.utc2Local("2024-03-01 08:30:00"));
        assertEquals("not a time", Time.utc2Local("not a time"));
        assertEquals("2024/03/01", Time.getGMTTimeStr(t, "yyyy/MM/dd"));
    }
}
