package com.cytezo.qing.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * @description: 可以锁住滚动的 LinearLayoutManager
 * <p>
 * While scrolling is disabled the list cannot be scrolled by touch in either direction.
 */
public class ExLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public ExLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        isScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
