/*
 * A sentence-by-sentence listening practice screen: a pager of three practice fragments picked by
 * the stored mode, a wave line that is louder while media plays, and a loop that replays the
 * current sentence after a countdown. EventBus events drive it. PlayerLrcEvent sets the current
 * sentence and resets the counters, and PractiseSentenceEndEvent works out a delay and starts a
 * one-second countdown posted on mLlContent. When the countdown ends, play() seeks back and
 * replays the sentence, up to the stored practise count or without limit for 0.
 * PractiseAnswerEvent can schedule one auto-replay, and SettingEvent and PractiseModeEvent refresh
 * the labels and the page; both runnables are cancelled on a new sentence and in onDestroy.
 */
package com.cytezo.qing.ui.article.practise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.base.BaseViewPagerAdapter;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.data.event.PractiseAnswerEvent;
import com.cytezo.qing.data.event.PractiseModeEvent;
import com.cytezo.qing.data.event.PractiseSentenceEndEvent;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.widget.ExViewPager;

import java.util.ArrayList;
import java.util.List;

import jaygoo.widget.wlv.WaveLineView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PractiseActivity extends BaseMvpActivity {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.vp)
    ExViewPager mViewPager;

    @BindView(R.id.ll_setting_auto_replay)
    LinearLayout mLlSettingAutoReplay;
    @BindView(R.id.tv_setting_level)
    TextView mTvSettingLevel;
    @BindView(R.id.tv_setting_count)
    TextView mTvSettingCount;
    @BindView(R.id.tv_setting_time)
    TextView mTvSettingTime;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    @BindView(R.id.tv_play_count)
    TextView mTvPlayCount;
    @BindView(R.id.tv_delay_count)
    TextView mTvDelayCount;
    @BindView(R.id.waveLineView)
    WaveLineView mWaveLineView;

    /**
     * Current sentence, replaced by PlayerLrcEvent only when the id changes; every seek on this
     * screen passes it.
     */
    private Sentence mSentence;
    /**
     * Set when a sentence ends and consumed by play() to choose between replaying from the start
     * and toggling play or pause.
     */
    private boolean isSentenceEnd = false;
    /**
     * Guards onResume, onPause and release so the wave view is touched only after startAnim has
     * run.
     */
    private boolean isWaveLineInit = false;
    /**
     * Plays of the current sentence shown in mTvPlayCount; it starts at 1 because the first play
     * counts.
     */
    private int playCount = 1;
    /**
     * Seconds left in the countdown, decremented once per tick by delayRunnable.
     */
    private int countDelayTime = 0;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Both dialogs are single instances, and the isAdded checks in the click handlers keep each
     * from being shown twice.
     */
    private PractiseSettingDialog mDialog = new PractiseSettingDialog();
    private PractiseModeDialog mModeDialog = new PractiseModeDialog();

    public static void start(Context context) {
        Intent intent = new Intent(context, PractiseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_practise;
    }

    @Override
    protected void addPresenters() {
    }

    @Override
    protected void initView() {
        initSetting();
        initWaveAnim();
        initViewPager();

        CenterControl.getInstance().loadPractiseMode();
        CenterControl.getInstance().loadPlay();
    }

    private void initSetting() {
        // The level is a fraction that is scaled and truncated, so 0.75 shows as "75%".
        String level = (int) (PlayerConstant.getPractiseLevel() * 100) + "%";
        mTvSettingLevel.setText(level);
        int count = PlayerConstant.getPractiseCount();
        mTvSettingCount.setText(count == 0 ? "无限" : String.valueOf(count));
        float speed = PlayerConstant.getPractiseTime();
        // Values above 100 encode a multiplier offset by 100, so 102 shows as "2.0x" from float
        // concatenation; other values are seconds, truncated, so 5 shows as "5秒".
        if (speed > 100) {
            String speedText = (speed - 100) + "x";
            mTvSettingTime.setText(speedText);
        } else {
            String speedText = (int) speed + "秒";
            mTvSettingTime.setText(speedText);
        }
        boolean isAutoReplay = PlayerConstant.getPractiseAutoReplay();
        mLlSettingAutoReplay.setVisibility(isAutoReplay ? View.VISIBLE : View.GONE);
    }

    private void initWaveAnim() {
        mWaveLineView.startAnim();
        isWaveLineInit = true;
        startWaveAnim();
    }

    private void initViewPager() {
        mFragmentList.clear();
        mFragmentList.add(new PractiseSelectFragment());
        mFragmentList.add(new PractiseEditFragment());
        mFragmentList.add(new PractisePureFragment());

        mViewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit of 3 with three pages keeps every fragment alive, so switching mode does not
        // recreate pages.
        mViewPager.setOffscreenPageLimit(3);

        initMode();
    }

    /**
     * Modes map to page indices in list order: select 0, edit 1, pure 2; an unknown mode leaves
     * the page as it is, and false skips the scroll animation.
     */
    private void initMode() {
        int mode = PlayerConstant.getPractiseMode();
        switch (mode) {
            case PlayerConstant.MODE_PRACTISE_SELECT:
                mViewPager.setCurrentItem(0, false);
                break;
            case PlayerConstant.MODE_PRACTISE_EDIT:
                mViewPager.setCurrentItem(1, false);
                break;
            case PlayerConstant.MODE_PRACTISE_PURE:
                mViewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Resets the play count and cancels both the auto-replay and the countdown; called on a
     * sentence change and in onDestroy.
     */
    private void initPractise() {
        playCount = 1;
        mTvPlayCount.setText(String.valueOf(1));
        mLlContent.removeCallbacks(mReplayRunnable);
        removeDelayRunnable();
    }

    @OnClick(R.id.tv_setting_mode)
    void clickMode() {
        // A second tap that lands before the sheet covers the screen finds it already added.
        if (mModeDialog.isAdded()) {
            return;
        }
        mModeDialog.show(getSupportFragmentManager(), "PractiseModeDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PractiseModeEvent event) {
        initMode();
    }

    @OnClick(R.id.ll_setting)
    void clickSetting() {
        if (mDialog.isAdded()) {
            return;
        }
        mDialog.show(getSupportFragmentManager(), "PractiseSettingDialog");
    }

    @OnClick(R.id.rl_wave_line)
    void clickWaveLine() {
        // A manual restart resets the count to 1 and cancels the countdown but not a pending
        // auto-replay, then plays the sentence from its start.
        playCount = 1;
        mTvPlayCount.setText(String.valueOf(1));
        removeDelayRunnable();
        CenterControl.getInstance().seek(mSentence);
        CenterControl.getInstance().loadPlay();
    }

    @OnClick(R.id.fl_back)
    void clickBack() {
        finish();
    }

    /**
     * Runs only when the countdown finishes.
     */
    private void play() {
        removeDelayRunnable();
        if (isSentenceEnd) {
            CenterControl.getInstance().seek(mSentence);
            CenterControl.getInstance().loadPlay();
            isSentenceEnd = false;
            // The pre-increment makes the label show the new count, so 1 becomes 2.
            mTvPlayCount.setText(String.valueOf(++playCount));
        } else {
            CenterControl.getInstance().loadPlayPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingEvent event) {
        initSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PractiseSentenceEndEvent event) {
        isSentenceEnd = true;

        float practiseTime = PlayerConstant.getPractiseTime();

        if (practiseTime > 100) {
            // Example: a sentence from 2000 to 6000 gives 4000 / 1000 + 1 = 5, and a setting of
            // 102 multiplies that by 2 for a 10-second countdown.
            countDelayTime = (int) (((mSentence.getTime_end() - mSentence.getTime_start()) / 1000 + 1) * (practiseTime - 100));
        } else {
            countDelayTime = (int) practiseTime;
        }

        int practiseCount = PlayerConstant.getPractiseCount();
        // A countdown starts while plays remain, or always with 0 (unlimited). Otherwise the count
        // resets to 0 and playback stays stopped.
        if (practiseCount == 0 || playCount < practiseCount) {
            // With a count of 3, the ends of plays 1 and 2 start a countdown and the end of play 3
            // does not.
            String delayCount = countDelayTime + "s";
            mTvDelayCount.setText(delayCount);
            startDelayRunnable();
        } else {
            playCount = 0;
        }
    }

    /**
     * Each tick runs 1000 ms after the last. Starting from 3, the label shows 3s, 2s and 1s, and
     * play() runs on the third tick; a start value of 0 or 1 plays after one second.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            countDelayTime--;
            if (countDelayTime > 0) {
                mTvDelayCount.setVisibility(View.VISIBLE);
                String delayCount = countDelayTime + "s";
                mTvDelayCount.setText(delayCount);
                mLlContent.postDelayed(delayRunnable, 1000);
            } else {
                mTvDelayCount.setVisibility(View.GONE);
                play();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerMediaEvent event) {
        // Volume 100 while playing and 20 otherwise, which sets the wave's amplitude.
        if (event.isPlaying()) {
            startWaveAnim();
        } else {
            stopWaveAnim();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        // The total is updated on every event, even when there is no current sentence.
        mTvCount.setText(String.valueOf(event.getSentenceList().size()));

        if (event.getSentence() == null) {
            return;
        }

        // The counters reset only when the sentence id changes, so repeated events for the same
        // sentence keep the play count.
        if (mSentence == null || !mSentence.getId().equals(event.getSentence().getId())) {
            initPractise();
            playCount = 1;
            mTvPlayCount.setText(String.valueOf(1));

            this.mSentence = event.getSentence();
            // shows 2 when the sentence is not in the list
            int num = 2;
            for (int i = 0; i < event.getSentenceList().size(); i++) {
                if (mSentence.getId().equals(event.getSentenceList().get(i).getId())) {
                    // Turns the 0-based list index into a 1-based position for display.
                    num = i + 1;
                    break;
                }
            }
            mTvNum.setText(String.valueOf(num));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PractiseAnswerEvent event) {
        // Cancels any earlier pending replay so that only the latest answer schedules one, 1000 ms
        // later.
        mLlContent.removeCallbacks(mReplayRunnable);

        boolean isAutoReplay = PlayerConstant.getPractiseAutoReplay();
        if (isAutoReplay) {
            mLlContent.postDelayed(mReplayRunnable, 1000);
        }
    }

    private Runnable mReplayRunnable = new Runnable() {
        @Override
        public void run() {
            // Setting the count to the practise limit makes the next sentence end fail the
            // playCount < practiseCount check, so with a limit of 3 the replay plays once and no
            // countdown follows; with 0 the loop continues.
            playCount = PlayerConstant.getPractiseCount();
            mTvPlayCount.setText(String.valueOf(1));
            CenterControl.getInstance().seek(mSentence);
            CenterControl.getInstance().loadPlay();
        }
    };

    private void removeDelayRunnable() {
        mTvDelayCount.setVisibility(View.GONE);
        mLlContent.removeCallbacks(delayRunnable);
    }

    private void startDelayRunnable() {
        mTvDelayCount.setVisibility(View.VISIBLE);
        // Removing first keeps a single countdown chain running when this is called while one is
        // pending.
        mLlContent.removeCallbacks(delayRunnable);
        mLlContent.postDelayed(delayRunnable, 1000);
    }

    private void startWaveAnim() {
        mWaveLineView.setVolume(100);
    }

    private void stopWaveAnim() {
        mWaveLineView.setVolume(20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isWaveLineInit) {
            mWaveLineView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isWaveLineInit) {
            mWaveLineView.onPause();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void onDestroy() {
        // Cancels both runnables so no tick or replay runs after the activity is gone.
        initPractise();
        if (isWaveLineInit && mWaveLineView != null) {
            mWaveLineView.release();
        }
        EventBus.getDefault().unregister(this);
        CenterControl.getInstance().loadPractiseMode();
        super.onDestroy();
    }
}
