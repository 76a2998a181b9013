/*
 * Drives a sentence speaking-practice screen. It shows the current sentence from the shared
 * player, replays it a set number of times with a countdown between plays, and records and plays
 * back the user's own take. Player state arrives as EventBus events: sentence change, play or
 * pause, sentence end and settings change. Recording and take playback report back as
 * RecordContract.View callbacks from RecordPresenter. mState moves from idle to speaking on
 * onStartRecord, then to complete on onStopRecord, and returns to idle only through initRecord.
 * Delayed work is posted on views as Runnables, and each path that changes state cancels the ones
 * it would conflict with.
 */
package com.cytezo.qing.ui.article.record;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.data.event.PractiseSentenceEndEvent;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.mvp.permission.PermissionContract;
import com.cytezo.qing.mvp.permission.PermissionPresenter;
import com.cytezo.qing.mvp.record.RecordContract;
import com.cytezo.qing.mvp.record.RecordPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.tbruyelle.rxpermissions2.Permission;

import jaygoo.widget.wlv.WaveLineView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so the four
 * onEvent methods run only between those calls, on the main thread.
 */
public class RecordActivity extends BaseMvpActivity implements RecordContract.View, PermissionContract.View {

    /**
     * Values of mState. clickSpeak starts a recording only from STATE_IDLE and stops one in
     * STATE_SPEAKING; STATE_COMPLETE lasts until initRecord resets it.
     */
    private static final int STATE_IDLE = 0;//闲置
    private static final int STATE_SPEAKING = 1;//录音中
    private static final int STATE_COMPLETE = 2;//说话完毕

