/*
 * Runs the article player screen: one ArticleFragment in a ViewPager2, surrounded by animated
 * control bars (top, bottom, extended bottom, speed list, A-B repeat and a floating full-screen
 * button), with every playback command sent to the CenterControl singleton. Player state comes
 * back as EventBus events delivered on the main thread. PlayerMediaEvent drives the time labels,
 * seek bars and play icon. PlayerLrcEvent drives the video icon, speed selection, study mode and
 * full-screen layout. ArticleEvent hands over the IjkPlayerView, which then receives this
 * activity's pause, resume, finish, back and rotation calls.
 */
package com.cytezo.qing.ui.article.article;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.base.BaseViewPager2Adapter;
import com.cytezo.qing.data.bean.SpeedBean;
import com.cytezo.qing.data.event.ArticleEvent;
import com.cytezo.qing.data.event.DictEvent;
import com.cytezo.qing.data.event.LrcUpdateEvent;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.dialog.DictDialog;
import com.cytezo.qing.dialog.PlayerArticleListDialog;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.player.video.media.IjkPlayerView;
import com.cytezo.qing.ui.article.practise.PractiseActivity;
import com.cytezo.qing.ui.article.record.RecordActivity;
import com.cytezo.qing.util.DensityUtil;
import com.cytezo.qing.util.PlayerUtils;
import com.cytezo.qing.util.SeekBarUtil;
import com.github.florent37.viewanimator.ViewAnimator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleActivity extends BaseMvpActivity {

    @BindView(R.id.bar_top)
    CardView mTopBar;
    @BindView(R.id.bar_float)
    CardView mFloatBar;
    @BindView(R.id.bar_bottom)
    LinearLayout mBotBar;
    @BindView(R.id.bar_bot_ex)
    LinearLayout mExBotBar;
    @BindView(R.id.bar_speed)
    LinearLayout mSpeedBar;
    @BindView(R.id.bar_ab)
    LinearLayout mAbBotBar;
    @BindView(R.id.progress)
    ProgressBar mProgressView;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_time_curr)
    TextView mTvTimeCurr;
    @BindView(R.id.tv_time_duration)
    TextView mTvTimeDuration;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.rl_seek_bar_container)
    RelativeLayout mSeekBarContainer;
    @BindView(R.id.recycler_speed)
    RecyclerView mSpeedRecycler;
    @BindView(R.id.tv_circle)
    TextView mTvCircle;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.tv_ab_a)
    TextView mTvAbA;
    @BindView(R.id.tv_ab_b)
    TextView mTvAbB;
    @BindView(R.id.tv_ab_curr)
    TextView mTvAbCurr;
    @BindView(R.id.tv_ab_duration)
    TextView mTvAbDuration;
    @BindView(R.id.ab_seekBar)
    SeekBar mAbSeekBar;
    @BindView(R.id.rl_ab_seek_bar_container)
    RelativeLayout mABSeekBarContainer;
    @BindView(R.id.rl_ab_set_a)
    RelativeLayout mAbButtonA;
    @BindView(R.id.rl_ab_set_b)
    RelativeLayout mAbButtonB;
    @BindView(R.id.ll_ab_container)
    LinearLayout mAbContainer;
    @BindView(R.id.tv_ab_a_line)
    TextView mAbLineA;
    @BindView(R.id.tv_ab_b_line)
    TextView mAbLineB;
    @BindView(R.id.tv_ab_center)
    TextView mAbLineCenter;
    @BindView(R.id.tv_ab_title)
    TextView mAbTvTitle;
    @BindView(R.id.vp)
    ViewPager2 mViewPager;
    @BindView(R.id.rl_bot_bar_hide)
    RelativeLayout mRlBotBarHide;

    /**
     * mBuffer, mCurrPos, mProgress, mDuration and isPlaying cache the last PlayerMediaEvent
     * values, so views are only touched when a value changes.
     */
    private int mBuffer;
    /**
     * True while a finger drags either seek bar; PlayerMediaEvent then leaves position and
     * progress alone so the thumb is not pulled back under the finger.
     */
    private boolean mIsSeeking = false;
    /**
     * False until the first PlayerLrcEvent has been handled, which forces every block of that
     * handler to run once whatever the cached values are.
     */
    private boolean hasInit = false;
    private long mCurrPos;
    private int mProgress;
    private long mDuration;
    private boolean isPlaying;
    private float mSpeed = 1f;
    private boolean isVideoEnable;
    private boolean isShowVideo;
    private int mStudyMode;
    private boolean isFull;
    private List<SpeedBean> speedList = new ArrayList<>();
    /**
     * Null until the first ArticleEvent arrives; every lifecycle forward checks it first.
     */
    private IjkPlayerView mVideoView;
    private CommonAdapter<SpeedBean> mSpeedAdapter;
    /**
     * A and B repeat points, in the same units as mCurrPos and mDuration; both are 0 after initAb.
     */
    private long mAbTimeStart;
    private long mAbTimeEnd;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    /**
     * Requests media info last, after the speed adapter, bars, listeners and pager exist, so the
     * views are set up before any event it may lead to.
     */
    @Override
    protected void initView() {
        initSpeedRecycler();
        initData();
        initEvent();

        initViewPager();
        initAb();
        CenterControl.getInstance().loadMediaInfo();
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    protected void addPresenters() {

    }

    /**
     * Hides the optional bars and enlarges the touch area of both seek bars to their containers.
     */
    private void initData() {
        initBar();
        SeekBarUtil.expandSeekBarTouch(mSeekBarContainer, mSeekBar);
        SeekBarUtil.expandSeekBarTouch(mABSeekBarContainer, mAbSeekBar);
    }

    private void initSpeedRecycler() {
        speedList.clear();
        for (int i = 0; i <= 15; i++) {
            // i runs 0..15, giving speeds 0.5 to 2.0 in 0.1 steps; rounding to two decimals makes
            // i=5 give exactly 1.0f (0.5f+0.5f → 100 → 1.0f), so the equality tests here and in
            // the PlayerLrcEvent handler can match.
            final SpeedBean speedBean = new SpeedBean((float) Math.round((i * 0.1f + 0.5f) * 100) / 100, false);
            if (speedBean.getSpeed() == 1f) {
                speedBean.setSelected(true);
            }
            speedList.add(speedBean);
        }
        mSpeedRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mSpeedAdapter = new CommonAdapter<SpeedBean>(mContext, R.layout.item_article_speed, speedList) {
            @Override
            protected void convert(ViewHolder holder, SpeedBean speedBean, int position) {
                // Shows e.g. "1.5x" and highlights the selected entry; a tap only asks
                // CenterControl for the speed, and the highlight moves when PlayerLrcEvent reports
                // the new speed.
                holder.setText(R.id.tv_speed, speedBean.getSpeed() + "x")
                        .setTextColorRes(R.id.tv_speed, speedBean.isSelected() ? R.color.textHighLight : R.color.textBlack)
                        .setOnClickListener(R.id.tv_speed, v -> CenterControl.getInstance().setSpeed(speedBean.getSpeed()));
            }
        };
        mSpeedRecycler.setAdapter(mSpeedAdapter);
    }

    private void initEvent() {
        mSeekBar.setOnClickListener(v -> {
        });
        mAbSeekBar.setOnClickListener(v -> {
        });
        mSeekBar.setOnSeekBarChangeListener(mSeekListener);
        mAbSeekBar.setOnSeekBarChangeListener(mSeekListener);
    }

    /**
     * Holds a single page; the offscreen limit equals the page count, so it stays 1.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ArticleFragment());

        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this, fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * Besides storing the player view, blocks pager swipes while the lyric view is being touched
     * so that drag is not taken as a page turn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleEvent event) {
        mVideoView = event.getPlayerView();
        if (event.isLrcTouching()) {
            mViewPager.setUserInputEnabled(false);
        } else {
            mViewPager.setUserInputEnabled(true);
        }
    }

    /**
     * Each dialog is created once and reused for every show.
     */
    private DictDialog mDictDialog = new DictDialog();
    private PlayerArticleListDialog mPlayListDialog = new PlayerArticleListDialog();
    private ArticleSettingDialog mSettingDialog = new ArticleSettingDialog();


    /**
     * Reloads the reused dialog with the new word and the auto-pause flag before showing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DictEvent event) {
        mDictDialog.initWord(event.getWord(), event.isAutoPaused());
        mDictDialog.show(getSupportFragmentManager(), "DictDialog");
    }


    /**
     * Each value is compared with its cache and written to the views only when it differs; buffer
     * and progress go to both seek bars, which the seek listener reads as parts of 1000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerMediaEvent event) {
        if (mBuffer != event.getBuffer()) {
            mBuffer = event.getBuffer();
            mSeekBar.setSecondaryProgress(mBuffer);
            mAbSeekBar.setSecondaryProgress(mBuffer);
        }
        // While dragging, the labels keep the time written by onProgressChanged; mCurrPos is not
        // updated either, so setting A mid-drag uses the last position before the drag.
        if (!mIsSeeking) {
            if (mCurrPos != event.getCurPos()) {
                mCurrPos = event.getCurPos();
                mTvTimeCurr.setText(PlayerUtils.formatTime(mCurrPos));
                mTvAbCurr.setText(PlayerUtils.formatTime(mCurrPos));
            }
        }
        if (!mIsSeeking) {
            if (mProgress != event.getProgress()) {
                mProgress = event.getProgress();
                mProgressView.setProgress(mProgress);
                mSeekBar.setProgress(mProgress);
                mAbSeekBar.setProgress(mProgress);
            }
        }
        if (mDuration != event.getDuration()) {
            mDuration = event.getDuration();
            mTvTimeDuration.setText(PlayerUtils.formatTime(mDuration));
            mTvAbDuration.setText(PlayerUtils.formatTime(mDuration));
        }
        if (isPlaying != event.isPlaying()) {
            isPlaying = event.isPlaying();
            mTvPlay.setBackgroundResource(isPlaying ? R.drawable.ic_home_player_pause : R.drawable.ic_home_player_play);
        }
    }


    /**
     * Four independent blocks each run when hasInit is false or their value changed; hasInit is
     * set only at the end, so the first event paints the full state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {

        if (!hasInit || isShowVideo != event.isShowVideo() || isVideoEnable != event.isVideoEnable()) {
            isVideoEnable = event.isVideoEnable();
            isShowVideo = event.isShowVideo();
            // After the first event an enabled video state also sets the ripple background on
            // mRlVideo; the first pass only sets the icon.
            if (hasInit) {
                if (!isVideoEnable) {
                    mTvVideo.setBackgroundResource(R.drawable.ic_article_video_disable);
                } else {
                    if (isShowVideo) {
                        mRlVideo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_ripple_oval));
                        mTvVideo.setBackgroundResource(R.drawable.ic_article_video_on);
                    } else {
                        mRlVideo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_ripple_oval));
                        mTvVideo.setBackgroundResource(R.drawable.ic_article_video_off);
                    }
                }
            } else {
                if (!isVideoEnable) {
                    mTvVideo.setBackgroundResource(R.drawable.ic_article_video_disable);
                } else {
                    if (isShowVideo) {
                        mTvVideo.setBackgroundResource(R.drawable.ic_article_video_on);
                    } else {
                        mTvVideo.setBackgroundResource(R.drawable.ic_article_video_off);
                    }
                }
            }
        }

        // Float equality marks only the exact matching entry; a speed not in the list leaves no
        // entry highlighted.
        if (!hasInit || mSpeed != event.getSpeed()) {
            mSpeed = event.getSpeed();
            for (SpeedBean speedBean : speedList) {
                speedBean.setSelected(speedBean.getSpeed() == mSpeed);
            }
            // Guards an event that arrives before initSpeedRecycler has created the adapter.
            if (mSpeedAdapter != null) {
                mSpeedAdapter.notifyDataSetChanged();
            }

            mTvSpeed.setText(mSpeed + "x");
            // Only exactly 1x gets the ArticleSpeedN color; every other speed gets ArticleSpeedS.
            mTvSpeed.setTextColor(ContextCompat.getColor(mContext, mSpeed == 1 ? R.color.ArticleSpeedN : R.color.ArticleSpeedS));
        }

        if (!hasInit || mStudyMode != event.getStudyMode()) {
            mStudyMode = event.getStudyMode();
            // 0: normal, 1: single sentence, 2: A-B repeat
            switch (mStudyMode) {
                // Restores A and B from the event and redraws the range; setAbA must run before
                // setAbB because it sets the left margin and shows the B button that setAbB then
                // hides and sizes against.
                case CenterControl.STUDY_MODE_AB:
                    mTvCircle.setBackgroundResource(R.drawable.ic_article_circle_n);

                    mAbTimeStart = event.getModeAbTimeA();
                    mAbTimeEnd = event.getModeAbTimeB();
                    showAbBar();
                    setAbA();
                    setAbB();
                    break;
                case CenterControl.STUDY_MODE_SINGLE:
                    mTvCircle.setBackgroundResource(R.drawable.ic_article_circle_s);
                    break;
                // Any other mode value matches no case and leaves the icon as it was.
                case CenterControl.STUDY_MODE_NORMAL:
                    mTvCircle.setBackgroundResource(R.drawable.ic_article_circle_n);
                    break;
            }
        }

        // Entering full screen hides every bar and shows only the floating button; leaving it
        // brings back the top and bottom bars, and the A-B bar only in A-B mode, while the
        // extended and speed bars stay hidden.
        if (!hasInit || isFull != event.isFull()) {
            isFull = event.isFull();
            if (isFull) {
                hideTopBar();
                hideBotBar();
                hideBotExBar();
                hideAbBar();
                hideSpeedBar();
                showFloatView();
            } else {
                showTopBar();
                showBotBar();
                hideFloatView();
                if (mStudyMode == CenterControl.STUDY_MODE_AB) {
                    showAbBar();
                }
            }
        }
        hasInit = true;
    }

    /**
     * One listener is shared by both seek bars, so both write the same curPosition and both time
     * labels.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Seek target, computed in long arithmetic: duration 200000 with progress 250 gives
        // 200000*250/1000 = 50000.
        private long curPosition;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mIsSeeking = true;
            // A touch that never moves the thumb seeks to where the thumb stands.
            curPosition = mDuration * seekBar.getProgress() / 1000;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores progress set by code, such as the PlayerMediaEvent updates, so only the
            // user's drag moves the target.
            if (!fromUser) {
                return;
            }
            curPosition = mDuration * progress / 1000;
            mTvTimeCurr.setText(PlayerUtils.formatTime(curPosition));
            mTvAbCurr.setText(PlayerUtils.formatTime(curPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mIsSeeking = false;
            // Seeks to the position of the thumb at the touch's start, or the last one computed in
            // onProgressChanged for this touch.
            CenterControl.getInstance().seek(curPosition);
        }
    };


    /**
     * A 1 ms fade leaves the four optional bars at alpha 0 and GONE, matching their false flags
     * below.
     */
    private void initBar() {
        ViewAnimator.animate(mExBotBar, mAbBotBar, mSpeedBar, mFloatBar)
                .alpha(1, 0).duration(1).onStop(() -> {
            if (isDestroyed()) {
                return;
            }
            mExBotBar.setVisibility(View.GONE);
            mAbBotBar.setVisibility(View.GONE);
            mSpeedBar.setVisibility(View.GONE);
            mFloatBar.setVisibility(View.GONE);
        }).start();
    }


    /**
     * Visibility flags change inside animation callbacks: at the start of a show, at the end of a
     * hide, so during a 200 ms hide the flag still reads visible.
     */
    private boolean isTopBarShow = true;
    private boolean isBotBarShow = true;
    private boolean isBotExBarShow = false;
    private boolean isSpeedBarShow = false;
    private boolean isAbBarShow = false;
    private boolean isFloatBarShow = false;

    /**
     * Set for the length of an extended-bar animation; both extended-bar methods return early
     * while it is set, so their animations never overlap.
     */
    private boolean isBotExAnim = false;

    private void hideFloatView() {
        if (isFloatBarShow) {
            ViewAnimator.animate(mFloatBar).alpha(1, 0).duration(200).onStop(() -> {
                if (isDestroyed()) {
                    return;
                }
                isFloatBarShow = false;
                mFloatBar.setVisibility(View.GONE);
            }).start();
        }
    }

    private void showFloatView() {
        if (!isFloatBarShow) {
            ViewAnimator.animate(mFloatBar).alpha(0, 1).duration(200).onStart(() -> {
                if (isDestroyed()) {
                    return;
                }
                isFloatBarShow = true;
                mFloatBar.setVisibility(View.VISIBLE);
            }).start();
        }
    }

    /**
     * Has no flag check, so it animates down 60 dp and fades every time it is called.
     */
    private void hideBotBar() {
        ViewAnimator.animate(mBotBar).dp().translationY(0, 60).alpha(1, 0).duration(200).onStop(() -> {
            if (isDestroyed()) {
                return;
            }
            isBotBarShow = false;
            mBotBar.setVisibility(View.GONE);
        }).start();
    }

    private void showBotBar() {
        ViewAnimator.animate(mBotBar).dp().translationY(60, 0).alpha(0, 1).duration(200).onStart(() -> {
            if (isDestroyed()) {
                return;
            }
            isBotBarShow = true;
            mBotBar.setVisibility(View.VISIBLE);
        }).start();
    }

    /**
     * Shows mRlBotBarHide as soon as the slide-down starts and marks the bar hidden only when it
     * ends.
     */
    private void hideBotExBar() {
        if (isBotExAnim) {
            return;
        }
        if (isBotExBarShow) {
            ViewAnimator.animate(mExBotBar).dp().translationY(0, 60).alpha(1, 0).duration(200).onStart(() -> {
                if (isDestroyed()) {
                    return;
                }
                isBotExAnim = true;
                mRlBotBarHide.setVisibility(View.VISIBLE);
            }).onStop(() -> {
                if (isDestroyed()) {
                    return;
                }
                isBotExAnim = false;
                isBotExBarShow = false;
                mExBotBar.setVisibility(View.GONE);
            }).start();

        }
    }

    /**
     * Does not check isBotExBarShow; clickMore only calls it when the bar is hidden.
     */
    private void showBotExBar() {
        if (isBotExAnim) {
            return;
        }
        ViewAnimator.animate(mExBotBar).dp().translationY(60, 0).alpha(0, 1).duration(200).onStart(() -> {
            if (isDestroyed()) {
                return;
            }
            isBotExAnim = true;
            mRlBotBarHide.setVisibility(View.INVISIBLE);
            mExBotBar.setVisibility(View.VISIBLE);
        }).onStop(() -> {
            if (isDestroyed()) {
                return;
            }
            isBotExAnim = false;
            isBotExBarShow = true;
        }).start();
    }

    private void hideAbBar() {
        if (isAbBarShow) {
            ViewAnimator.animate(mAbBotBar).dp().translationY(0, 60).alpha(1, 0).duration(200).onStop(() -> {
                if (isDestroyed()) {
                    return;
                }
                isAbBarShow = false;
                mRlBotBarHide.setVisibility(View.VISIBLE);
                mAbBotBar.setVisibility(View.GONE);
            }).start();

        }
    }

    /**
     * Once the bar is gone, clears A-B mode in CenterControl and resets the markers; when the bar
     * is already hidden nothing happens and the mode is not cleared.
     */
    private void hideAbBarAndExit() {
        if (isAbBarShow) {
            ViewAnimator.animate(mAbBotBar).dp().translationY(0, 60).alpha(1, 0).duration(200).onStop(() -> {
                if (isDestroyed()) {
                    return;
                }
                isAbBarShow = false;
                mRlBotBarHide.setVisibility(View.VISIBLE);
                mAbBotBar.setVisibility(View.GONE);
                CenterControl.getInstance().clearABMode();
                initAb();
            }).start();
        }
    }

    /**
     * Hides mRlBotBarHide entirely while the A-B bar is up.
     */
    private void showAbBar() {
        if (!isAbBarShow) {
            ViewAnimator.animate(mAbBotBar).dp().translationY(60, 0).alpha(0, 1).duration(200).onStart(() -> {
                if (isDestroyed()) {
                    return;
                }
                isAbBarShow = true;
                mRlBotBarHide.setVisibility(View.GONE);
                mAbBotBar.setVisibility(View.VISIBLE);
            }).start();
        }
    }

    /**
     * Slides 120 dp instead of 60 dp as the other bars do.
     */
    private void hideSpeedBar() {
        if (isSpeedBarShow) {
            ViewAnimator.animate(mSpeedBar).dp().translationY(0, 120).alpha(1, 0).duration(200).onStop(() -> {
                if (isDestroyed()) {
                    return;
                }
                isSpeedBarShow = false;
                mSpeedBar.setVisibility(View.GONE);
            }).start();
        }
    }

    private void showSpeedBar() {
        ViewAnimator.animate(mSpeedBar).dp().translationY(120, 0).alpha(0, 1).duration(200).onStart(() -> {
            if (isDestroyed()) {
                return;
            }
            isSpeedBarShow = true;
            mSpeedBar.setVisibility(View.VISIBLE);
        }).start();
    }

    private void hideTopBar() {
        ViewAnimator.animate(mTopBar).dp().translationY(0, -60).alpha(1, 0).duration(200).onStop(() -> {
            if (isDestroyed()) {
                return;
            }
            isTopBarShow = false;
            mTopBar.setVisibility(View.GONE);
        }).start();
    }

    private void showTopBar() {
        ViewAnimator.animate(mTopBar).dp().translationY(-60, 0).alpha(0, 1).duration(200).onStart(() -> {
            if (isDestroyed()) {
                return;
            }
            isTopBarShow = true;
            mTopBar.setVisibility(View.VISIBLE);
        }).start();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_video)
    void clickTopVideo() {
        CenterControl.getInstance().loadVideo();
    }

    @OnClick(R.id.iv_full)
    void clickTopFull() {
        CenterControl.getInstance().loadFullScreen();
    }

    /**
     * Flips the global comment flag and posts LrcUpdateEvent so subscribers redraw with the new
     * state.
     */
    @OnClick(R.id.iv_comment)
    void clickTopComment() {
        if (PlayerConstant.getCommentState()) {
            PlayerConstant.setCommentState(false);
        } else {
            PlayerConstant.setCommentState(true);
        }

        EventBus.getDefault().post(new LrcUpdateEvent());

    }

    @OnClick(R.id.iv_list)
    void clickTopList() {
        // A second tap that lands before the sheet covers the screen finds it already added.
        if (mPlayListDialog.isAdded()) {
            return;
        }
        mPlayListDialog.show(getSupportFragmentManager(), "PlayListDialog");
    }

    /**
     * Same guard as the list dialog: an already added sheet is not shown a second time.
     */
    @OnClick(R.id.iv_setting)
    void clickTopSet() {
        if (mSettingDialog.isAdded()) {
            return;
        }
        mSettingDialog.show(getSupportFragmentManager(), "ArticleSettingDialog");
    }

    @OnClick(R.id.iv_float_full)
    void clickFloat() {
        CenterControl.getInstance().loadFullScreen();
    }

    @OnClick(R.id.tv_single)
    void clickSingle() {
        CenterControl.getInstance().loadSingleMode();
    }


    @OnClick(R.id.iv_last)
    void clickLast() {
        CenterControl.getInstance().loadLastSentence();
    }

    @OnClick(R.id.tv_play)
    void clickPlay() {
        CenterControl.getInstance().loadPlayPause();
    }

    @OnClick(R.id.iv_next)
    void clickNext() {
        CenterControl.getInstance().loadNextSentence();
    }

    /**
     * Ignored in A-B mode, so that bar is left only through its exit button. An A-B bar shown
     * without the mode (A set, B not yet) is reset and closed; otherwise the extended bar toggles,
     * and closing it also closes the speed bar.
     */
    @OnClick(R.id.iv_more)
    void clickMore() {
        if (mStudyMode == CenterControl.STUDY_MODE_AB) {
            return;
        }
        if (isAbBarShow) {
            initAb();
            hideAbBar();
        } else {
            if (isBotExBarShow) {
                hideBotExBar();
                hideSpeedBar();
            } else {
                showBotExBar();
            }
        }
    }

    @OnClick(R.id.iv_speed)
    void clickSpeed() {
        if (isSpeedBarShow) {
            hideSpeedBar();
        } else {
            showSpeedBar();
        }
    }

    /**
     * Swaps the extended bar for the A-B bar; a second tap while it is shown does nothing.
     */
    @OnClick(R.id.iv_ab)
    void clickAb() {
        if (!isAbBarShow) {
            hideBotExBar();
            showAbBar();
        }
    }

    /**
     * Opens the recording screen, then calls clickMore to toggle the extended bar, which is shown
     * when this button is reachable, so it closes.
     */
    @OnClick(R.id.tv_speak)
    void clickSpeak() {
        RecordActivity.start(mContext);
        clickMore();
    }

    @OnClick(R.id.tv_practise)
    void clickPractise() {
        PractiseActivity.start(mContext);
        clickMore();
    }

    @OnClick(R.id.tv_check)
    void clickCheck() {
        App.getInstance().showToast("暂不支持纠错");
    }


    /**
     * Resets only the local markers and points, leaving just the set-A button; clickAbReset also
     * clears the mode in CenterControl.
     */
    private void initAb() {
        mAbTimeStart = 0;
        mAbTimeEnd = 0;
        mAbLineA.setVisibility(View.GONE);
        mAbLineB.setVisibility(View.GONE);
        mTvAbA.setVisibility(View.GONE);
        mTvAbB.setVisibility(View.GONE);
        mAbButtonA.setVisibility(View.VISIBLE);
        mAbButtonB.setVisibility(View.GONE);
        mAbLineCenter.setVisibility(View.GONE);
        mAbTvTitle.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_ab_reset)
    void clickAbReset() {
        initAb();
        CenterControl.getInstance().clearABMode();
    }

    @OnClick(R.id.tv_ab_exit)
    void clickAbExit() {
        hideAbBarAndExit();
    }


    /**
     * Marks A at the current position on screen only; CenterControl hears of it when B is set.
     */
    @OnClick(R.id.rl_ab_set_a)
    void clickAbA() {
        mAbTimeStart = mCurrPos;
        setAbA();
    }

    /**
     * Needs a known duration. B is kept at least 3000 before the end: duration 60000, A 10000,
     * position 59000 gives B = min(59000, 57000) = 57000; position 5000 ≤ A gives A = 5000, B =
     * 10000. This method draws nothing; setAbB runs from the A-B branch of the PlayerLrcEvent
     * handler.
     */
    @OnClick(R.id.rl_ab_set_b)
    void clickAbB() {
        if (mDuration == 0) {
            return;
        }
        if (mCurrPos <= mAbTimeStart) {
            // B lies before A: swap so the range runs from the current position to A
            mAbTimeEnd = Math.min(mAbTimeStart, mDuration - 3000);
            mAbTimeStart = mCurrPos;
        } else {
            mAbTimeEnd = Math.min(mCurrPos, mDuration - 3000);
        }

        CenterControl.getInstance().loadABMode(mAbTimeStart, mAbTimeEnd);
    }

    /**
     * Left margin = 44 dp offset + A/duration × (bar width − 2 × 10 dp); at density 2 with a 1000
     * px bar and A at a quarter, 88 + 0.25 × 960 = 328 px. A bar not yet laid out has width 0.
     */
    private void setAbA() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAbContainer.getLayoutParams();
        int startOffset = DensityUtil.dip2px(mContext, 44);
        int barPadding = DensityUtil.dip2px(mContext, 10);
        params.setMargins((int) (startOffset + (float) mAbTimeStart / (float) mDuration * (float) (mAbSeekBar.getWidth() - 2 * barPadding)), 0, 0, 0);
        mAbContainer.setLayoutParams(params);
        mAbLineA.setVisibility(View.VISIBLE);
        mAbLineB.setVisibility(View.GONE);
        mTvAbA.setVisibility(View.VISIBLE);
        mTvAbB.setVisibility(View.GONE);
        mAbButtonA.setVisibility(View.GONE);
        mAbButtonB.setVisibility(View.VISIBLE);
        mAbLineCenter.setVisibility(View.GONE);
    }

    /**
     * Width = (B − A)/duration × (bar width − 2 × 8 dp), at least 14 dp; at density 2 with a 1000
     * px bar and a tenth of the track, 0.1 × 968 = 96 px, and anything under 28 px becomes 28 px.
     */
    private void setAbB() {
        int barPadding = DensityUtil.dip2px(mContext, 8);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAbContainer.getLayoutParams();
        params.width = (int) ((float) (mAbTimeEnd - mAbTimeStart) / (float) mDuration * (float) (mAbSeekBar.getWidth() - 2 * barPadding));
        if (params.width < DensityUtil.dip2px(mContext, 14)) {
            params.width = DensityUtil.dip2px(mContext, 14);
        }
        mAbContainer.setLayoutParams(params);
        mAbTvTitle.setVisibility(View.VISIBLE);
        mAbButtonB.setVisibility(View.GONE);
        mAbLineB.setVisibility(View.VISIBLE);
        mTvAbB.setVisibility(View.VISIBLE);
        mAbLineCenter.setVisibility(View.VISIBLE);
    }


    /**
     * Registers after super.onCreate, so the handlers start receiving events only after the base
     * class has run its setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before the base teardown so no event reaches views being destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    /**
     * Lets the player view finish before the activity does.
     */
    @Override
    public void finish() {
        if (null != mVideoView) {
            mVideoView.onFinish();
        }
        super.finish();
    }

    /**
     * The player view may consume back; only otherwise does the activity handle it.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView != null && mVideoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only acts while video is shown and a player view exists. Landscape resets the immersion bar
     * before notifying the view; portrait notifies the view first and then restores the status
     * bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isShowVideo && mVideoView != null) {

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mImmersionBar.reset().init();
                mVideoView.configurationChanged(newConfig);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mVideoView.configurationChanged(newConfig);
                initStatusBar();
            }
        }
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, ArticleActivity.class);
        context.startActivity(starter);
    }
}
