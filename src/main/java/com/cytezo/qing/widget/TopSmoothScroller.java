/*
 * Smooth scroller that moves its target item until its start edge lines up with the list's start.
 */
package com.cytezo.qing.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * @description: 平滑滚动到目标项，并让它停在列表顶部（横向为左边）
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START aligns the start edge even when the target is already fully visible.
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
