/*
 * Shows a video player that draws playback state pushed in from outside and sends user commands to
 * the CenterControl singleton (play/pause, seek, skip). updatePlayerEvent and updateLrcEvent
 * refresh the views, and they compare each field with a cached copy so only changed values touch
 * the views. Entering fullscreen moves `container` out of `mBox` into the activity's content view,
 * and a portrait configuration moves it back. Touches on `container` drive several gestures: taps
 * show bars, double taps rotate the screen or toggle play, vertical swipes change volume or
 * brightness, and three fingers scale and rotate the video. The host must build it with an
 * AppCompatActivity and forward onResume, onPause, onFinish, onBackPressed and
 * configurationChanged to it.
 */
package com.cytezo.qing.player.video.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.cytezo.qing.R;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerState;
import com.cytezo.qing.player.video.utils.AnimHelper;
import com.cytezo.qing.player.video.utils.MotionEventUtils;
import com.cytezo.qing.player.video.utils.SystemBrightManager;
import com.cytezo.qing.util.PlayerUtils;
import com.cytezo.qing.util.SeekBarUtil;

/**
 * Owns the controller bars, the lyric lines and the skip tip, and holds the gesture state.
 * Playback itself is driven through CenterControl and drawn by mVideoView.
 */
public class IjkPlayerView extends FrameLayout implements View.OnClickListener {
    /**
     * Milliseconds before the bars hide themselves; clickScreen and refreshHideDelayTime both use
     * this delay.
     */
    private static final int DEFAULT_HIDE_TIMEOUT = 5000;

    /**
     * Runs the bar auto-hide and the skip-tip auto-hide; callers remove pending posts before
     * re-posting so the countdown restarts.
     */
    private Handler mHandler = new Handler();

    private AppCompatActivity mAttachActivity;

    private ScreenBroadcastReceiver mScreenReceiver;

    private Article mArticle;
    /**
     * Last duration seen in an event; the seek listener also uses it to turn bar progress into a
     * position.
     */
    private long mDuration;
    private int mBuffer;
    private long mCurrPos;
    private int mProgress;
    private boolean isPlaying;
    /**
     * Starts at 0, so the first event with a different state runs the state switch in
     * updatePlayerEvent.
     */
    private int mState;

    /**
     * The seek bar runs from 0 to 1000, and a position is derived as mDuration * progress / 1000.
     */
    private static final int MAX_VIDEO_SEEK = 1000;
    /**
     * Sentinel meaning "read the real value at the next gesture step"; endGesture puts it back
     * after each gesture.
     */
    private static final int INVALID_VALUE = -1;

    // 滑动过程中改变的量
    private int mCurVolume = INVALID_VALUE; // 当前音量
    private float mCurBrightness = INVALID_VALUE; // 当前亮度

    // 屏幕参数
    private boolean mIsSeeking;
    private boolean mIsShowBar = false; // true 为显示 Bar
    private boolean mIsFullscreen;
    private int mMaxVolume;
    /**
     * System UI flags saved on entering fullscreen and restored on leaving it.
     */
    private int mScreenUiVisibility;
    // 播放模式
    private static boolean isCeOn = true;// 默认单词翻译开启


    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;
    /**
     * Working matrix rebuilt on every move of a three-finger gesture; mSaveMatrix holds the
     * transform taken when the gesture began.
     */
    private Matrix mVideoMatrix = new Matrix();
    private Matrix mSaveMatrix = new Matrix();

    // View
    private FrameLayout mBox;
    private LinearLayout mTopBar;
    private LinearLayout mBotBar;
    private RelativeLayout mRlBack;
    private RelativeLayout container;

