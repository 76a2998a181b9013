package com.cytezo.qing.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {
    /**
     * 将歌词时间标签转换为毫秒数
     *
     * @param lrc String 类型的歌词时间
     * @return long 类型的毫秒数
     */
    public static long formatLrc(String lrc) {
        long lrcTime = 0L;
        // Expects "[[h:]m:]s.f"; input without exactly one dot yields 0, and non-numeric parts
        // throw NumberFormatException.
        String[] split = lrc.split("\\.");
        if (split.length == 2) {
            int fraction = Integer.parseInt(split[1]);
            int minute = 0, second = 0, hour = 0;
            String[] time = split[0].split(":");
            if (time.length == 1) {
                second = Integer.parseInt(time[0]);
            } else if (time.length == 2) {
                minute = Integer.parseInt(time[0]);
                second = Integer.parseInt(time[1]);
            } else if (time.length == 3) {
                hour = Integer.parseInt(time[0]);
                minute = Integer.parseInt(time[1]);
                second = Integer.parseInt(time[2]);
            }
            // The fraction is read by its digits, e.g. "01:02.50" gives 60000 + 2000 + 500 = 62500,
            // as does "01:02.500".
            lrcTime = (hour * 60 * 60) * 1000 + (minute * 60) * 1000 + second * 1000 + fraction * 1000L / (long) Math.pow(10, split[1].length());
        }
        return lrcTime;
    }

    /**
     * 将 String 类型的时间转换为 Date 类型的时间
     * 例如：String pattern = "yyyyMMddHHmmss";
     *
     * @param date    String 类型的时间
     * @param pattern 时间格式
     * @return Date 类型的时间
     */
    public static Date formatTime(String date, String pattern) {
        // Returns null when parsing fails; the exception is only printed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        Date dateTime = null;
        try {
            dateTime = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * 将 long 类型的时间转换为 String 类型的时间
     * 例如：String pattern = "yyyy 年 MM 月 dd 日 HH:mm:ss";
     *
     * @param dateTime long 类型的时间
     * @param pattern  时间格式
     * @return String 类型的时间
     */
    public static String formatTime(long dateTime, String pattern) {
        // Formats in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(dateTime);
        return simpleDateFormat.format(date);
    }
}
