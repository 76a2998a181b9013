/*
 * Draws distinct random integers from an inclusive range with a partial Fisher–Yates shuffle over
 * an array holding every value of the range.
 */
package com.cytezo.qing.util;

import java.util.Random;

/**
 * 数学工具类
 */
public class MathsUtil {
    /**
     * 产生若干不重复的随机数
     *
     * @param rangeMin 随机数范围下限
     * @param rangeMax 随机数范围上限
     * @param size     产生的随机数个数
     * @return 产生的随机数组
     */
    public static int[] randomArray(int rangeMin, int rangeMax, int size) {
        int range = rangeMax - rangeMin + 1;
        // Returns null when the bounds are reversed or more values are asked for than the range
        // holds, e.g. range 1..3 with size 4.
        if (rangeMax < rangeMin || size > range) {
            return null;
        }

        int[] rangeArray = new int[range];
        for (int i = rangeMin; i < rangeMin + range; ++i) {
            rangeArray[i - rangeMin] = i;
        }
        int[] randomArray = new int[size];
        Random random = new Random();
        int r, index;
        for (int i = 0; i < size; ++i) {
            r = random.nextInt();
            // range-- shrinks the live pool only after the modulus is taken. With range 5, the
            // index lands in 0..4; the taken slot is then refilled from index 4, the last value
            // still unused.
            index = Math.abs(r % range--);
            randomArray[i] = rangeArray[index];
            // 用剩余范围的最后一个数填补已取出的位置
            rangeArray[index] = rangeArray[range];
        }
        return randomArray;
    }
}
