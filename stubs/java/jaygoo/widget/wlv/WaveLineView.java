// Stand-in for the unserved WaveLineView library: only the members this app calls, written from the app's callers.
package jaygoo.widget.wlv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View that draws a few moving sine lines, pinched at both ends, while its animation runs.
 * The volume (0-100) sets the lines' height; the height eases towards a new volume. The lines use
 * the theme's colorAccent. startAnim() starts it; onPause()/onResume() suspend and resume it with
 * the screen; stopAnim() and release() stop it.
 */
public class WaveLineView extends View {

    private static final int LINE_COUNT = 3;
    /** A frame every 16 ms (about 60 a second), on the view's handler. */
    private static final long FRAME_MS = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mStarted;
    private boolean mPaused;
    private int mVolume = 50;
    private float mAmplitude;
    private float mPhase;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }
            mPhase += 0.15f;
            float target = mVolume / 100f;
            mAmplitude += (target - mAmplitude) * 0.1f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mPaint.setColor(a.getColor(0, Color.GRAY));
        a.recycle();
    }

    public void startAnim() {
        mStarted = true;
        schedule();
    }

    public void stopAnim() {
        mStarted = false;
        removeCallbacks(mFrame);
    }

    /** 0 (flat) to 100 (full height). */
    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume));
    }

    public void onResume() {
        mPaused = false;
        schedule();
    }

    public void onPause() {
        mPaused = true;
        removeCallbacks(mFrame);
    }

    public void release() {
        stopAnim();
    }

    private boolean isRunning() {
        return mStarted && !mPaused;
    }

    private void schedule() {
        removeCallbacks(mFrame);
        if (isRunning()) {
            postDelayed(mFrame, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float mid = h / 2f;
        int alpha = mPaint.getAlpha();
        for (int line = 0; line < LINE_COUNT; line++) {
            float scale = 1f - line * 0.3f;
            float phase = mPhase * (1f + line * 0.25f);
            mPath.reset();
            for (int x = 0; x <= w; x += 4) {
                float t = x / (float) w;
                // Pinch both ends so the lines meet at the edges.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = (float) (mid + Math.sin(t * 4 * Math.PI + phase)
                        * envelope * mAmplitude * scale * (mid - mPaint.getStrokeWidth()));
                if (x == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPaint.setAlpha(Math.round(alpha * scale));
            canvas.drawPath(mPath, mPaint);
        }
        mPaint.setAlpha(alpha);
    }
}
