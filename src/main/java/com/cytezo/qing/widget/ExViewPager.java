package com.cytezo.qing.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @description: 不能滑动翻页的 ViewPager，只能通过 setCurrentItem 切换页面
 * <p>
 * Touches go to the pages untouched, so their own horizontal swipes keep working.
 */
public class ExViewPager extends ViewPager {

    public ExViewPager(Context context) {
        super(context);
    }

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
