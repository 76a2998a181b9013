// Stand-in for the unserved ToastUtils library (com.hjq.toast): only the members this app calls, written from the app's callers.
package com.hjq.toast.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/** A toast style with plain defaults (dark rounded box, white text) that subclasses override. */
public class BaseToastStyle implements IToastStyle {

    private final Context mContext;

    public BaseToastStyle(Context context) {
        mContext = context;
    }

    protected int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics()));
    }

    protected int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                mContext.getResources().getDisplayMetrics()));
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getZ() {
        return dp2px(4);
    }

    @Override
    public int getCornerRadius() {
        return dp2px(4);
    }

    @Override
    public int getBackgroundColor() {
        return 0xCC000000;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        return sp2px(14);
    }

    @Override
    public int getPaddingStart() {
        return dp2px(24);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(12);
    }

    @Override
    public int getPaddingEnd() {
        return getPaddingStart();
    }

    @Override
    public int getPaddingBottom() {
        return getPaddingTop();
    }
}
