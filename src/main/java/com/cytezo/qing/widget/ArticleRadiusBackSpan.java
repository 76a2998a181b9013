/*
 * Draws a selected word on a rounded background in its own text colour. getSize and draw both
 * measure with the unchanged paint, so the box matches the space reserved exactly; draw puts the
 * paint's colour back afterwards because the paint is shared with the surrounding text.
 */
package com.cytezo.qing.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description: 选中单词的圆角背景
 * <p>
 * Takes the same width as the plain text, so highlighting a word does not move the line. A zero
 * length span draws nothing.
 */
public class ArticleRadiusBackSpan extends ReplacementSpan {

    private final int mBgColor;
    private final int mTextColor;
    private final int mRadius;
    private final RectF mRect = new RectF();

    public ArticleRadiusBackSpan(int bgColor, int textColor, int radius) {
        mBgColor = bgColor;
        mTextColor = textColor;
        mRadius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Copying the paint's own metrics leaves the line height unchanged.
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (start >= end) return;
        int color = paint.getColor();
        float width = paint.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();

        // 背景
        paint.setColor(mBgColor);
        // The box runs from ascent to descent around baseline y, the height of the font's glyphs
        // rather than the full line from top to bottom.
        mRect.set(x, y + metrics.ascent, x + width, y + metrics.descent);
        // mRadius is used as given, in px; it is not scaled by density here.
        canvas.drawRoundRect(mRect, mRadius, mRadius, paint);

        // 文字
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(color);
    }
}
