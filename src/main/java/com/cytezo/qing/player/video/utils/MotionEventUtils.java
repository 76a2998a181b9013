package com.cytezo.qing.player.video.utils;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Geometry of multi-finger touches. A finger flag names the pair of pointers (by index) that
 * rotation and spacing are measured on: 0 is pointers 0 and 1, 1 is 0 and 2, 2 is 1 and 2.
 */
public class MotionEventUtils {

    private MotionEventUtils() {
    }

    /**
     * Stores the centre of all pointers in point.
     */
    public static void midPoint(PointF point, MotionEvent event) {
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        point.set(x / count, y / count);
    }

    /**
     * Picks the pair of pointers that are farthest apart, which gives the steadiest angle and
     * distance.
     */
    public static int calcFingerFlag(MotionEvent event) {
        int flag = 0;
        float max = -1;
        int pairs = event.getPointerCount() >= 3 ? 3 : 1;
        for (int i = 0; i < pairs; i++) {
            float spacing = calcSpacing(event, i);
            if (spacing > max) {
                max = spacing;
                flag = i;
            }
        }
        return flag;
    }

    /**
     * Angle in degrees of the line from the first to the second pointer of the pair.
     */
    public static float rotation(MotionEvent event, int fingerFlag) {
        int first = firstIndex(fingerFlag);
        int second = secondIndex(fingerFlag);
        double dx = event.getX(second) - event.getX(first);
        double dy = event.getY(second) - event.getY(first);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Distance in px between the two pointers of the pair.
     */
    public static float calcSpacing(MotionEvent event, int fingerFlag) {
        int first = firstIndex(fingerFlag);
        int second = secondIndex(fingerFlag);
        float dx = event.getX(second) - event.getX(first);
        float dy = event.getY(second) - event.getY(first);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static int firstIndex(int fingerFlag) {
        return fingerFlag == 2 ? 1 : 0;
    }

    private static int secondIndex(int fingerFlag) {
        return fingerFlag == 0 ? 1 : 2;
    }
}
