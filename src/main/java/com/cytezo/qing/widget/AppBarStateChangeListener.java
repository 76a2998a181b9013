/*
 * Turns each AppBarLayout offset callback into a three-way state plus the collapsed fraction and
 * hands both to onStateChanged. onOffsetChanged is final, so subclasses only implement
 * onStateChanged.
 */
package com.cytezo.qing.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * @description: AppBarLayout 展开/折叠状态监听
 * <p>
 * Reports on every offset change, with percent going from 0 (fully expanded) to 1 (fully
 * collapsed).
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        // With a scroll range of 200 and an offset of -50, percent is 0.25 and the state IDLE; a
        // zero range gives 0 instead of dividing by zero.
        float percent = range == 0 ? 0f : (float) offset / range;

        State state;
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (offset >= range) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        onStateChanged(appBarLayout, state, percent);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, float percent);
}
