// Stand-in for the unserved ToastUtils library (com.hjq.toast): only the members this app calls, written from the app's callers.
package com.hjq.toast;

/** How ToastUtils draws its toast. Sizes are in pixels, colours are ARGB. */
public interface IToastStyle {

    int getGravity();

    int getYOffset();

    int getZ();

    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
