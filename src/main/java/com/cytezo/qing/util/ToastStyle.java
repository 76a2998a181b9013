/*
 * Fixes the look of toasts by overriding the base style's hooks with constant values: a 6 dp
 * corner radius, 14 sp text, 16 dp start and 10 dp top padding, a translucent dark background,
 * light text and a z of zero.
 */
package com.cytezo.qing.util;

import android.content.Context;

import com.hjq.toast.style.BaseToastStyle;

/**
 * Toast 样式工具类
 */
public class ToastStyle extends BaseToastStyle {
    public ToastStyle(Context context) {
        super(context);
    }

    @Override
    public int getCornerRadius() {
        return dp2px(6);
    }

    @Override
    public float getTextSize() {
        return sp2px(14);
    }

    @Override
    public int getPaddingStart() {
        return dp2px(16);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(10);
    }

    @Override
    public int getBackgroundColor() {
        return 0xCC333333;
    }

    @Override
    public int getTextColor() {
        return 0xFFE3E3E3;
    }

    @Override
    public int getZ() {
        return 0;
    }
}
