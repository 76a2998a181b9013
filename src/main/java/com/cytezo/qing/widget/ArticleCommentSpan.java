/*
 * Replaces the comment-count digits after a sentence with a rounded badge. getSize reserves the
 * margin, two paddings and the width of the digits at TEXT_SCALE; draw builds its box from the
 * same sums, so the drawing fills exactly the space reserved. Both methods change the paint's text
 * size, and draw also its colour, then put them back, because the same paint is used for the text
 * around the span.
 */
package com.cytezo.qing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description: 句子后面的评论数角标
 * <p>
 * Draws the covered digits smaller, in white on a grey rounded badge, a little apart from the
 * sentence. ArticleFragment finds taps on the badge by this span type.
 */
public class ArticleCommentSpan extends ReplacementSpan {

    private static final int COLOR_BADGE = 0xFFBBBBBB;
    // 角标文字相对正文的大小
    private static final float TEXT_SCALE = 0.7f;

    private final float mMargin;
    private final float mPadding;
    private final RectF mRect = new RectF();

    public ArticleCommentSpan(Context context) {
        // Margin and padding are 4dp each, e.g. 12 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        mMargin = 4 * density;
        mPadding = 4 * density;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the full-size metrics keeps the line as tall as the surrounding
            // text, though the digits are drawn smaller.
            paint.getFontMetricsInt(fm);
        }
        float textSize = paint.getTextSize();
        paint.setTextSize(textSize * TEXT_SCALE);
        float width = paint.measureText(text, start, end);
        paint.setTextSize(textSize);
        // E.g. at density 3 with digits 20 px wide: 12 + 24 + 20 gives 56 px.
        return Math.round(mMargin + mPadding * 2 + width);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        float textSize = paint.getTextSize();

        paint.setTextSize(textSize * TEXT_SCALE);
        float width = paint.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // 角标与正文底部对齐
        float badgeTop = y + metrics.ascent;
        float badgeBottom = y + metrics.descent;
        // The badge starts mMargin right of x and spans padding, digits, padding, which matches
        // the width getSize returned.
        float left = x + mMargin;
        mRect.set(left, badgeTop, left + width + mPadding * 2, badgeBottom);
        // A radius of half the height makes both ends fully round.
        float radius = (badgeBottom - badgeTop) / 2;

        paint.setColor(COLOR_BADGE);
        canvas.drawRoundRect(mRect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The digits sit on the sentence's baseline y, inset from the badge's left edge by the
        // padding.
        canvas.drawText(text, start, end, left + mPadding, y, paint);

        paint.setTextSize(textSize);
        paint.setColor(color);
    }
}
