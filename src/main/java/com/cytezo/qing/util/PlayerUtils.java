/*
 * Formats a millisecond position, dropping partial seconds: 3,725,000 ms gives 01:02:05 and 65,500
 * ms gives 01:05.
 */
package com.cytezo.qing.util;

import java.util.Locale;

/**
 * 播放时间格式化：mm:ss，一小时以上 hh:mm:ss
 */
public class PlayerUtils {

    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
