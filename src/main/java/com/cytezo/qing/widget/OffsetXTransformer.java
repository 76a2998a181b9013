package com.cytezo.qing.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * @description: ViewPager2 横向页面变换：相邻页向当前页靠拢，让下一页露出一截
 */
public class OffsetXTransformer implements ViewPager2.PageTransformer {

    // 相邻页向当前页移动的距离（dp）
    private static final int OFFSET_DP = 30;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = OFFSET_DP * page.getResources().getDisplayMetrics().density;
        // position is 0 for the current page, 1 for the next one and -1 for the previous one
        page.setTranslationX(-offset * position);
    }
}
