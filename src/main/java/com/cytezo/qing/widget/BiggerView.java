/*
 * Shows a 150x60dp rounded lens that enlarges by 1.5 the part of another view under the finger.
 * setMagnifyView must be called before moveBiggerView does anything; each move redraws the target
 * into a reused bitmap, stores the finger point and shifts this view by translation so it sits
 * above the finger. onDraw then crops the bitmap around the stored point. Showing and hiding the
 * lens is left to the caller.
 */
package com.cytezo.qing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * @description: 放大镜，长按选词时显示手指下方内容的放大图
 * <p>
 * It is added to the same parent as the magnified view and starts INVISIBLE. Each
 * moveBiggerView takes a fresh picture of the magnified view and places the lens above the
 * finger.
 */
public class BiggerView extends View {

    // 放大倍数
    private static final float SCALE = 1.5f;

    /**
     * Lens size, corner radius and the gap between the lens bottom and the finger, all converted
     * from dp in the constructor.
     */
    private final int mLensWidth;
    private final int mLensHeight;
    private final float mRadius;
    private final int mGap;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Reused buffers for window positions, so moves do not allocate arrays.
     */
    private final int[] mLocation = new int[2];
    private final int[] mParentLocation = new int[2];

    private View mMagnifyView;
    private Bitmap mBitmap;
    // The finger point, in the magnified view's coordinates
    private int mX;
    private int mY;

    public BiggerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mLensWidth = (int) (150 * density + 0.5f);
        mLensHeight = (int) (60 * density + 0.5f);
        mRadius = 8 * density;
        mGap = (int) (30 * density + 0.5f);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(0xFFCCCCCC);

        setVisibility(INVISIBLE);
    }

    public void setMagnifyView(View view) {
        mMagnifyView = view;
    }

    /**
     * @param x finger x, relative to the magnified view
     * @param y finger y, relative to the magnified view
     */
    public void moveBiggerView(int x, int y) {
        // With no target, or one not yet laid out, there is nothing to capture, and
        // Bitmap.createBitmap rejects zero sizes.
        if (mMagnifyView == null || mMagnifyView.getWidth() <= 0 || mMagnifyView.getHeight() <= 0) {
            return;
        }
        mX = x;
        mY = y;

        // 截取被放大的 View
        if (mBitmap == null || mBitmap.getWidth() != mMagnifyView.getWidth()
                || mBitmap.getHeight() != mMagnifyView.getHeight()) {
            // The bitmap is allocated again only when the target's size changes; otherwise the
            // same one is cleared and redrawn.
            mBitmap = Bitmap.createBitmap(mMagnifyView.getWidth(), mMagnifyView.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        // Clearing first stops the previous picture showing through areas the target leaves
        // transparent.
        mBitmap.eraseColor(Color.TRANSPARENT);
        mMagnifyView.draw(new Canvas(mBitmap));

        // 放大镜放在手指上方，水平居中于手指
        int offsetX = 0;
        int offsetY = 0;
        // The difference of the two window positions is the target's offset inside this view's
        // parent, which turns a finger point in target coordinates into parent coordinates; with
        // no View parent the offset stays 0.
        if (getParent() instanceof View) {
            mMagnifyView.getLocationInWindow(mLocation);
            ((View) getParent()).getLocationInWindow(mParentLocation);
            offsetX = mLocation[0] - mParentLocation[0];
            offsetY = mLocation[1] - mParentLocation[1];
        }
        // E.g. at density 2 (lens 300x120, gap 60), a target at parent offset (0, 200) and a
        // finger at (400, 100): left = 400 - 150 = 250 and top = 300 - 120 - 60 = 120.
        int left = offsetX + x - mLensWidth / 2;
        int top = offsetY + y - mLensHeight - mGap;
        // Only the top edge is clamped; left can go below 0 or past the parent's right edge.
        if (top < 0) top = 0;
        // Translation moves the lens without a new layout pass; subtracting getLeft and getTop
        // turns the wanted position in the parent into an offset from where layout placed this
        // view.
        setTranslationX(left - getLeft());
        setTranslationY(top - getTop());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or smaller limit from the parent override the lens size.
        setMeasuredDimension(resolveSize(mLensWidth, widthMeasureSpec),
                resolveSize(mLensHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        int width = getWidth();
        int height = getHeight();

        mRect.set(0, 0, width, height);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);

        canvas.save();
        canvas.clipPath(mClipPath);
        canvas.drawColor(Color.WHITE);
        // The finger point lands on the lens centre, enlarged by SCALE
        canvas.translate(width / 2f, height / 2f);
        // Canvas transforms act on the bitmap in reverse order: it is first shifted so the finger
        // point is at the origin, then scaled, then moved to the centre. With a 300 px wide lens,
        // 200 px of the bitmap's width is visible.
        canvas.scale(SCALE, SCALE);
        canvas.translate(-mX, -mY);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        canvas.restore();

        // A stroke is drawn centred on its path, so insetting by half its width keeps the whole
        // border inside the view.
        mRect.inset(mBorderPaint.getStrokeWidth() / 2, mBorderPaint.getStrokeWidth() / 2);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
    }
}
