package com.cytezo.qing.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Lyric time tags as the transcript's lines give them. */
public class TimeUtilTest {

    @Test
    public void aTagsFractionIsReadByItsDigits() {
        assertEquals(62_500, TimeUtil.formatLrc("01:02.50"));
        assertEquals(62_500, TimeUtil.formatLrc("00:01:02.500"));
    }
}
