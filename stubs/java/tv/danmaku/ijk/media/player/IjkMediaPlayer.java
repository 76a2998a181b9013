// Stand-in for the unserved ijkplayer library: only the members this app calls, written from the app's callers.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * A player with ijkplayer's Java surface that hands the work to android.media.MediaPlayer, keeping
 * the behaviours the app relies on:
 * <ul>
 * <li>calls made in a state where they make no sense (start or pause before prepared, stop while
 * idle or preparing, seek while preparing) are ignored or deferred instead of failing;</li>
 * <li>getDuration() and getCurrentPosition() return 0 until prepared;</li>
 * <li>setSpeed() never starts playback: the speed is kept and applied while playing;</li>
 * <li>every error is reported with what = -10000 and, when the error listener returns false,
 * completion is reported right after it;</li>
 * <li>player options "start-on-prepared" (default 1), "seek-at-start" (ms) and
 * "enable-accurate-seek" are honoured; the others are only recorded.</li>
 * </ul>
 * setDataSource(IMediaDataSource) and setSpeed need API 23; accurate seek needs API 26.
 */
public final class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_DEBUG = 3;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Pixel format code for RGBX8888 ("RV32"). */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_END = 9;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler;
    private final Map<String, Object> mOptions = new HashMap<>();
    private int mState = STATE_IDLE;
    private float mSpeed = 1f;
    private float mAppliedSpeed = 1f;
    private long mPendingSeek = -1;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    /** The native libraries and profiling of the real player do not exist here: no-ops. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        mPlayer.setOnPreparedListener(mp -> onPlatformPrepared());
        mPlayer.setOnCompletionListener(mp -> {
            if (mState == STATE_STARTED || mState == STATE_PAUSED || mState == STATE_PREPARED) {
                mState = STATE_COMPLETED;
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            notifyError(extra != 0 ? extra : what);
            // Completion after an unhandled error is reported by notifyError itself.
            return true;
        });
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        mPlayer.setOnSeekCompleteListener(mp -> {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(this);
            }
        });
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
            }
        });
        mPlayer.setOnInfoListener((mp, what, extra) ->
                mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra));
    }

    public void setLogEnabled(boolean enable) {
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + "/" + name, value);
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + "/" + name, value);
    }

    private long playerOption(String name, long defaultValue) {
        Object v = mOptions.get(OPT_CATEGORY_PLAYER + "/" + name);
        if (v instanceof Long) {
            return (Long) v;
        }
        if (v instanceof String) {
            try {
                return Long.parseLong((String) v);
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * A source the platform player cannot open here is not thrown: like a stream that fails to
     * open, it is reported as an error once prepareAsync() is called.
     */
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (mState != STATE_IDLE) {
            return;
        }
        try {
            mPlayer.setDataSource(context, uri);
            mState = STATE_INITIALIZED;
        } catch (IOException | RuntimeException e) {
            mState = STATE_IDLE;
        }
    }

    public void setDataSource(IMediaDataSource dataSource) {
        if (mState != STATE_IDLE) {
            return;
        }
        try {
            mPlayer.setDataSource(new DataSourceBridge(dataSource));
            mState = STATE_INITIALIZED;
        } catch (RuntimeException e) {
            mState = STATE_IDLE;
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mState != STATE_END) {
            mPlayer.setDisplay(holder);
        }
    }

    public void setSurface(Surface surface) {
        if (mState != STATE_END) {
            mPlayer.setSurface(surface);
        }
    }

    /** Prepares in the background; a player without a usable source reports an error instead. */
    public void prepareAsync() {
        if (mState == STATE_INITIALIZED || mState == STATE_STOPPED) {
            mPlayer.prepareAsync();
            mState = STATE_PREPARING;
        } else if (mState != STATE_END && mState != STATE_PREPARING) {
            mHandler.post(() -> {
                if (mState != STATE_END) {
                    notifyError(MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    private void onPlatformPrepared() {
        if (mState != STATE_PREPARING) {
            // Stopped, reset or released meanwhile.
            return;
        }
        mState = STATE_PREPARED;
        long seek = mPendingSeek >= 0 ? mPendingSeek : playerOption("seek-at-start", 0);
        mPendingSeek = -1;
        if (seek > 0) {
            doSeek(seek);
        }
        if (playerOption("start-on-prepared", 1) != 0) {
            start();
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    private void notifyError(int extra) {
        mState = STATE_ERROR;
        boolean handled = mOnErrorListener != null
                && mOnErrorListener.onError(this, MEDIA_ERROR_IJK_PLAYER, extra);
        if (!handled && mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    /** Ignored until prepared. */
    public void start() {
        switch (mState) {
            case STATE_PREPARED:
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
                mPlayer.start();
                mState = STATE_STARTED;
                applySpeed();
                break;
            default:
                break;
        }
    }

    public void pause() {
        switch (mState) {
            case STATE_STARTED:
            case STATE_COMPLETED:
                mPlayer.pause();
                mState = STATE_PAUSED;
                break;
            case STATE_PREPARED:
                // The platform player is not playing yet; start() works from here as well.
                mState = STATE_PAUSED;
                break;
            default:
                break;
        }
    }

    /** Ignored while idle, errored or released; while preparing it only cancels the preparation's outcome. */
    public void stop() {
        switch (mState) {
            case STATE_PREPARED:
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
            case STATE_STOPPED:
                mPlayer.stop();
                mState = STATE_STOPPED;
                break;
            case STATE_PREPARING:
                mState = STATE_STOPPED;
                break;
            default:
                break;
        }
    }

    /** Back to idle; options and speed are kept. */
    public void reset() {
        if (mState == STATE_END) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mPlayer.reset();
        mState = STATE_IDLE;
        mAppliedSpeed = 1f;
        mPendingSeek = -1;
    }

    public void release() {
        if (mState == STATE_END) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_END;
        mPlayer.release();
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    /** Deferred until prepared when called while preparing. */
    public void seekTo(long msec) {
        switch (mState) {
            case STATE_PREPARED:
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
                doSeek(msec);
                break;
            case STATE_INITIALIZED:
            case STATE_PREPARING:
                mPendingSeek = msec;
                break;
            default:
                break;
        }
    }

    private void doSeek(long msec) {
        if (Build.VERSION.SDK_INT >= 26 && playerOption("enable-accurate-seek", 0) != 0) {
            mPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
        } else {
            mPlayer.seekTo((int) msec);
        }
    }

    /** Kept and applied only while playing, so it never starts playback by itself. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mState == STATE_STARTED) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT < 23 || mSpeed == mAppliedSpeed || mSpeed <= 0f) {
            return;
        }
        try {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            mAppliedSpeed = mSpeed;
        } catch (RuntimeException ignored) {
            // Speed not supported for this source: keep playing at the current speed.
        }
    }

    @Override
    public boolean isPlaying() {
        if (mState != STATE_STARTED) {
            return false;
        }
        try {
            return mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private boolean hasMedia() {
        return mState == STATE_PREPARED || mState == STATE_STARTED || mState == STATE_PAUSED
                || mState == STATE_COMPLETED || mState == STATE_STOPPED;
    }

    @Override
    public long getCurrentPosition() {
        return hasMedia() ? Math.max(0, mPlayer.getCurrentPosition()) : 0L;
    }

    @Override
    public long getDuration() {
        return hasMedia() ? Math.max(0, mPlayer.getDuration()) : 0L;
    }

    @Override
    public int getVideoWidth() {
        return hasMedia() ? mPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return hasMedia() ? mPlayer.getVideoHeight() : 0;
    }

    /** Lets the platform player read an IMediaDataSource; the size is always asked first. */
    private static final class DataSourceBridge extends MediaDataSource {
        private final IMediaDataSource mSource;
        private boolean mSized;

        DataSourceBridge(IMediaDataSource source) {
            mSource = source;
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            if (!mSized) {
                getSize();
            }
            return mSource.readAt(position, buffer, offset, size);
        }

        @Override
        public long getSize() throws IOException {
            mSized = true;
            return mSource.getSize();
        }

        @Override
        public void close() throws IOException {
            mSource.close();
        }
    }
}
