package com.cytezo.qing.player.video.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Shows the video of a player owned by the play service. The picture is drawn on a TextureView
 * whose surface is handed to the player; the TextureView is centred and sized to the video's
 * aspect ratio. On top of that fit the user can rotate (committed in right angles) and zoom
 * (the TextureView's transform). The player itself is never released here.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private TextureView mTextureView;
    private Surface mSurface;
    private IjkMediaPlayer mMediaPlayer;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Committed rotation in degrees, a multiple of 90 in 0..270.
     */
    private int mVideoRotation = 0;
    /**
     * Rotation of the gesture in progress, on top of mVideoRotation.
     */
    private int mGestureRotation = 0;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * True once a player has been set.
     */
    public boolean isInit() {
        return mMediaPlayer != null;
    }

    /**
     * Draws the given player's video here. Called again whenever the player starts preparing a
     * new source.
     */
    public void setMediaPlayer(IjkMediaPlayer player) {
        mMediaPlayer = player;
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    /**
     * Hands the surface to the player again and refits the video, e.g. after the screen returns
     * or the view changes size.
     */
    public void resume() {
        if (mMediaPlayer != null && mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        requestLayout();
    }

    /**
     * Ends a rotate/zoom change: the rotation snaps to the nearest right angle, and a zoom that
     * ends at or below the fitted size (scale, the last gesture's ratio, already applied through
     * setVideoTransform) falls back to the fit.
     *
     * @return true when the picture differs from the plain fit, i.e. it can be recovered
     */
    public boolean adjustVideoView(float scale) {
        int rotation = Math.round((mVideoRotation + mGestureRotation) / 90.0f) * 90;
        mVideoRotation = ((rotation % 360) + 360) % 360;
        mGestureRotation = 0;
        mTextureView.setRotation(mVideoRotation);

        float[] values = new float[9];
        mTextureView.getTransform(null).getValues(values);
        boolean zoomed = values[Matrix.MSCALE_X] > 1.0f;
        if (!zoomed) {
            mTextureView.setTransform(null);
        }
        requestLayout();
        return mVideoRotation != 0 || zoomed;
    }

    /**
     * Back to the plain fit: no rotation, no zoom.
     *
     * @param animate turn the rotation back with an animation
     */
    public void resetVideoView(boolean animate) {
        mVideoRotation = 0;
        mGestureRotation = 0;
        mTextureView.setTransform(null);
        if (animate) {
            mTextureView.animate().rotation(0).setDuration(300).start();
        } else {
            mTextureView.setRotation(0);
        }
        requestLayout();
    }

    /**
     * A copy of the current zoom transform.
     */
    public Matrix getVideoTransform() {
        return mTextureView.getTransform(null);
    }

    public void setVideoTransform(Matrix transform) {
        mTextureView.setTransform(transform);
    }

    /**
     * Rotation of the gesture in progress, in degrees from where it started.
     */
    public void setVideoRotation(int degree) {
        mGestureRotation = degree;
        mTextureView.setRotation(mVideoRotation + degree);
    }

    /**
     * Takes the surface away from the player and frees it. The player keeps playing.
     */
    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int childWidth = width;
        int childHeight = height;
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // At 90 or 270 degrees the texture's width lies along this view's height.
            boolean turned = mVideoRotation % 180 != 0;
            int boxWidth = turned ? height : width;
            int boxHeight = turned ? width : height;
            if ((long) mVideoWidth * boxHeight > (long) boxWidth * mVideoHeight) {
                childWidth = boxWidth;
                childHeight = boxWidth * mVideoHeight / mVideoWidth;
            } else {
                childHeight = boxHeight;
                childWidth = boxHeight * mVideoWidth / mVideoHeight;
            }
        }
        mTextureView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    /**
     * Called for each new frame: the video size is known once frames arrive, and it changes with
     * the source.
     */
    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        if (mMediaPlayer == null) {
            return;
        }
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();
        if (videoWidth != mVideoWidth || videoHeight != mVideoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }
}
