/*
 * Checks MathsUtil.randomArray over 200 runs. It covers distinct values, the inclusive bounds, the
 * requested count, null when more values are asked for than the range holds (5 from 0 to 3), and
 * an empty array for a count of 0.
 */
package com.cytezo.qing.util;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MathsUtilTest {

    /** The blanks of a sentence: distinct token indices within the range, as many as asked. */
    @Test
    public void drawsDistinctIndicesWithinTheRangeOrNullWhenTooMany() {
        for (int run = 0; run < 200; run++) {
            int[] picked = MathsUtil.randomArray(0, 7, 8);
            Set<Integer> seen = new HashSet<>();
            for (int i : picked) {
                assertTrue(i >= 0 && i <= 7);
                seen.add(i);
            }
            // Eight distinct values drawn from the eight values 0 to 7 means each run returns the
            // whole range in some order.
            assertEquals(8, seen.size());
            assertEquals(3, MathsUtil.randomArray(2, 9, 3).length);
        }
        assertNull(MathsUtil.randomArray(0, 3, 5));
        assertEquals(0, MathsUtil.randomArray(0, 3, 0).length);
    }
}
