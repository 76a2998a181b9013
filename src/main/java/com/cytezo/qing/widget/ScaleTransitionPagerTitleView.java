/*
 * Title for a MagicIndicator tab that keeps the parent's colour blend and adds a scale that
 * follows the same enter and leave percentages.
 */
package com.cytezo.qing.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @description: 颜色渐变之外再加缩放的标题：选中的标题原大，其余缩小到 mMinScale
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * No method here changes it, so every title shrinks to 0.75.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from mMinScale to 1 as the page comes in
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        // enterPercent 0.4 gives 0.75 + 0.25 × 0.4 = 0.85.
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks from 1 to mMinScale as the page goes away
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        // leavePercent 0.4 gives 1 − 0.25 × 0.4 = 0.9.
        setScaleX(scale);
        setScaleY(scale);
    }
}
