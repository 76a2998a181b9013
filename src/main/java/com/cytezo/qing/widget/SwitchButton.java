/*
 * Draws a round-ended track and a circular thumb, both sized from the view's bounds minus padding,
 * and flips one boolean on each click. A click runs performClick, toggle and setChecked, which
 * redraws and, unless a listener call is already under way, reports the change to the single
 * OnCheckedChangeListener. The checked track colour is read once, at construction, from the
 * theme's colorAccent when that resolves to a colour int.
 */
package com.cytezo.qing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * @description: 开关按钮，一条圆角轨道加一个圆形滑块，点击切换
 * <p>
 * setChecked from code fires the listener when the state changes, because the setting screens
 * flip the switch on a row tap and let the listener save. A setChecked made from inside the
 * listener only changes the state and does not call the listener again.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_TRACK_OFF = 0xFFDDDDDD;
    /**
     * Used when colorAccent is missing or does not resolve to a colour int.
     */
    private static final int COLOR_TRACK_ON_DEFAULT = 0xFF4CAF50;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mDefaultWidth;
    private final int mDefaultHeight;
    private final int mThumbPadding;
    private int mTrackOnColor = COLOR_TRACK_ON_DEFAULT;

    private boolean mChecked;
    // True while the listener runs, so a nested setChecked does not call it again
    private boolean mBroadcasting;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Rounded dp to px: at density 2.75, 44 dp gives 121, 24 dp gives 66 and 2 dp gives 6.
        mDefaultWidth = (int) (44 * density + 0.5f);
        mDefaultHeight = (int) (24 * density + 0.5f);
        mThumbPadding = (int) (2 * density + 0.5f);

        // 选中时的轨道颜色取主题的 colorAccent
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a reference to a colour resolves to its value; a colour state
        // list fails the type check and keeps the default.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            mTrackOnColor = value.data;
        }

        // Without this, taps would not reach performClick.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size plus padding, reduced to fit an AT_MOST spec or replaced by an EXACTLY one.
        int width = resolveSize(mDefaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mDefaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when padding leaves no room.
        if (right <= left || height <= 0) return;

        // 轨道
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? mTrackOnColor : COLOR_TRACK_OFF);
        mRect.set(left, top, right, bottom);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);

        // 滑块：选中在右，未选中在左
        float radius = height / 2 - mThumbPadding;
        // The thumb centre sits half a height from the end, inside the round cap: height 66 and
        // padding 6 give radius 27 and cx = left + 33.
        float cx = mChecked ? right - height / 2 : left + height / 2;
        float cy = top + height / 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, mPaint);
    }

    @Override
    public boolean performClick() {
        // Toggling first means the change listener has run, with the new state, before any
        // OnClickListener.
        toggle();
        return super.performClick();
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again neither redraws nor calls the listener.
        if (mChecked == checked) return;
        mChecked = checked;
        invalidate();

        // Avoid infinite recursions if setChecked() is called from the listener
        if (mBroadcasting) return;
        mBroadcasting = true;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
        mBroadcasting = false;
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
}