    private TextView mTvTitle;
    private FrameLayout mFlTouchLayout;
    private TextView mTvVolume;
    private TextView mTvBrightness;
    private TextView mTvFastForward;
    // 锁屏
    private ImageView mIvPlayerLock;
    /**
     * When set, the bars stay hidden and swipes and double-tap play/pause are ignored, leaving
     * only the lock icon.
     */
    private boolean mIsScreenLock = false;
    private RelativeLayout mRlPlay;
    private TextView mTvPlay;
    private SeekBar mSeekBar;
    private LinearLayout mSeekBarContainer;
    private TextView mTvTimeCurr;
    private TextView mTvTimeDuration;
    private LinearLayout mLlLrc;
    private TextView mTvOrigin;
    private TextView mTvTranslate;
    private IjkVideoView mVideoView;
    private ProgressBar mLoadingView;
    // 恢复比例
    private TextView mTvRecoverScreen;
    /**
     * Set from adjustVideoView's result after a pinch; decides whether the recover-ratio button
     * may appear.
     */
    private boolean mIsNeedRecoverScreen = false;

    // 单词翻译
    private RelativeLayout mRlCE;
    private TextView mTvCE;

    // 快进提示
    private TextView mTvSkipTime;

    private long mSkipTime = 0;
    /**
     * Starts true, so the first lyric event that reports "not skipped" counts as a change and
     * loads its skip time.
     */
    private boolean mIsSkipped = true;
    private View mLlSkipLayout;
    private RelativeLayout mRlExpand;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Layout inflation and all wiring happen here, so the view is fully usable right after
     * construction.
     */
    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The inflate must come before every findViewById, and initSensor needs mSeekBar and container
     * to be found already.
     */
    private void initView(Context context) {
        // The view needs an activity to reach its window, support action bar, orientation requests
        // and receiver registration.
        if (!(context instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("Context must be AppCompatActivity");
        }
        mAttachActivity = (AppCompatActivity) context;

        // 加载布局
        View.inflate(context, R.layout.view_video_player, this);

        mBox = findViewById(R.id.box);
        container = findViewById(R.id.container);
        mTopBar = findViewById(R.id.ll_top_bar);
        mBotBar = findViewById(R.id.ll_bottom_bar);
        mRlBack = findViewById(R.id.video_rl_back);
        mTvTitle = findViewById(R.id.video_tv_title);
        mVideoView = findViewById(R.id.video_view);
        mLoadingView = findViewById(R.id.video_pb_loading);
        mTvVolume = findViewById(R.id.video_tv_volume);
        mTvBrightness = findViewById(R.id.video_tv_brightness);
        mTvFastForward = findViewById(R.id.video_tv_fast_forward);
        mFlTouchLayout = findViewById(R.id.video_fl_touch_layout);
        mRlPlay = findViewById(R.id.video_rl_play);
        mTvPlay = findViewById(R.id.video_tv_play);
        mSeekBar = findViewById(R.id.video_player_seek);
        mSeekBarContainer = findViewById(R.id.video_ll_seek);
        mTvTimeCurr = findViewById(R.id.video_tv_time_left);
        mTvTimeDuration = findViewById(R.id.video_tv_time_right);
        mLlLrc = findViewById(R.id.video_ll_lrc);
        mTvOrigin = findViewById(R.id.video_tv_lrc_origin);
        mTvTranslate = findViewById(R.id.video_tv_lrc_translate);
        mIvPlayerLock = findViewById(R.id.video_iv_player_lock);
        mTvRecoverScreen = findViewById(R.id.video_tv_recover_screen);
        mRlCE = findViewById(R.id.video_rl_ce);
        mTvCE = findViewById(R.id.video_tv_ce);
        mRlExpand = findViewById(R.id.video_rl_expand);

        // Builds the skip views before initEvent, then hides the bars and applies the translation
        // toggle last so the first frame shows the correct state.
        initFastSkip();
        initReceiver();
        initSensor();
        initEvent();
        hideAllViews();
        initCE();
    }

    /**
     * Every clickable control here goes through the single onClick switch.
     */
    private void initEvent() {
        mRlPlay.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        mIvPlayerLock.setOnClickListener(this);
        mTvRecoverScreen.setOnClickListener(this);
        mRlCE.setOnClickListener(this);
        mRlExpand.setOnClickListener(this);
    }

    /**
     * Hides the controller bars after the time out.
     */
    private Runnable mHideBarRunnable = this::hideAllViews;

    /**
     * Reads the maximum music-stream volume, wires the seek bar and attaches the gesture handling
     * to `container`.
     */
    private void initSensor() {
        mAudioManager = (AudioManager) mAttachActivity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            // mMaxVolume scales swipe distance into volume steps and is the divisor for the
            // percentage shown.
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        mSeekBar.setMax(MAX_VIDEO_SEEK);
        mSeekBar.setOnSeekBarChangeListener(mSeekListener);
        SeekBarUtil.expandSeekBarTouch(mSeekBarContainer, mSeekBar);

        mGestureDetector = new GestureDetector(mAttachActivity, mPlayerGestureListener);
        // mPlayerTouchListener often returns false, so container's own onTouchEvent runs. Being
        // clickable makes it consume ACTION_DOWN, which keeps the rest of the gesture coming to
        // the listener.
        container.setClickable(true);
        container.setOnTouchListener(mPlayerTouchListener);
    }

    /**
     * Called for every playback event; each field is compared with its cache and only changed
     * values update views.
     */
    public void updatePlayerEvent(PlayerMediaEvent event) {
        // The player is attached on the first event; STATE_PREPARING attaches it again.
        if (!mVideoView.isInit()) {
            mVideoView.setMediaPlayer(event.getPlayer());
        }

        // Buffer is written straight to the secondary progress, so it is read on the bar's 0–1000
        // scale.
        if (mBuffer != event.getBuffer()) {
            mBuffer = event.getBuffer();
            mSeekBar.setSecondaryProgress(mBuffer);
        }

        // Position and progress are frozen while the user drags; the seek listener owns the time
        // label during that time.
        if (!mIsSeeking && mCurrPos != event.getCurPos()) {
            mCurrPos = event.getCurPos();
            mTvTimeCurr.setText(PlayerUtils.formatTime(mCurrPos));
        }

        if (!mIsSeeking && mProgress != event.getProgress()) {
            mProgress = event.getProgress();
            mSeekBar.setProgress(mProgress);
        }

        if (mDuration != event.getDuration()) {
            mDuration = event.getDuration();
            mTvTimeDuration.setText(PlayerUtils.formatTime(mDuration));
        }

        if (isPlaying != event.isPlaying()) {
            isPlaying = event.isPlaying();
            mTvPlay.setBackgroundResource(event.isPlaying() ? R.drawable.ic_video_pause : R.drawable.ic_video_play);
        }

        if (mState != event.getState()) {
            mState = event.getState();
            switch (mState) {
                // Shows the spinner until a playing, paused or completed state arrives.
                case PlayerState.STATE_PREPARING:// 正在加载
                    mLoadingView.setVisibility(VISIBLE);
                    mVideoView.setMediaPlayer(event.getPlayer());
                    break;
                case PlayerState.STATE_PLAYING:
                case PlayerState.STATE_PAUSED:
                case PlayerState.STATE_COMPLETED:
                    mLoadingView.setVisibility(GONE);
                    break;
                // Other states leave the spinner as it was.
                default:
                    break;
            }
        }
    }

    /**
     * The skip time is only reloaded when the skipped flag flips. While not skipped, showSkip runs
     * on every event, and that asks CenterControl for loadSkip each time.
     */
    public void updateLrcEvent(PlayerLrcEvent event) {
        if (mIsSkipped != event.isSkipped()) {
            mIsSkipped = event.isSkipped();
            mSkipTime = event.getSkipTime();
        }
        if (!mIsSkipped) {
            showSkip();
        }

        // The title is rewritten only when the article id changes, which avoids resetting the text
        // on every lyric tick.
        if (mArticle == null || !mArticle.getId().equals(event.getArticle().getId())) {
            mArticle = event.getArticle();
            mTvTitle.setText(mArticle.getTitle());
        }

        Sentence sentence = event.getSentence();
        // A missing sentence or one without an id clears both lyric lines instead of leaving the
        // previous sentence on screen.
        if (sentence == null || TextUtils.isEmpty(sentence.getId())) {
            mTvOrigin.setText("");
            mTvTranslate.setText("");
            return;
        }

        mTvOrigin.setText(event.getSentence().getOrigin());
        mTvTranslate.setText(event.getSentence().getTranslate());
    }

    /**
     * Clears the flag set by the screen-off receiver, then resumes the video at scale 1.0 and
     * keeps the screen awake while shown.
     */
    public void onResume() {
        // 如果屏幕锁定了，则变更为解锁
        if (mIsMobileLocked) {
            mIsMobileLocked = false;
        }

        mVideoView.resume();
        mVideoView.adjustVideoView(1.0f);
        mAttachActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onPause() {
        mAttachActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Pairs with the registration in initReceiver; call it once when the host finishes, as
     * unregistering a receiver that is not registered throws.
     */
    public void onFinish() {
        mVideoView.destroy();
        mAttachActivity.unregisterReceiver(mScreenReceiver);
        mAttachActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only asks for portrait; leaving fullscreen happens later in configurationChanged. Returns
     * true so the host does not also handle back.
     */
    public boolean onBackPressed() {
        if (mIsFullscreen) {
            mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /**
     * Sets the starting state and is also the timed auto-hide runnable.
     */
    private void hideAllViews() {
        mFlTouchLayout.setVisibility(GONE);
        mTopBar.setVisibility(GONE);
        mBotBar.setVisibility(GONE);
        mIvPlayerLock.setVisibility(GONE);
        mTvRecoverScreen.setVisibility(GONE);
        mIsShowBar = false;
    }

    /**
     * Fullscreen taps toggle the bars; a locked screen shows only the lock icon. Portrait taps
     * instead show the expand button for 3 seconds.
     */
    private void clickScreen() {
        if (mIsFullscreen) {
            if (mIsShowBar) {
                mTopBar.setVisibility(GONE);
                mBotBar.setVisibility(GONE);
                mIvPlayerLock.setVisibility(GONE);
                mTvRecoverScreen.setVisibility(GONE);
                mFlTouchLayout.setVisibility(GONE);
                mIsShowBar = false;
                mHandler.removeCallbacks(mHideBarRunnable);
            } else {
                if (mIsScreenLock) {
                    mIvPlayerLock.setVisibility(VISIBLE);
                    mTopBar.setVisibility(GONE);
                    mBotBar.setVisibility(GONE);
                } else {
                    mIvPlayerLock.setVisibility(VISIBLE);
                    mTopBar.setVisibility(VISIBLE);
                    mBotBar.setVisibility(VISIBLE);
                }
                mIsShowBar = true;
                mHandler.postDelayed(mHideBarRunnable, DEFAULT_HIDE_TIMEOUT);
            }
        } else {
            mRlExpand.setVisibility(VISIBLE);
            // Removing the pending hide first makes each tap restart the 3-second window.
            mRlExpand.removeCallbacks(mExpandHideRunnable);
            mRlExpand.postDelayed(mExpandHideRunnable, 3000);
        }
    }

    private Runnable mExpandHideRunnable = new Runnable() {
        @Override
        public void run() {
            mRlExpand.setVisibility(GONE);
        }
    };

    /**
     * The lock icon's selected state mirrors mIsScreenLock; unlocking brings back the recover
     * button if a pinch left the video scaled.
     */
    private void clickLock() {
        mIsScreenLock = !mIsScreenLock;
        mIvPlayerLock.setSelected(mIsScreenLock);
        if (mIsScreenLock) {
            mTopBar.setVisibility(GONE);
            mBotBar.setVisibility(GONE);
        } else {
            mTopBar.setVisibility(VISIBLE);
            mBotBar.setVisibility(VISIBLE);
            if (mIsNeedRecoverScreen) {
                mTvRecoverScreen.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Restarts the 5-second countdown; called on clicks, on seek start and end, and at the end of
     * a gesture.
     */
    private void refreshHideDelayTime() {
        mHandler.removeCallbacks(mHideBarRunnable);
        mHandler.postDelayed(mHideBarRunnable, DEFAULT_HIDE_TIMEOUT);
    }

    @Override
    public void onClick(View view) {
        // Any click keeps the bars up for a fresh timeout before the click is handled.
        refreshHideDelayTime();
        switch (view.getId()) {
            case R.id.video_rl_back:
                // In portrait onBackPressed returns false and changes nothing, so this button acts
                // only in fullscreen.
                onBackPressed();
                break;
            case R.id.video_rl_play:
                CenterControl.getInstance().loadPlayPause();
                break;
            case R.id.video_iv_player_lock:// 锁定
                clickLock();
                break;
            // Restores the default transform and hides the button until a new pinch needs it.
            case R.id.video_tv_recover_screen:// 恢复比例
                mVideoView.resetVideoView(true);
                mIsNeedRecoverScreen = false;
                mTvRecoverScreen.setVisibility(GONE);
                break;
            case R.id.video_rl_ce:
                isCeOn = !isCeOn;
                initCE();
                break;
            // The pending auto-hide is removed before the manual hide so the animation is not
            // started twice.
            case R.id.video_iv_cancel_skip:
                mHandler.removeCallbacks(mHideSkipTipRunnable);
                hideSkipTip();
                break;
            // Shows the spinner until a later event reports playing, paused or completed, then
            // seeks to the skip point from the last lyric event.
            case R.id.video_tv_do_skip:
                mLoadingView.setVisibility(VISIBLE);
                CenterControl.getInstance().seek(mSkipTime);
                mHandler.removeCallbacks(mHideSkipTipRunnable);
                hideSkipTip();
                break;
            // Only asks for landscape; configurationChanged then switches to fullscreen.
            case R.id.video_rl_expand:
                mRlExpand.setVisibility(GONE);
                mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
    }

    /**
     * Applies isCeOn to the toggle icon and to both lyric lines; runs at start and after every
     * toggle.
     */
    private void initCE() {
        mTvCE.setBackgroundResource(isCeOn ? R.drawable.ic_video_ce_on : R.drawable.ic_video_ce_off);
        if (isCeOn){
            mTvOrigin.setVisibility(VISIBLE);
            mTvTranslate.setVisibility(VISIBLE);
        }else{
            mTvOrigin.setVisibility(GONE);
            mTvTranslate.setVisibility(GONE);
        }
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Last position computed while dragging; sent to CenterControl when the drag ends.
        private long curPosition;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mIsSeeking = true;
            refreshHideDelayTime();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress from updatePlayerEvent also fires this callback, and those calls must
            // not overwrite the drag position.
            if (!fromUser) return;
            // mDuration is a long, so the product doesn't overflow int. For example, 240000 * 250
            // / 1000 = 60000.
            curPosition = mDuration * progress / MAX_VIDEO_SEEK;
            mTvTimeCurr.setText(PlayerUtils.formatTime(curPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            hideTouchView();
            mIsSeeking = false;
            CenterControl.getInstance().seek(curPosition);
            refreshHideDelayTime();
        }
    };

    /**
     * Saves the system UI flags and moves `container` between `mBox` and the activity content so
     * the video covers the whole window. The lyric panel is shown only in fullscreen.
     */
    private void setFullScreen(boolean playFullscreen) {
        mIsFullscreen = playFullscreen;
        if (mIsFullscreen) { // 切换为全屏幕
            View decorView = mAttachActivity.getWindow().getDecorView();
            // 隐藏导航栏和状态栏
            mScreenUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            mAttachActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // A view may have only one parent, so `container` must leave mBox before addView, or
            // addView throws.
            mBox.removeView(container);
            ViewGroup contentView = mAttachActivity.findViewById(android.R.id.content);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentView.addView(container, params);

            mLlLrc.setVisibility(VISIBLE);
        } else { // 切换为正常模式
            View decorView = mAttachActivity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(mScreenUiVisibility);
            mAttachActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The reverse move; it also relies on `container` being detached from the content view
            // before it rejoins mBox.
            ViewGroup contentView = mAttachActivity.findViewById(android.R.id.content);
            contentView.removeView(container);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mBox.addView(container, params);

            mLlLrc.setVisibility(GONE);
        }

        // 显示或者隐藏 ActionBar
        ActionBar actionBar = mAttachActivity.getSupportActionBar();
        if (actionBar != null) {
            if (mIsFullscreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }

        // Posted so that the bars are hidden after the move has been queued on the same thread.
        mHandler.post(mHideBarRunnable);

        // Brings the recover button in line with the new mode when a pinch had changed the video
        // size.
        if (mIsNeedRecoverScreen) {
            if (mIsFullscreen) { // 全屏
                mVideoView.adjustVideoView(1);
                mTvRecoverScreen.setVisibility(mIsShowBar ? VISIBLE : GONE);
            } else { // 非全屏
                mVideoView.resetVideoView(false);
                mTvRecoverScreen.setVisibility(GONE);
            }
        }
        mVideoView.resume();
        mVideoView.adjustVideoView(1.0f);
    }

    /**
     * The orientation already shown, or any other orientation value, leaves the mode unchanged.
     */
    public void configurationChanged(Configuration newConfig) {
        // Entering landscape turns fullscreen on; portrait turns it off.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIsFullscreen) setFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mIsFullscreen) setFullScreen(false);
        }
    }

    /**
     * Hides the swipe feedback overlay and all its labels together.
     */
    private void hideTouchView() {
        if (mFlTouchLayout.getVisibility() == VISIBLE) {
            mTvFastForward.setVisibility(GONE);
            mTvVolume.setVisibility(GONE);
            mTvBrightness.setVisibility(GONE);
            mFlTouchLayout.setVisibility(GONE);
        }
    }

    /**
     * Integer math: volume 7 of max 15 gives 700 / 15 = 46, shown as "46%".
     */
    private void setVolumeInfo(int volume) {
        if (mFlTouchLayout.getVisibility() == GONE) mFlTouchLayout.setVisibility(VISIBLE);
        if (mTvVolume.getVisibility() == GONE) mTvVolume.setVisibility(VISIBLE);
        String str = volume * 100 / mMaxVolume + "%";
        mTvVolume.setText(str);
    }

    /**
     * 滑动改变声音大小
     *
     * @param percent percent
     */
    private void onVolumeSlide(float percent) {
        // Read once per gesture. The swipe percent is measured from the down point, so it is added
        // to this start value rather than to the last set volume.
        if (mCurVolume == INVALID_VALUE) {
            mCurVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mCurVolume < 0) {
                mCurVolume = 0;
            }
        }
        // Example: max 15, start 5, finger up 40% of the view height gives (int)(0.4 * 15) + 5 =
        // 11; the result is clamped to 0..max.
        int index = (int) (percent * mMaxVolume) + mCurVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // 变更进度条
        setVolumeInfo(index);
    }

    private void setBrightnessInfo(float percent) {
        if (mFlTouchLayout.getVisibility() == GONE) mFlTouchLayout.setVisibility(VISIBLE);
        if (mTvBrightness.getVisibility() == GONE) mTvBrightness.setVisibility(VISIBLE);
        // Math.ceil returns a double, so 0.505 shows as "51.0%".
        String str = Math.ceil(percent * 100) + "%";
        mTvBrightness.setText(str);
    }

    /**
     * 滑动改变亮度
     *
     * @param percent percent
     */
    private void onBrightnessSlide(float percent) {
        // While system auto brightness is on, the swipe changes nothing.
        if (SystemBrightManager.isAutoBrightness(mAttachActivity)) return;
        if (mCurBrightness < 0) {
            // A negative window brightness means the window follows the system value, so the
            // gesture starts from 0.5 instead.
            mCurBrightness = mAttachActivity.getWindow().getAttributes().screenBrightness;
            if (mCurBrightness < 0.0f) {
                mCurBrightness = 0.5f;
            } else if (mCurBrightness < 0.01f) {
                mCurBrightness = 0.01f;
            }
        }
        WindowManager.LayoutParams attributes = mAttachActivity.getWindow().getAttributes();
        // The start value plus the cumulative percent is clamped to 0.01..1.0. For example, 0.5 -
        // 0.6 gives -0.1, which becomes 0.01, so the screen never goes fully dark.
        attributes.screenBrightness = mCurBrightness + percent;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        setBrightnessInfo(attributes.screenBrightness);
        mAttachActivity.getWindow().setAttributes(attributes);
    }

    /**
     * Resetting both sentinels makes the next swipe read the current volume and brightness again.
     */
    private void endGesture() {
        hideTouchView();
        refreshHideDelayTime();
        mCurVolume = INVALID_VALUE;
        mCurBrightness = INVALID_VALUE;
    }

    private GestureDetector.OnGestureListener mPlayerGestureListener = new GestureDetector.SimpleOnGestureListener() {
        private boolean isDownTouch;
        private boolean isVolume;
        private boolean isLandscape;

        @Override
        public boolean onDown(MotionEvent e) {
            isDownTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Swipes act only in unlocked fullscreen.
            if (!mIsScreenLock && mIsFullscreen) {
                float downX = e1.getX(), downY = e1.getY();
                float diffY = downY - e2.getY();
                if (isDownTouch) {
                    // Direction and side are decided by the first scroll step and kept for the
                    // whole gesture; horizontal swipes do nothing.
                    isLandscape = Math.abs(distanceX) >= Math.abs(distanceY);
                    // A swipe starting in the right half of the display changes volume; the left
                    // half changes brightness.
                    isVolume = downX > getResources().getDisplayMetrics().widthPixels * 0.5f;
                    isDownTouch = false;
                }

                if (!isLandscape) {
                    // diffY is positive when the finger moves up, so moving up raises the value;
                    // distance is relative to the video view's height.
                    float percent = diffY / mVideoView.getHeight();
                    if (isVolume) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            clickScreen();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap is ignored while mState is STATE_PREPARING.
            if (mState == PlayerState.STATE_PREPARING) {
                return true;
            }

            // In portrait a double tap only hides the expand button and asks for landscape.
            if (!mIsFullscreen) {
                mRlExpand.setVisibility(GONE);
                mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return false;
            } else if (!mIsScreenLock) {
                CenterControl.getInstance().loadPlayPause();
            }
            return true;
        }
    };

    private OnTouchListener mPlayerTouchListener = new OnTouchListener() {
        // Mode values: NORMAL passes events to the gesture detector, INVALID_POINTER blocks it for
        // the rest of the gesture, and ZOOM_AND_ROTATE transforms the video.
        private static final int INVALID_POINTER = 2;
        private static final int NORMAL = 1; // 正常
        private static final int ZOOM_AND_ROTATE = 3; // 放大和旋转

        private int mode = NORMAL;

        private PointF midPoint = new PointF(0, 0);
        private float oldDist;
        private float degree = 0;
        private int fingerFlag = -1;
        private float scale;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts in NORMAL, and the bar auto-hide is paused while the
                    // finger is down.
                    mode = NORMAL;
                    mHandler.removeCallbacks(mHideBarRunnable);
                    break;
                case MotionEvent.ACTION_POINTER_UP: // 有手指离开屏幕，但屏幕还有触点(手指)
                    // Ends a pinch: adjustVideoView reports whether the video is left scaled,
                    // which decides whether the recover button shows.
                    if (mode == ZOOM_AND_ROTATE) {
                        mIsNeedRecoverScreen = mVideoView.adjustVideoView(scale);
                        if (mIsNeedRecoverScreen && mIsShowBar) {
                            mTvRecoverScreen.setVisibility(VISIBLE);
                        }
                    }
                    // Stays blocked until the next ACTION_DOWN, so leftover fingers can't trigger
                    // taps or swipes.
                    mode = INVALID_POINTER;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger blocks the gesture; only a third finger in fullscreen starts
                    // zoom and rotate.
                    if (event.getPointerCount() == 3 && mIsFullscreen) {
                        hideTouchView();
                        // 当有三个手指按在屏幕上时，记录中点、角度和手指间距
                        mode = ZOOM_AND_ROTATE;
                        MotionEventUtils.midPoint(midPoint, event);
                        fingerFlag = MotionEventUtils.calcFingerFlag(event);
                        degree = MotionEventUtils.rotation(event, fingerFlag);
                        oldDist = MotionEventUtils.calcSpacing(event, fingerFlag);
                        // Base transform; each move rebuilds from it, so scale is relative to the
                        // gesture start and doesn't compound.
                        mSaveMatrix = mVideoView.getVideoTransform();
                    } else {
                        mode = INVALID_POINTER;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == ZOOM_AND_ROTATE) {
                        // Rotation is the angle change since the third finger went down.
                        float newDegree = MotionEventUtils.rotation(event, fingerFlag);
                        mVideoView.setVideoRotation((int) (newDegree - degree));
                        mVideoMatrix.set(mSaveMatrix);
                        float newDist = MotionEventUtils.calcSpacing(event, fingerFlag);
                        // Example: fingers 300 px apart at start and 450 px now gives scale 1.5
                        // around the saved midpoint.
                        scale = newDist / oldDist;
                        mVideoMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        mVideoView.setVideoTransform(mVideoMatrix);
                    }
                    break;
            }

            // endGesture runs on ACTION_UP only when the detector did not consume that event.
            if (mode == NORMAL) {
                if (mGestureDetector.onTouchEvent(event)) return true;
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) endGesture();
            }

            // Returning false lets container's own onTouchEvent still see the event.
            return false;
        }
    };

    /**
     * Cancel and do-skip are routed through onClick like the other controls.
     */
    private void initFastSkip() {
        mLlSkipLayout = findViewById(R.id.video_ll_skip_layout);

        ImageView cancelView = findViewById(R.id.video_iv_cancel_skip);
        mTvSkipTime = findViewById(R.id.video_tv_skip_time);
        TextView doSkipView = findViewById(R.id.video_tv_do_skip);

        cancelView.setOnClickListener(this);
        doSkipView.setOnClickListener(this);
    }

    private void showSkip() {
        // A skip time of 0 means no skip range, so no tip is shown, but loadSkip is still called
        // below.
        if (0 != mSkipTime) { // 存在跳过区间
            // The tip is only started when it is hidden, so repeated events don't restart its
            // animation or timer.
            if (mLlSkipLayout.getVisibility() == GONE) {
                mLlSkipLayout.setVisibility(VISIBLE);
                mTvSkipTime.setText(PlayerUtils.formatTime(mSkipTime));

                AnimHelper.doSlideRightIn(mLlSkipLayout, 1440, 0, 800);

                // Auto-hides the tip after 5 seconds unless the user cancels or skips first.
                mHandler.postDelayed(mHideSkipTipRunnable, 5000);
            }
        }
        CenterControl.getInstance().loadSkip();
    }

    private Runnable mHideSkipTipRunnable = this::hideSkipTip;

    /**
     * Slides the tip left by its own width while fading it over 500 ms; it becomes GONE only when
     * the animation ends.
     */
    private void hideSkipTip() {
        if (mLlSkipLayout.getVisibility() == GONE) {
            return;
        }

        ViewCompat.animate(mLlSkipLayout).translationX(-mLlSkipLayout.getWidth()).alpha(0.0f).setDuration(500)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mLlSkipLayout.setVisibility(GONE);
                    }
                }).start();
    }

    /**
     * Set when the screen turns off and cleared in onResume.
     */
    private boolean mIsMobileLocked = false;

    /**
     * Registered at construction; onFinish must unregister it.
     */
    private void initReceiver() {
        mScreenReceiver = new ScreenBroadcastReceiver();

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        mAttachActivity.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * Listens only for screen-off and records it in mIsMobileLocked.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mIsMobileLocked = true;
            }
        }
    }
}
