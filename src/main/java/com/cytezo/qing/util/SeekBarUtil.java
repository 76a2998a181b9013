/*
 * Widens a SeekBar's touch area by having its parent view forward any touch that falls within 500
 * px above or below the bar's hit rectangle.
 */
package com.cytezo.qing.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * 进度条（SeekBar）工具类
 */
public class SeekBarUtil {
    /**
     * 扩大进度条（SeekBar）的触摸范围
     *
     * @param view 父控件
     * @param seekBar 进度条控件
     */
    public static void expandSeekBarTouch(View view, final SeekBar seekBar) {
        view.setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            seekBar.getHitRect(rect);
            // Touches outside that band return false, which leaves the event to the parent's
            // normal handling.
            if (event.getY() >= (rect.top - 500) && event.getY() <= (rect.bottom + 500)) {
                float y = rect.top + rect.height() / 2.0f;
                float x = event.getX() - rect.left;
                // x is made relative to the bar and clamped to its width: with left 40 and width
                // 600, x 20 becomes 0 and x 700 becomes 600.
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                // The copy keeps the original times and action, so down, move and up sequences
                // stay consistent for the bar.
                MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), x, y, event.getMetaState());
                return seekBar.onTouchEvent(me);
            }
            return false;
        });
    }
}
