/*
 * Wraps a single IjkMediaPlayer in an abstract Android Service; the player is built and configured
 * in onCreate and released in onDestroy. Player callbacks set the static mState before calling the
 * abstract hooks, so a subclass always reads the new state. While mState is STATE_PLAYING, a
 * main-thread Handler loop calls onCurPosUpdate every second and onTimeCheck 50 ms after each
 * rescheduling. The loop ends on its own once the state changes, and start, the prepared callback
 * and the seek-complete callback restart it. The query methods check mState first and do not touch
 * the player while idle.
 */
package com.cytezo.qing.player.core;

import android.app.Service;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cytezo.qing.player.state.PlayerState;
import com.cytezo.qing.player.video.media.AssetsMediaDataSource;

import java.io.IOException;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public abstract class BaseCoreService extends Service {

    private static final String TAG_SERVICE = "PlayerService";

    // 状态：330 空闲，332 准备中，334 播放中，335 暂停，336 播放完成，337 出错
    public static int mState = PlayerState.STATE_IDLE;
    /**
     * Static, so a chosen speed outlives a service instance; setDataSourceUri applies it again to
     * each new source.
     */
    private static float mSpeed = 1.0f;
    private IjkMediaPlayer mPlayer;
    private int mBufferPercent;                                         // 缓冲比例

    private boolean mIsUsingMediaDataSource;
    private Uri mUri;

    /**
     * These flags are read once, in initPlayer; a null mPixelFormat selects the RV32 overlay
     * format there.
     */
    private boolean mIsUsingMediaCodec = true;                          // 开启硬解码
    private boolean mIsUsingMediaCodecAutoRotate = true;                // 开启视频自适应
    private boolean mIsMediaCodecHandleResolutionChange = true;         // 开启处理分辨率变化
    private String mPixelFormat = null;
    private boolean mIsUsingOpenSLES;

    protected Context mContext;
    protected Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG_SERVICE, "Service created");

        this.mContext = this;
        // Both runnables and everything a subclass posts to mHandler run on the main thread.
        this.mHandler = new Handler(Looper.getMainLooper());

        initPlayer();
    }

    @Override
    public void onDestroy() {
        // The state goes to idle before stop, so a subclass stop override and notification updates
        // already posted to mHandler get false and 0 without querying the player, which is set to
        // null just below.
        mState = PlayerState.STATE_IDLE;

        // Removing the runnables keeps the loop from calling hooks against a released player.
        mHandler.removeCallbacks(mUpdateRunnable);
        mHandler.removeCallbacks(mCheckRunnable);

        mState = PlayerState.STATE_IDLE;
        stop();
        release();

        mPlayer = null;
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * Every option is set here, before any data source exists, and register attaches the listeners
     * last.
     */
    private void initPlayer() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

        mPlayer = new IjkMediaPlayer();
        mPlayer.setLogEnabled(false);

        if (mIsUsingMediaCodec) {
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            if (mIsUsingMediaCodecAutoRotate) {
                mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            } else {
                mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
            }

            if (mIsMediaCodecHandleResolutionChange) {
                mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            } else {
                mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
            }
        } else {
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }

        if (mIsUsingOpenSLES) {
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
        } else {
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        }

        String pixelFormat = mPixelFormat;
        // A null or empty format string falls back to RV32.
        if (TextUtils.isEmpty(pixelFormat)) {
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        } else {
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
        }
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // Playback starts as soon as the source is prepared (the prepared state is STATE_PLAYING).
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);

        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);

        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

        register();
        mState = PlayerState.STATE_IDLE;
    }

    private void register() {
        mPlayer.setOnPreparedListener(player -> {
            // The prepared state counts as playing; the update loop starts right after the hook.
            mState = PlayerState.STATE_PLAYING;
            onPrepared();
            startCurPosUpdate();
        });

        mPlayer.setOnBufferingUpdateListener((player, percent) -> {
            mBufferPercent = percent;
            // For example, 99 is stored as 100, so a nearly full buffer reads as complete.
            if (percent >= 99) {
                mBufferPercent = 100;
            }
            onBufferingUpdate();
        });

        // seekTo left the state at STATE_PREPARING; it is restored from the player's actual playing flag.
        mPlayer.setOnSeekCompleteListener(player -> {
            if (isPlaying()) {
                mState = PlayerState.STATE_PLAYING;
            } else {
                mState = PlayerState.STATE_PAUSED;
            }
            onSeekComplete();
            startCurPosUpdate();
        });

        mPlayer.setOnErrorListener((player, what, extra) -> {
            mState = PlayerState.STATE_ERROR;
            onError(what);
            // Returning false lets the player also fire the completion callback, which is why
            // completion returns early in STATE_ERROR.
            return false;
        });

        mPlayer.setOnCompletionListener(player -> {
            if (mState == PlayerState.STATE_ERROR) {
                return;
            }

            mState = PlayerState.STATE_COMPLETED;
            onCompleted();
        });
    }

    /**
     * Reschedules itself through startCurPosUpdate, so the loop stops on its own once the state
     * leaves STATE_PLAYING.
     */
    private Runnable mUpdateRunnable = () -> {
        onCurPosUpdate();
        startCurPosUpdate();
    };

    /**
     * Runs onTimeCheck once per scheduling; together with the update loop that is about once a
     * second, 50 ms after each position update.
     */
    private Runnable mCheckRunnable = this::onTimeCheck;

    private void startCurPosUpdate() {
        if (mState == PlayerState.STATE_PLAYING) {
            // Removing before posting keeps at most one pending copy of each runnable, however
            // many callers trigger this.
            mHandler.removeCallbacks(mUpdateRunnable);
            mHandler.postDelayed(mUpdateRunnable, 1000L);

            mHandler.removeCallbacks(mCheckRunnable);
            mHandler.postDelayed(mCheckRunnable, 50L);
        }
    }

    public IjkMediaPlayer getPlayer() {
        // Null after onDestroy.
        return mPlayer;
    }

    /**
     * 设置数据源，支持本地资源读取
     */
    protected void setDataSourceUri(Uri url) {
        try {
            this.mUri = url;

            // With no scheme, no source is set, yet the stored speed is still applied.
            final String scheme = mUri.getScheme();
            if (scheme != null) {
                if ("assets".equals(scheme.toLowerCase(Locale.CHINA))) {
                    AssetManager am = mContext.getAssets();
                    AssetFileDescriptor afd = null;
                    try {
                        // The prefix is removed from the whole string, so "assets:clips/intro.mp4"
                        // becomes "clips/intro.mp4" for AssetManager.openFd.
                        String assetPath = mUri.toString().replace("assets:", "");
                        if (!TextUtils.isEmpty(assetPath)) {
                            afd = am.openFd(assetPath);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    AssetsMediaDataSource dataSource = new AssetsMediaDataSource(afd);
                    mPlayer.setDataSource(dataSource);
                } else {
                    // Any other scheme uses the player's Context-and-Uri overload.
                    mPlayer.setDataSource(mContext, mUri);
                }
            }

            mPlayer.setSpeed(mSpeed);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void retrySourceUri() {
        // Reuses the Uri last passed to setDataSourceUri; CoreService.replay resets the player
        // before calling this.
        setDataSourceUri(mUri);
    }

    protected void prepareAsync() {
        mPlayer.prepareAsync();
        // The prepared callback later moves the state to STATE_PLAYING; seek and error callbacks
        // can also change it first.
        mState = PlayerState.STATE_PREPARING;
    }

    /**
     * In STATE_IDLE the player is not queried; false or 0 is returned instead.
     */
    protected boolean isPlaying() {
        if (mState == PlayerState.STATE_IDLE) {
            return false;
        }

        return mPlayer.isPlaying();
    }

    protected long getCurrentPosition() {
        if (mState == PlayerState.STATE_IDLE) {
            return 0L;
        }

        return mPlayer.getCurrentPosition();
    }

    /**
     * The state stays STATE_PREPARING until the seek-complete callback sets it again.
     */
    protected void seekTo(long timestamp) {
        mPlayer.seekTo(timestamp);
        mState = PlayerState.STATE_PREPARING;
    }

    protected long getDuration() {
        if (mState == PlayerState.STATE_IDLE) {
            return 0L;
        }

        // Outside idle this reads the player; CoreService guards its progress division against a 0
        // result.
        return mPlayer.getDuration();
    }

    protected void setSpeed(float speed) {
        mSpeed = speed;
        mPlayer.setSpeed(speed);
    }

    protected void start() {
        mPlayer.start();
        // The state must be PLAYING before startCurPosUpdate, which schedules only in that state;
        // this is how the loop resumes after a pause.
        mState = PlayerState.STATE_PLAYING;

        startCurPosUpdate();
    }

    protected void pause() {
        mPlayer.pause();
        // A tick already posted still runs once, then stops rescheduling because the state is no
        // longer PLAYING.
        mState = PlayerState.STATE_PAUSED;
    }

    protected void stop() {
        // Unlike reset, this leaves mState as it was.
        mPlayer.stop();
    }

    protected void reset() {
        mPlayer.reset();
        // Idle makes the query methods skip the player until prepareAsync sets STATE_PREPARING.
        mState = PlayerState.STATE_IDLE;
    }

    protected void release() {
        mPlayer.release();
    }

    public int getState() {
        return mState;
    }

    public int getBufferPercent() {
        return mBufferPercent;
    }

    public float getSpeed() {
        return mSpeed;
    }


    /**
     * Each hook runs after mState is updated; onCurPosUpdate and onTimeCheck run on the main
     * thread through mHandler.
     */
    protected abstract void onPrepared();
    protected abstract void onCurPosUpdate();
    protected abstract void onBufferingUpdate();
    protected abstract void onSeekComplete();
    protected abstract void onCompleted();
    protected abstract void onError(int what);
    protected abstract void onTimeCheck();
}
