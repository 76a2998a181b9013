/*
 * Scales each gallery item by its distance from the centre.
 */
package com.cytezo.qing.widget;

import android.view.View;

/**
 * @description: 画廊的缩放效果：居中项原大，两侧的项缩小
 */
public class GalleryTransformer implements GalleryLayoutManager.ItemTransformer {

    // 相邻项缩小的比例
    private static final float SCALE_DELTA = 0.2f;

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // Fraction 0.5 gives 0.9; any fraction at or beyond ±1 gives 0.8.
        float scale = 1.0f - SCALE_DELTA * Math.min(1.0f, Math.abs(fraction));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
