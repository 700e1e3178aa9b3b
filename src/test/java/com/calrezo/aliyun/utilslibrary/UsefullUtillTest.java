package com.calrezo.aliyun.utilslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Number parsing and formatting of device values, and the double-click guard of every screen. */
@RunWith(RobolectricTestRunner.class)
public class UsefullUtillTest {

    @Test
    public void parsesDeviceValuesWithFallbacks() {
        assertEquals(25, UsefullUtill.stringToInt("25"));
        assertEquals(7, UsefullUtill.stringToInt(" 7 "));
        // Values the cloud sends as decimals ("25.0") still read as whole numbers.
        assertEquals(25, UsefullUtill.stringToInt("25.7"));
        assertEquals(0, UsefullUtill.stringToInt("on"));
        assertEquals(-1, UsefullUtill.stringToInt(null, -1));
        assertEquals(8, UsefullUtill.stringToInt("", 8));
        assertEquals(0.0, UsefullUtill.stringToDouble("n/a"), 0);
        assertEquals("2.35", UsefullUtill.numFormat(2.345, 2));
        assertEquals("7.00", UsefullUtill.numFormat(7));
        assertEquals("24", UsefullUtill.numFormat(23.6f, 0));
    }

    @Test
    public void rejectsASecondClickOfTheSameViewWithinTheInterval() {
        assertTrue(UsefullUtill.judgeClick(4711, 200));
        assertFalse(UsefullUtill.judgeClick(4711, 200));
        assertTrue(UsefullUtill.judgeClick(4712, 200));
        SystemClock.sleep(199);
        assertFalse(UsefullUtill.judgeClick(4711, 200));
        SystemClock.sleep(1);
        assertTrue(UsefullUtill.judgeClick(4711, 200));
    }
}