    @BindView(R.id.tv_origin)
    TextView mTvOrigin;
    @BindView(R.id.tv_translate)
    TextView mTvTranslate;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_play_count)
    TextView mTvPlayCount;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.tv_record_play)
    TextView mTvRecordPlay;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_tip_normal)
    LinearLayout mLlTipNormal;
    @BindView(R.id.ll_tip_play)
    LinearLayout mLlTipPlay;
    @BindView(R.id.ll_tip_speak)
    LinearLayout mLlTipSpeak;
    @BindView(R.id.ll_tip_try)
    LinearLayout mLlTipTry;
    @BindView(R.id.ll_replay)
    LinearLayout mLlReplay;
    @BindView(R.id.ll_play)
    LinearLayout mLlPlay;
    @BindView(R.id.ll_record_reset)
    LinearLayout mLlRecordReset;
    @BindView(R.id.tv_speak_upload)
    TextView mTvSpeakUpload;
    @BindView(R.id.ll_record_play)
    LinearLayout mLlRecordPlay;
    @BindView(R.id.tv_speak_start)
    TextView mTvSpeakStart;
    @BindView(R.id.tv_speak_stop)
    TextView mTvSpeakStop;
    @BindView(R.id.tv_speak_time)
    TextView mTvSpeakTime;
    @BindView(R.id.tv_delay_count)
    TextView mTvDelayCount;
    @BindView(R.id.ll_setting_auto_play)
    LinearLayout mLlSettingAutoPlay;
    @BindView(R.id.ll_setting_auto_record)
    LinearLayout mLlSettingAutoRecord;
    @BindView(R.id.ll_setting_auto_replay)
    LinearLayout mLlSettingAutoReplay;
    @BindView(R.id.tv_setting_count)
    TextView mTvSettingCount;
    @BindView(R.id.tv_setting_time)
    TextView mTvSettingTime;
    @BindView(R.id.waveLineView)
    WaveLineView mWaveLineView;

    private PermissionPresenter mPermissionPresenter;
    private RecordPresenter mRecordPresenter;
    /**
     * The sentence on screen. It is null until the first PlayerLrcEvent that carries a sentence,
     * and it is the seek target for replays and the length used for the countdown.
     */
    private Sentence mSentence;
    private int mState;

    /**
     * Set once the wave view's animation has been started, so onResume only resumes a view that
     * initWaveAnim has set going.
     */
    private boolean isWaveLineInit = false;
    /**
     * True from a PractiseSentenceEndEvent until the sentence plays again; it decides whether the
     * play button restarts the sentence or only toggles pause.
     */
    private boolean isSentenceEnd = false;
    /**
     * Set by onPermissionAllow and never cleared here; clickSpeak refuses to record while it is
     * false.
     */
    private boolean isPermissionAllow = false;
    /**
     * Tracks whether the user's take is playing, as reported by onStartAudio and onStopAudio.
     */
    private boolean isPlayRecord = false;
    /**
     * Blocks the swipe to the previous sentence while the first sentence of the list is shown.
     */
    private boolean isFirstSentence = false;
    /**
     * Last play state seen in a PlayerMediaEvent, kept so the tip views and the play icon change
     * only when the state flips.
     */
    private boolean isPlaying = false;
    /**
     * Seconds shown by the timer while recording or while the take plays.
     */
    private int mAudioTime = 0;
    /**
     * Plays of the current sentence in this round; it is compared with the repeat-count setting
     * each time the sentence ends.
     */
    private int playCount = 1;
    /**
     * Seconds left before the next automatic replay.
     */
    private int countDelayTime = 0;

    /**
     * One dialog instance is reused for every tap on the settings icon.
     */
    private RecordSettingDialog mDialog = new RecordSettingDialog();
    @Override
    protected void addPresenters() {
        // The fields keep references to both presenters so the click handlers can call them
        // directly after addToPresenters registers them.
        mRecordPresenter = new RecordPresenter();
        addToPresenters(mRecordPresenter);
        mPermissionPresenter = new PermissionPresenter();
        addToPresenters(mPermissionPresenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_record;
    }

    @Override
    protected void initView() {
        initSetting();
        initFontSize();
        initWaveAnim();
        initTouchEvent();
        CenterControl.getInstance().loadPractiseMode();
        CenterControl.getInstance().loadMediaInfo();
        CenterControl.getInstance().loadLrcInfo();
        // A grant arrives in onPermissionAllow, which is what lets clickSpeak record.
        mPermissionPresenter.loadPermission(this, Manifest.permission.RECORD_AUDIO);
        // With auto-play on, playback starts one second later, posted on the content view.
        if (PlayerConstant.getRecordAutoPlay()) mLlContent.postDelayed(() -> CenterControl.getInstance().loadPlay(), 1000);
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    /**
     * Fills the settings summary from PlayerConstant, and runs again on every SettingEvent.
     */
    private void initSetting() {
        int count = PlayerConstant.getRecordCount();
        mTvSettingCount.setText(count == 0 ? "无限" : String.valueOf(count));
        float time = PlayerConstant.getRecordTime();
        // A record-time value above 100 stands for a multiple of the sentence length rather than
        // seconds: 102 shows as 2.0x, while 5 shows as 5 followed by the seconds unit.
        if (time > 100) {
            mTvSettingTime.setText((time - 100) + "x");
        } else {
            mTvSettingTime.setText(((int) time) + "秒");
        }
        boolean settingAutoPlay = PlayerConstant.getRecordAutoPlay();
        boolean settingAutoSpeak = PlayerConstant.getRecordAutoSpeak();
        boolean settingAutoReplay = PlayerConstant.getRecordAutoReplay();
        mLlSettingAutoPlay.setVisibility(settingAutoPlay ? View.VISIBLE : View.GONE);
        mLlSettingAutoRecord.setVisibility(settingAutoSpeak ? View.VISIBLE : View.GONE);
        mLlSettingAutoReplay.setVisibility(settingAutoReplay ? View.VISIBLE : View.GONE);
    }

    /**
     * The original text is always 2 sp larger than the translation. A level that matches none of
     * the three cases leaves the layout sizes in place.
     */
    private void initFontSize() {
        int level = PlayerConstant.getFontSizeState();
        switch (level) {
            case PlayerConstant.STATE_FONT_SIZE_SMALL:
                mTvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mTvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case PlayerConstant.STATE_FONT_SIZE_MIDDLE:
                mTvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mTvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case PlayerConstant.STATE_FONT_SIZE_LARGE:
                mTvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                mTvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.iv_record_setting)
    void clickSetting() {
        // A second tap that lands before the sheet covers the screen finds it already added.
        if (mDialog.isAdded()) return;
        mDialog.show(getSupportFragmentManager(), "RecordSettingDialog");
    }

    @OnClick(R.id.ll_replay)
    void clickReplay() {
        // Replay always starts the count again at 1 and cancels a running countdown. The sentence
        // plays again, so play/pause toggles it until its next end.
        playCount = 1;
        isSentenceEnd = false;
        mTvPlayCount.setText(String.valueOf(1));
        removeDelayRunnable();
        // Seeking to the shown sentence first makes the replay start at its beginning rather than
        // where the player stopped.
        CenterControl.getInstance().seek(mSentence);
        CenterControl.getInstance().loadPlay();
        startWaveAnim();
    }

    /**
     * Also called by delayRunnable when the countdown reaches zero. After a sentence end it
     * restarts the sentence and counts one more play; otherwise it only toggles play and pause and
     * leaves the count alone.
     */
    @OnClick(R.id.ll_play)
    void clickPlay() {
        // Cancelling the countdown first stops a manual tap and the timer from both restarting the
        // sentence.
        removeDelayRunnable();
        if (isSentenceEnd) {
            CenterControl.getInstance().seek(mSentence);
            CenterControl.getInstance().loadPlay();
            isSentenceEnd = false;
            // Pre-increment: a count of 1 becomes 2, and the label shows 2.
            mTvPlayCount.setText(String.valueOf(++playCount));
        } else {
            CenterControl.getInstance().loadPlayPause();
        }
    }

    /**
     * Returns the screen to idle. It stops a playing take or a running recording, shows the play
     * controls and the normal tip, sets the timer to 00:00, and cancels the countdown and both
     * pending auto actions.
     */
    private void initRecord() {
        if (isPlayRecord) mRecordPresenter.stopAudio();
        if (mState == STATE_SPEAKING) mRecordPresenter.stopRecord();
        mState = STATE_IDLE;
        mTvSpeakStart.setVisibility(View.VISIBLE);
        mTvSpeakStop.setVisibility(View.GONE);
        mLlReplay.setVisibility(View.VISIBLE);
        mLlPlay.setVisibility(View.VISIBLE);
        mTvSpeakUpload.setVisibility(View.GONE);
        mLlRecordReset.setVisibility(View.GONE);
        mLlRecordPlay.setVisibility(View.GONE);
        mLlTipNormal.setVisibility(View.VISIBLE);
        mLlTipPlay.setVisibility(View.GONE);
        mLlTipSpeak.setVisibility(View.GONE);
        mLlTipTry.setVisibility(View.GONE);
        mAudioTime = 0;
        // This leaves playCount at 0 while the label reads 1; the PlayerLrcEvent handler sets it
        // to 1 right after calling this.
        playCount = 0;
        mTvPlayCount.setText(String.valueOf(1));
        setAudioTime();
        stopWaveAnim();
        removeDelayRunnable();
        mLlContent.removeCallbacks(autoReplayRunnable);
        mLlContent.removeCallbacks(autoRecordRunnable);
    }

    /**
     * Also run by autoRecordRunnable. mState changes only when onStartRecord or onStopRecord
     * arrives, not here.
     */
    @OnClick(R.id.ll_speak)
    void clickSpeak() {
        switch (mState) {
            case STATE_IDLE:
                if (isPermissionAllow) {
                    // The sentence is paused before recording starts, so its audio does not play
                    // during the take.
                    CenterControl.getInstance().loadPause();
                    mRecordPresenter.startRecord(mContext);
                } else {
                    App.getInstance().showToast("未授权的录音权限");
                }
                break;
            case STATE_SPEAKING:
                mRecordPresenter.stopRecord();
                break;
            case STATE_COMPLETE:
                // A finished take is not recorded over from here; this placeholder toast shows
                // until a reset returns to idle.
                App.getInstance().showToast("敬请期待");
                break;
        }
    }

    /**
     * Hides the sentence play and replay controls so they cannot be used during recording, shows
     * the stop control, and starts the timer from zero.
     */
    @Override
    public void onStartRecord() {
        mState = STATE_SPEAKING;
        mTvSpeakStart.setVisibility(View.GONE);
        mTvSpeakStop.setVisibility(View.VISIBLE);
        mLlReplay.setVisibility(View.GONE);
        mLlPlay.setVisibility(View.GONE);
        mTvSpeakUpload.setVisibility(View.GONE);
        mLlRecordReset.setVisibility(View.GONE);
        mLlRecordPlay.setVisibility(View.GONE);
        mLlTipNormal.setVisibility(View.GONE);
        mLlTipPlay.setVisibility(View.GONE);
        mLlTipSpeak.setVisibility(View.VISIBLE);
        mLlTipTry.setVisibility(View.GONE);
        removeDelayRunnable();
        startWaveAnim();
        startCountAnim();
    }

    /**
     * Shows the upload, reset and take-playback controls.
     */
    @Override
    public void onStopRecord() {
        mState = STATE_COMPLETE;
        mTvSpeakStart.setVisibility(View.GONE);
        mTvSpeakStop.setVisibility(View.GONE);
        mLlReplay.setVisibility(View.GONE);
        mLlPlay.setVisibility(View.GONE);
        mTvSpeakUpload.setVisibility(View.VISIBLE);
        mLlRecordReset.setVisibility(View.VISIBLE);
        mLlRecordPlay.setVisibility(View.VISIBLE);
        mLlTipNormal.setVisibility(View.VISIBLE);
        mLlTipPlay.setVisibility(View.GONE);
        mLlTipSpeak.setVisibility(View.GONE);
        mLlTipTry.setVisibility(View.GONE);
        removeDelayRunnable();
        stopWaveAnim();
        stopCountAnim();
        // With auto-replay on, the take plays 500 ms later through clickRecordPlay. Any earlier
        // pending replay is removed first so that only one runs.
        if (PlayerConstant.getRecordAutoReplay()) {
            mLlContent.removeCallbacks(autoReplayRunnable);
            mLlContent.postDelayed(autoReplayRunnable, 500);
        }
    }

    /**
     * Toggles take playback; the flag and the icon change only when the presenter calls back.
     */
    @OnClick(R.id.ll_record_play)
    void clickRecordPlay() {
        if (isPlayRecord) {
            mRecordPresenter.stopAudio();
        } else {
            mRecordPresenter.startAudio();
        }
    }

    /**
     * Reuses the recording timer, restarted at zero, to show how far the take has played.
     */
    @Override
    public void onStartAudio() {
        isPlayRecord = true;
        mTvRecordPlay.setBackgroundResource(R.drawable.ic_speak_speak_try_stop);
        mLlTipNormal.setVisibility(View.GONE);
        mLlTipTry.setVisibility(View.VISIBLE);
        mLlTipSpeak.setVisibility(View.GONE);
        removeDelayRunnable();
        startWaveAnim();
        startCountAnim();
    }

    /**
     * stopCountAnim leaves the last time on screen rather than clearing it.
     */
    @Override
    public void onStopAudio() {
        isPlayRecord = false;
        mTvRecordPlay.setBackgroundResource(R.drawable.ic_speak_speak_try_start);
        mLlTipNormal.setVisibility(View.VISIBLE);
        mLlTipTry.setVisibility(View.GONE);
        mLlTipSpeak.setVisibility(View.GONE);
        removeDelayRunnable();
        stopWaveAnim();
        stopCountAnim();
    }

    @OnClick(R.id.ll_record_reset)
    void clickRecordReset() {
        initRecord();
    }

    /**
     * From here on the wave view keeps animating; start and stop only change its volume.
     */
    private void initWaveAnim() {
        mWaveLineView.startAnim();
        isWaveLineInit = true;
    }

    /**
     * Volume 100 marks audio or recording in progress, and stopWaveAnim's 20 marks rest.
     */
    private void startWaveAnim() {
        mWaveLineView.setVolume(100);
    }

    private void stopWaveAnim() {
        mWaveLineView.setVolume(20);
    }

    /**
     * Removing the pending tick before posting keeps a single timer chain, so a second call does
     * not make the clock run at double speed.
     */
    private void startCountAnim() {
        mTvSpeakTime.removeCallbacks(timeRunnable);
        mAudioTime = 0;
        setAudioTime();
        mTvSpeakTime.postDelayed(timeRunnable, 1000);
    }

    private void stopCountAnim() {
        mTvSpeakTime.removeCallbacks(timeRunnable);
    }

    /**
     * Formats seconds as minutes and zero-padded seconds with a fixed leading 0: 75 gives min 1
     * and sec 15, shown as 01:15, and 5 shows as 00:05.
     */
    private void setAudioTime() {
        int total = mAudioTime;
        int min = total / 60;
        int sec = total % 60;
        mTvSpeakTime.setText("0" + min + ":" + (sec > 9 ? String.valueOf(sec) : "0" + sec));
    }

    /**
     * Posted after a recording stops when auto-replay is on.
     */
    private Runnable autoReplayRunnable = this::clickRecordPlay;

    /**
     * Posted after the last counted play when auto-speak is on; in the idle state clickSpeak then
     * starts a recording.
     */
    private Runnable autoRecordRunnable = this::clickSpeak;

    /**
     * Ticks once a second and reposts itself, so it runs until stopCountAnim removes it. During
     * recording, reaching 120 seconds asks the presenter to stop, and the ticks continue until
     * stopCountAnim is called.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            mAudioTime++;
            setAudioTime();
            mTvSpeakTime.postDelayed(timeRunnable, 1000);
            if (mAudioTime >= 120 && mState == STATE_SPEAKING) mRecordPresenter.stopRecord();
        }
    };

    /**
     * Decides what follows a sentence end. While the repeat count is not reached, another play
     * follows after a countdown; otherwise the count resets and, with auto-speak on, recording
     * starts 500 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PractiseSentenceEndEvent event) {
        isSentenceEnd = true;
        float time = PlayerConstant.getRecordTime();
        if (time > 100) {
            // Multiple mode takes the sentence length in seconds plus one, times the multiple,
            // truncated. A 3000 ms sentence with setting 102 gives (3 + 1) × 2 = 8 seconds.
            countDelayTime = (int) ((((mSentence.getTime_end() - mSentence.getTime_start()) / 1000 + 1) * (time - 100)));
        } else {
            // Seconds mode uses the setting directly.
            countDelayTime = (int) time;
        }
        int count = PlayerConstant.getRecordCount();
        // a count of 0 means unlimited repeats
        if (count == 0 || playCount < count) {
            mTvDelayCount.setText(countDelayTime + "s");
            startDelayRunnable();
        } else {
            // With the count at 0, a later tap on play after this end counts from 1 again.
            playCount = 0;
            if (PlayerConstant.getRecordAutoSpeak()) {
                mLlContent.removeCallbacks(autoRecordRunnable);
                mLlContent.postDelayed(autoRecordRunnable, 500);
            }
        }
    }

    /**
     * Hides the countdown label as well as cancelling it, so no stale number stays on screen.
     */
    private void removeDelayRunnable() {
        mTvDelayCount.setVisibility(View.GONE);
        mLlContent.removeCallbacks(delayRunnable);
    }

    /**
     * Cancels any earlier countdown before posting, so only one chain counts down.
     */
    private void startDelayRunnable() {
        mTvDelayCount.setVisibility(View.VISIBLE);
        mLlContent.removeCallbacks(delayRunnable);
        mLlContent.postDelayed(delayRunnable, 1000);
    }

    /**
     * Counts countDelayTime down once a second and replays the sentence at zero. From 3 it shows
     * 2s, then 1s, then plays, three seconds after the end. A start value of 0 or less replays
     * after the first second.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            countDelayTime--;
            if (countDelayTime > 0) {
                mTvDelayCount.setVisibility(View.VISIBLE);
                mTvDelayCount.setText(countDelayTime + "s");
                mLlContent.postDelayed(delayRunnable, 1000);
            } else {
                mTvDelayCount.setVisibility(View.GONE);
                clickPlay();
            }
        }
    };

    /**
     * Refreshes only the summary; the record settings are read from PlayerConstant each time they
     * are used, so changes take effect at their next use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingEvent event) {
        initSetting();
    }

    /**
     * The tip views and the play icon change only when the play state flips, while the wave volume
     * follows every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerMediaEvent event) {
        if (isPlaying != event.isPlaying()) {
            isPlaying = event.isPlaying();
            if (isPlaying) {
                mLlTipNormal.setVisibility(View.GONE);
                mLlTipPlay.setVisibility(View.VISIBLE);
                mLlTipSpeak.setVisibility(View.GONE);
                mLlTipTry.setVisibility(View.GONE);
                mTvPlay.setBackgroundResource(R.drawable.ic_speak_pause);
            } else {
                mLlTipNormal.setVisibility(View.VISIBLE);
                mLlTipPlay.setVisibility(View.GONE);
                mLlTipSpeak.setVisibility(View.GONE);
                mLlTipTry.setVisibility(View.GONE);
                mTvPlay.setBackgroundResource(R.drawable.ic_speak_play);
            }
        }
        if (event.isPlaying()) {
            startWaveAnim();
        } else {
            stopWaveAnim();
        }
    }

    /**
     * The total updates on every event, but the screen resets only when the sentence id differs
     * from the shown one. Repeated events for the same sentence therefore keep the count, the
     * countdown and any take.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        mTvCount.setText(String.valueOf(event.getSentenceList().size()));
        if (event.getSentence() == null) return;
        if (mSentence != null && mSentence.getId().equals(event.getSentence().getId())) return;
        initRecord();
        playCount = 1;
        mTvPlayCount.setText(String.valueOf(1));
        // The new sentence has not ended, whatever the last one did.
        isSentenceEnd = false;
        mSentence = event.getSentence();
        String origin = mSentence.getOrigin().trim();
        // One trailing comma, ASCII or full-width, is dropped from each text for display.
        if (origin.endsWith(",") || origin.endsWith("，")) origin = origin.substring(0, origin.length() - 1);
        mTvOrigin.setText(origin);
        String translate = mSentence.getTranslate().trim();
        if (translate.endsWith(",") || translate.endsWith("，")) translate = translate.substring(0, translate.length() - 1);
        mTvTranslate.setText(translate);
        // The position is found by matching ids in the list, and the label shows it one-based.
        int index = 1;
        for (int i = 0; i < event.getSentenceList().size(); i++) {
            if (mSentence.getId().equals(event.getSentenceList().get(i).getId())) {
                index = i;
                break;
            }
        }
        mTvNum.setText(String.valueOf(index + 1));
        // Compared by id with the first entry of the list; this gates the backward swipe.
        isFirstSentence = mSentence.getId().equals(event.getSentenceList().get(0).getId());
    }

    @Override
    public void onPermissionCheck(Permission permission) {

    }

    @Override
    public void onPermissionAllow(Permission permission) {
        isPermissionAllow = true;
    }

    /**
     * Leaving this empty keeps isPermissionAllow false, so clickSpeak shows a toast instead of
     * recording.
     */
    @Override
    public void onPermissionReject(Permission permission) {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Reads a swipe from the down and up positions on the content area. A vertical move over 300
     * px is ignored. A move over 50 px to the right goes to the previous sentence unless the first
     * is shown, and over 50 px to the left goes to the next. After the switch the player plays or
     * pauses according to the auto-play setting.
     */
    private void initTouchEvent() {
        // 触碰范围内翻页
        mLlContent.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endX = event.getX();
                        float endY = event.getY();
                        float offX = 50;
                        float offY = 300;
                        if (Math.abs(endY - startY) > offY) return true;
                        if (endX - startX > offX && !isFirstSentence) {
                            // Resets the recording before moving back, so no take or countdown
                            // carries over.
                            initRecord();
                            CenterControl.getInstance().loadLastSentence();
                            if (PlayerConstant.getRecordAutoPlay()) {
                                CenterControl.getInstance().loadPlay();
                            } else {
                                CenterControl.getInstance().loadPause();
                            }
                        }
                        if (startX - endX > offX) {
                            CenterControl.getInstance().loadNextSentence();
                            if (PlayerConstant.getRecordAutoPlay()) {
                                CenterControl.getInstance().loadPlay();
                            } else {
                                CenterControl.getInstance().loadPause();
                            }
                        }
                        break;
                }
                // Returning true for every action, including the down, keeps the move and up
                // events of the gesture coming to this listener.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWaveLineInit) mWaveLineView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWaveLineView.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // initRecord runs first so that any recording or take playback stops and pending runnables
        // are removed before the wave view is released and EventBus is left.
        initRecord();
        mWaveLineView.release();
        EventBus.getDefault().unregister(this);
        CenterControl.getInstance().loadPractiseMode();
        super.onDestroy();
    }

    /**
     * Starts the screen with no extras; what it shows comes from CenterControl, PlayerConstant and
     * the events it receives.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecordActivity.class);
        context.startActivity(intent);
    }
}
