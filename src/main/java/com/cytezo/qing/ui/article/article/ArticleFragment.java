/*
 * Displays an article's lyric lines in a RecyclerView, keeps them in step with the player through
 * EventBus events, and turns touches on a line into a seek or, after a long press, a word lookup
 * under a magnifier. A PlayerLrcEvent rebuilds the row list (a title row, one row per sentence,
 * then a share row) when the article changes, highlights and scrolls to the current sentence, and
 * shows or hides the video card and the top and bottom block views. A PlayerMediaEvent tracks
 * whether audio is playing and clears the highlight on completion. onTouch arms a delayed runnable
 * on press; if the finger stays put it enters long-press mode, where showWordSelected follows the
 * letters under the finger and release posts the word as a DictEvent. The adapter and layout
 * manager exist only after the first PlayerLrcEvent has built the list.
 */
package com.cytezo.qing.ui.article.article;

import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.ArticleEvent;
import com.cytezo.qing.data.event.DictEvent;
import com.cytezo.qing.data.event.LrcUpdateEvent;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.player.state.PlayerState;
import com.cytezo.qing.player.video.media.IjkPlayerView;
import com.cytezo.qing.util.DensityUtil;
import com.cytezo.qing.util.ShareUtil;
import com.cytezo.qing.widget.ArticleCommentSpan;
import com.cytezo.qing.widget.ArticleRadiusBackSpan;
import com.cytezo.qing.widget.BiggerView;
import com.cytezo.qing.widget.ExLinearLayoutManager;
import com.cytezo.qing.widget.TopSmoothScroller;
import com.github.florent37.viewanimator.ViewAnimator;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the touch listener that ArticleLrcDelegate attaches to every lyric row's
 * ll_content, so each touch reaches onTouch with that row as the view.
 */
public class ArticleFragment extends BaseMvpFragment implements View.OnTouchListener {
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    @BindView(R.id.cv_video)
    CardView mCardView;
    @BindView(R.id.video)
    IjkPlayerView mVideoView;
    @BindView(R.id.tv_bot_block)
    TextView mTvBotBlock;
    @BindView(R.id.tv_top_block)
    TextView mTvTopBlock;

    /**
     * Created once in initRecycler and kept across articles; it holds sentenceList itself, so
     * rebuilding that list in place only needs a notifyDataSetChanged.
     */
    private MultiItemTypeAdapter<SentenceExBean> mAdapter;
    /**
     * Row model in display order: index 0 is the title row, the last entry is the share row, and
     * lyric rows lie between them, so a size of 2 means an article with no lines.
     */
    private List<SentenceExBean> sentenceList = new ArrayList<>();

    /**
     * Set by the scroll listener while the user drags; while true, a new current sentence is still
     * highlighted but the list is not auto-scrolled to it.
     */
    private boolean isDragging = false;
    /**
     * Last flags taken from a PlayerLrcEvent; isShowVideo is forced to false whenever
     * isVideoEnable is false, so the card is never shown for a disabled video.
     */
    private boolean isVideoEnable;
    private boolean isShowVideo = false;

    private boolean isFull = false;

    private boolean isPlaying = false;
    /**
     * True only when the long press itself paused playback, so release or cancel resumes (or hands
     * on to the dictionary) just a pause this fragment caused.
     */
    private boolean isAutoPaused = false;

    /**
     * Broadcast in every ArticleEvent together with the video view; true only from the start of a
     * long press until the touch ends.
     */
    private boolean isLrcTouching = false;

    private BiggerView mBiggerView;
    private ExLinearLayoutManager mLinearLayoutManager;

    /**
     * Current highlighted sentence; set to null when the list is rebuilt so the selection pass
     * below runs again for the new rows.
     */
    private Sentence mSentence;
    private Article mArticle;

    /**
     * False until the first PlayerLrcEvent has been handled; that first event sets visibilities
     * directly, later ones only react to changed flags and animate the card.
     */
    private boolean hasInit = false;

    /**
     * Row bean and its tv_origin under the current touch, refreshed on every touch event so the
     * runnable and showWordSelected work on the row the finger is in.
     */
    private SentenceExBean sentenceSelected;
    private TextView textViewSelected;

    private String wordSelected;

    /**
     * Scratch array: first holds the touch point relative to the text view, then showWordSelected
     * reuses it to hold the begin and end character offsets of the chosen word.
     */
    private int[] locationInTextView = new int[2];

    private GestureDetector mGestureDetector;
    private boolean isLongPress = false;

    /**
     * All three are allocated together on the first touch; locationPressed is set on ACTION_DOWN,
     * the other two on every event, so the runnable compares the press point with the latest one.
     */
    private int[] locationPressed;
    private int[] locationNowRaw;
    private int[] locationNowRelative;

    /**
     * Handler on the thread that creates the fragment; it runs mLongPressed after the press delay
     * and lets ACTION_UP and ACTION_CANCEL remove it.
     */
    private final Handler handler = new Handler();
    /**
     * Runs 300 ms after ACTION_DOWN unless the touch ended first; it turns the press into a long
     * press only if the finger has barely moved.
     */
    private Runnable mLongPressed = new Runnable() {
        public void run() {
            // Guards a run before the first touch has allocated the location arrays.
            if (locationPressed == null || locationNowRaw == null)
                return;
            // Both axes must have moved less than 15 dp, as converted by DensityUtil, between the
            // press point and the latest point; a larger move in either one is treated as a scroll
            // or drag and nothing happens.
            if (Math.abs(locationPressed[0] - locationNowRaw[0]) < DensityUtil.dip2px(mContext, 15f))
                if (Math.abs(locationPressed[1] - locationNowRaw[1]) < DensityUtil.dip2px(mContext, 15f)) {
                    isLongPress = true;
                    // Clears any word from an earlier long press so a release with no letters
                    // under the finger sends no dictionary event.
                    wordSelected = null;
                    mBiggerView.setVisibility(View.VISIBLE);
                    // Freezes list scrolling so finger moves select letters within the row instead
                    // of scrolling the list.
                    mLinearLayoutManager.setScrollEnabled(false);
                    isLrcTouching = true;
                    EventBus.getDefault().post(new ArticleEvent(mVideoView, isLrcTouching));
                    showWordSelected();
                    // Pauses only audio that is playing and records it in isAutoPaused, so ending
                    // the touch does not start playback the user had stopped.
                    if (isPlaying) {
                        isAutoPaused = true;
                        CenterControl.getInstance().loadPause();
                    }
                }
        }
    };

    @Override
    protected void initView(View view) {
        // Announces the initial not-touching state along with the video view before any touch
        // happens.
        EventBus.getDefault().post(new ArticleEvent(mVideoView, isLrcTouching));
        // The magnifier draws a zoomed view of the recycler; it is added to rl_content and shown
        // only during a long press.
        mBiggerView = new BiggerView(mContext);
        mBiggerView.setMagnifyView(mRecyclerView);
        mRlContent.addView(mBiggerView);
        mGestureDetector = new GestureDetector(mContext, new ArticleGestureListener());
        // Asks the player for lyric info, whose answer arrives as a PlayerLrcEvent that builds the
        // list and the adapter.
        CenterControl.getInstance().loadLrcInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void addPresenters() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerMediaEvent event) {
        // Completion clears every line highlight and smooth-scrolls back to the title row.
        if (event.getState() == PlayerState.STATE_COMPLETED) {
            for (SentenceExBean s : sentenceList) {
                s.setLrcSelected(false);
            }
            mAdapter.notifyDataSetChanged();
            LinearSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
            smoothScroller.setTargetPosition(0);
            mLinearLayoutManager.startSmoothScroll(smoothScroller);
        }
        // Stored so a long press knows whether it has playback to pause.
        isPlaying = event.isPlaying();
        mVideoView.updatePlayerEvent(event);
    }

    /**
     * Applies player lyric state: video card and block visibility, a list rebuild when the article
     * changes, and the highlight and scroll for the current sentence.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        mVideoView.updateLrcEvent(event);
        // Visibility is recomputed only on the first event or when either video flag changed, so
        // repeated events with the same flags do not replay the card animation.
        if (!hasInit
                || isShowVideo != event.isShowVideo()
                || isVideoEnable != event.isVideoEnable()) {
            isVideoEnable = event.isVideoEnable();
            isShowVideo = event.isShowVideo();
            // A disabled video overrides any request to show it.
            if (!isVideoEnable) {
                isShowVideo = false;
            }
            if (hasInit) {
                if (!isVideoEnable) {
                    mCardView.setVisibility(View.GONE);
                } else {
                    if (isShowVideo) {
                        // bounceIn makes the card visible at the start so the whole animation is
                        // seen, while bounceOut hides it only at the end so it stays on screen
                        // while bouncing out.
                        ViewAnimator.animate(mCardView)
                                .bounceIn()
                                .duration(300)
                                .onStart(() -> mCardView.setVisibility(View.VISIBLE))
                                .start();
                    } else {
                        ViewAnimator.animate(mCardView)
                                .bounceOut()
                                .duration(300)
                                .onStop(() -> mCardView.setVisibility(View.GONE))
                                .start();
                    }
                }
            } else {
                // First event: no animation, the card just takes its final visibility.
                if (!isVideoEnable) {
                    mCardView.setVisibility(View.GONE);
                } else {
                    if (isShowVideo) {
                        mCardView.setVisibility(View.VISIBLE);
                    } else {
                        mCardView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // In full mode the top and bottom block views are hidden; otherwise both are shown. Like
        // the card, they change only on the first event or when isFull flips.
        if (!hasInit
                || isFull != event.isFull()) {
            isFull = event.isFull();
            if (isFull) {
                mTvTopBlock.setVisibility(View.GONE);
                mTvBotBlock.setVisibility(View.GONE);
            } else {
                mTvTopBlock.setVisibility(View.VISIBLE);
                mTvBotBlock.setVisibility(View.VISIBLE);
            }
        }
        hasInit = true;
        // Rebuilds when there is no article yet, the article id differs, or the current list has
        // only the title and share rows; for example a first event with no lines gives size 2, so
        // the next event rebuilds again.
        if (mArticle == null || !mArticle.getId().equals(event.getArticle().getId())
                || sentenceList.size() == 2) {
            mSentence = null;
            mArticle = event.getArticle();
            sentenceList.clear();
            SentenceExBean sentenceTitle = new SentenceExBean();
            sentenceTitle.setType(SentenceExBean.TYPE_TITLE);
            sentenceTitle.setArticleTitle(mArticle.getTitle());
            sentenceList.add(sentenceTitle);
            // Each player sentence is copied into a lyric row bean that starts unhighlighted.
            for (Sentence preSentence : event.getSentenceList()) {
                SentenceExBean sentence = new SentenceExBean();
                sentence.setType(SentenceExBean.TYPE_LRC);
                sentence.setId(preSentence.getId());
                sentence.setOrigin(preSentence.getOrigin());
                sentence.setTranslate(preSentence.getTranslate());
                sentence.setTime_start(preSentence.getTime_start());
                sentence.setTime_end(preSentence.getTime_end());
                sentence.setLrcSelected(false);
                // No comment counts come with a line, so none is shown.
                sentence.setCommentsSize(0);
                sentenceList.add(sentence);
            }
            SentenceExBean sentenceShare = new SentenceExBean();
            sentenceShare.setType(SentenceExBean.TYPE_SHARE);
            sentenceList.add(sentenceShare);
            initRecycler();
        }
        // Reselects when the list was just rebuilt or the event names a sentence with a different
        // id; an event with no sentence leaves an existing highlight unchanged.
        if (mSentence == null
                || (event.getSentence() != null && !mSentence.getId().equals(event.getSentence().getId()))) {
            mSentence = event.getSentence();
            // Ends as the index of the last lyric row whose id matches, or -1; rows without an id
            // are never highlighted.
            int selected = -1;
            for (int i = 0; i < sentenceList.size(); i++) {
                SentenceExBean sentence = sentenceList.get(i);
                if (sentence.getType() != SentenceExBean.TYPE_LRC) continue;
                if (mSentence == null || sentence.getId() == null) {
                    sentence.setLrcSelected(false);
                } else {
                    sentence.setLrcSelected(sentence.getId().equals(mSentence.getId()));
                }
                if (sentence.isLrcSelected()) {
                    selected = i;
                }
            }
            mAdapter.notifyDataSetChanged();
            // No scroll when nothing matched or the user is dragging. With the video shown, every
            // change scrolls; otherwise only when the row is not fully visible, e.g. with rows 3
            // to 8 fully visible, row 10 scrolls and row 5 does not.
            if (selected != -1 && !isDragging) {
                if (isShowVideo
                        || selected < mLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
                        || selected > mLinearLayoutManager.findLastCompletelyVisibleItemPosition()) {
                    LinearSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
                    smoothScroller.setTargetPosition(selected);
                    mLinearLayoutManager.startSmoothScroll(smoothScroller);
                }
            }
        }
    }

    /**
     * Rebinds every row so lyric rows re-read display settings from PlayerConstant in convert,
     * such as font size, language mode and comment display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LrcUpdateEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The first call creates the layout manager, adapter, row delegates and scroll listener; later
     * calls only jump back to the top and refresh, because the adapter still holds the same
     * sentenceList.
     */
    private void initRecycler() {
        if (mAdapter != null) {
            mLinearLayoutManager.scrollToPosition(0);
            mAdapter.notifyDataSetChanged();
        } else {
            mLinearLayoutManager = new ExLinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mAdapter = new MultiItemTypeAdapter<SentenceExBean>(mContext, sentenceList);
            mAdapter.addItemViewDelegate(new ArticleTitleDelegate());
            mAdapter.addItemViewDelegate(new ArticleLrcDelegate());
            mAdapter.addItemViewDelegate(new ArticleShareDelegate());
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only IDLE clears the flag, so after a fling the list counts as dragging
                    // until it stops settling, and auto-scroll waits until then.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            isDragging = false;
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            isDragging = true;
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Replaces the text view's text with the sentence origin and a rounded highlight span from
     * offset up to the fourth argument, used as the end index; convert passes 0 and 0, which
     * leaves no visible highlight. An empty origin returns without touching the view.
     */
    private void setTextViewSpan(TextView tvOrigin, SentenceExBean sentence, int offset, int wordLength) {

        if (TextUtils.isEmpty(sentence.getOrigin())) return;
        int commentsSize = sentence.getCommentsSize();

        // With no comments, or comment display off, only the origin text carries a span.
        if (commentsSize == 0 || !PlayerConstant.getCommentState()) {
            SpannableString spanString = new SpannableString(sentence.getOrigin());
            spanString.setSpan(
                    new ArticleRadiusBackSpan(
                            ContextCompat.getColor(mContext, R.color.textHighLight),
                            ContextCompat.getColor(mContext, R.color.white),
                            DensityUtil.dip2px(mContext, 5f)),
                    offset, wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOrigin.setText(spanString);
        } else {
            // The count is capped at 99 and appended as digits covered by the comment span; for
            // example origin "Hello" with 150 comments becomes "Hello99", with the comment span
            // over offsets 5 to 7.
            if (commentsSize > 99) commentsSize = 99;
            String originWithComment = sentence.getOrigin() + commentsSize;
            SpannableString spanString = new SpannableString(originWithComment);
            spanString.setSpan(
                    new ArticleRadiusBackSpan(
                            ContextCompat.getColor(mContext, R.color.textHighLight),
                            ContextCompat.getColor(mContext, R.color.white),
                            DensityUtil.dip2px(mContext, 5f)),
                    offset, wordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ArticleCommentSpan(mContext),
                    sentence.getOrigin().length(), originWithComment.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOrigin.setText(spanString);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so events are received for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only lyric rows and returns true for every touch, so rows never pass touches on to
     * other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.ll_content) {

            // The gesture detector sees events only outside a long press; when it reports an event
            // handled, such as the second down of a double tap that ArticleGestureListener claims,
            // the event is consumed before tracking.
            if (!isLongPress && mGestureDetector.onTouchEvent(event)) {
                return true;
            }
            textViewSelected = v.findViewById(R.id.tv_origin);
            sentenceSelected = (SentenceExBean) v.getTag();

            // Allocated once on the first row touch; the runnable skips its work until then.
            if (locationNowRaw == null) {
                locationNowRaw = new int[2];
                locationPressed = new int[2];
                locationNowRelative = new int[2];
            }
            locationNowRelative[0] = (int) event.getX();
            locationNowRelative[1] = (int) event.getY();
            locationNowRaw[0] = (int) event.getRawX();
            locationNowRaw[1] = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    locationPressed[0] = (int) event.getRawX();
                    locationPressed[1] = (int) event.getRawY();
                    // Starts the long-press timer; a later UP or CANCEL removes it if it has not
                    // run.
                    handler.postDelayed(mLongPressed, 300);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Before the timer fires showWordSelected returns at once, so a move only
                    // updates the latest location that the runnable checks.
                    showWordSelected();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Any release restores scrolling and broadcasts that the touch has ended,
                    // whether it was a tap or a long press.
                    mLinearLayoutManager.setScrollEnabled(true);
                    isLrcTouching = false;
                    EventBus.getDefault().post(new ArticleEvent(mVideoView, isLrcTouching));
                    if (isLongPress) {
                        // A long press with a word posts a DictEvent carrying whether the press
                        // paused playback; the flag is cleared here, and this branch does not call
                        // loadPlay.
                        if (!TextUtils.isEmpty(wordSelected)) {
                            DictEvent dictEvent = new DictEvent();
                            dictEvent.setWord(wordSelected);
                            dictEvent.setAutoPaused(isAutoPaused);
                            EventBus.getDefault().post(dictEvent);
                            isAutoPaused = false;
                        } else if (isAutoPaused) {
                            // No word was selected, so no dictionary resumes playback.
                            isAutoPaused = false;
                            CenterControl.getInstance().loadPlay();
                        }
                    } else {
                        // A short tap on the appended comment count shows a toast; a tap anywhere
                        // else seeks the player to the touched row's sentence.
                        if (isCommentTouch()) {
                            App.getInstance().showToast("评论");
                        } else {
                            CenterControl.getInstance().seek(sentenceSelected);
                        }
                    }
                    isLongPress = false;
                    mBiggerView.setVisibility(View.INVISIBLE);
                    // Removing the runnable stops a quick tap from turning into a long press after
                    // the finger is already up.
                    handler.removeCallbacks(mLongPressed);
                    break;
                }
                // Ends any long press without sending a word or seeking; the touch end is broadcast
                // and playback the press paused resumes.
                case MotionEvent.ACTION_CANCEL:
                    isLongPress = false;
                    handler.removeCallbacks(mLongPressed);
                    mBiggerView.setVisibility(View.INVISIBLE);
                    mLinearLayoutManager.setScrollEnabled(true);
                    isLrcTouching = false;
                    EventBus.getDefault().post(new ArticleEvent(mVideoView, isLrcTouching));
                    if (isAutoPaused) {
                        isAutoPaused = false;
                        CenterControl.getInstance().loadPlay();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Maps the last touch point into the text view, asks its Layout for the character under it,
     * one position to the left, and reports whether an ArticleCommentSpan covers that offset. A
     * null Layout, before the view is laid out, counts as no comment touch.
     */
    private boolean isCommentTouch() {

        TextView tv = textViewSelected;

        if (locationNowRelative[1] < tv.getHeight()) {
            // The touch was recorded relative to the row, so subtracting the text view's left and
            // top gives coordinates inside the text view.
            locationInTextView[0] = locationNowRelative[0] - tv.getLeft();
            locationInTextView[1] = locationNowRelative[1] - tv.getTop();
        } else {
            locationInTextView[0] = locationNowRelative[0] - tv.getLeft();
            locationInTextView[1] = locationNowRelative[1] - tv.getTop();
        }
        // 初始化Layout
        Layout layout = tv.getLayout();
        if (layout != null) {
            int line = layout.getLineForVertical(locationInTextView[1]);
            int offset = layout.getOffsetForHorizontal(line, locationInTextView[0]) - 1;
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(tv.getText());
            ArticleCommentSpan[] commentSpan = spannable.getSpans(offset, offset, ArticleCommentSpan.class);
            return commentSpan.length != 0;
        }

        return false;
    }

    private void showWordSelected() {

        if (!isLongPress) return;

        TextView tv = textViewSelected;
        if (locationNowRelative[1] < tv.getHeight()) {
            locationInTextView[0] = locationNowRelative[0] - tv.getLeft();
            locationInTextView[1] = locationNowRelative[1] - tv.getTop();
        } else {
            locationInTextView[0] = locationNowRelative[0] - tv.getLeft();
            locationInTextView[1] = locationNowRelative[1] - tv.getTop();
        }

        // 初始化Layout
        Layout layout = tv.getLayout();
        if (layout != null) {
            int line = layout.getLineForVertical(locationInTextView[1]);
            int offset = layout.getOffsetForHorizontal(line, locationInTextView[0]) - 1;
            // A touch at a line start gives offset 0 from the Layout, and the minus one would make
            // it -1.
            if (offset < 0) {
                offset = 0;
            }
            // offsetHead and offsetTail are positions in the window; the initial values stand when
            // a scan below runs off its end without a break.
            int offsetHead, offsetTail = 31;
            String sentence = tv.getText().toString();
            int headIndex = offset - 30;
            int tailIndex = offset + 30;
            if (headIndex < 0) {
                headIndex = 0;
                offsetHead = 0;
                offsetTail = offset;
            } else {
                offsetHead = 30;
            }
            if (tailIndex >= sentence.length()) {
                tailIndex = sentence.length();
                offsetTail = sentence.length();
            }

            String phrase = sentence.substring(headIndex, tailIndex);

            int offsetInPhrase = offset - headIndex;

            int rightIndex = offsetInPhrase + 1;
            // Right scan from the character after the touch; the first non-letter ends the word.
            for (int i = rightIndex; i < phrase.length(); i++) {
                if ((phrase.charAt(i) >= 'a' && phrase.charAt(i) <= 'z')
                        || (phrase.charAt(i) >= 'A' && phrase.charAt(i) <= 'Z')) {
                } else {
                    offsetTail = i;
                    break;
                }
            }

            int leftIndex = offsetInPhrase;
            // Left scan from the touched character; the first non-letter puts the word start just
            // after it.
            for (int i = leftIndex; i >= 0; i--) {
                if ((phrase.charAt(i) >= 'a' && phrase.charAt(i) <= 'z')
                        || (phrase.charAt(i) >= 'A' && phrase.charAt(i) <= 'Z')) {
                } else {
                    offsetHead = i + 1;
                    break;
                }
            }
            // When the window starts at 0, window offsets equal text offsets; otherwise offset
            // minus 30 is added back, and the end is clamped to the text length.
            if (headIndex == 0) {
                wordSelected = sentence.substring(offsetHead, offsetTail);
                locationInTextView[0] = offsetHead;
                locationInTextView[1] = offsetTail;
            } else {
                int start = offset - 30;
                int end = start + offsetTail;
                if (end >= tv.getText().length()) {
                    end = tv.getText().length();
                }
                int begin = start + offsetHead;
                wordSelected = sentence.substring(begin, end);
                locationInTextView[0] = begin;
                locationInTextView[1] = end;
            }
            // The highlight is redrawn only for a non-empty run; wordSelected was set above either
            // way, so an empty run leaves an empty string that ACTION_UP treats as no word.
            if (offsetHead < offsetTail) {
                if (headIndex == 0) {
                    wordSelected = sentence.substring(offsetHead, offsetTail);
                    setTextViewSpan(tv, sentenceSelected, offsetHead, offsetTail);
                } else {
                    int start = offset - 30;
                    int end = start + offsetTail;
                    if (end >= tv.getText().length()) {
                        end = tv.getText().length();
                    }
                    int begin = start + offsetHead;
                    wordSelected = sentence.substring(begin, end);
                    locationInTextView[0] = begin;
                    locationInTextView[1] = end;
                    setTextViewSpan(tv, sentenceSelected, begin, end);
                }
            }
        }

        // The magnifier gets the finger's raw position minus the recycler's window location, so it
        // is placed in the recycler's own coordinates.
        int[] recyclerViewLocation = new int[2];
        mRecyclerView.getLocationInWindow(recyclerViewLocation);

        mBiggerView.moveBiggerView(
                locationNowRaw[0] - recyclerViewLocation[0],
                locationNowRaw[1] - recyclerViewLocation[1]);
    }

    /**
     * Claims only a double tap and a confirmed single tap; every other callback returns false or
     * does nothing, so plain presses and moves stay with onTouch.
     */
    private static class ArticleGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }
    }

    /**
     * Row bean for all three row types: type chooses the delegate, articleTitle is used only by
     * the title row, and commentsSize and isLrcSelected only by lyric rows.
     */
    private static class SentenceExBean extends Sentence {
        static final int TYPE_LRC = 0;
        static final int TYPE_TITLE = 1;
        static final int TYPE_SHARE = 2;
        private int type;
        private String articleTitle;
        private int commentsSize;
        private boolean isLrcSelected;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        String getArticleTitle() {
            return articleTitle;
        }

        void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        int getCommentsSize() {
            return commentsSize;
        }

        void setCommentsSize(int commentsSize) {
            this.commentsSize = commentsSize;
        }

        boolean isLrcSelected() {
            return isLrcSelected;
        }

        void setLrcSelected(boolean isLrcSelected) {
            this.isLrcSelected = isLrcSelected;
        }
    }

    /**
     * Shows the article title and, while PlayerConstant's tip state is true, the tip block;
     * closing the tip updates that state and rebinds all rows so the tip is re-evaluated.
     */
    class ArticleTitleDelegate implements ItemViewDelegate<SentenceExBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_title;
        }

        @Override
        public boolean isForViewType(SentenceExBean sentence, int position) {
            return sentence.getType() == SentenceExBean.TYPE_TITLE;
        }

        @Override
        public void convert(ViewHolder holder, SentenceExBean sentence, int position) {
            boolean articleTipState = PlayerConstant.getArticleTipState();
            holder.setText(R.id.tv_title, sentence.getArticleTitle())
                    .setVisible(R.id.ll_tip, articleTipState)
                    .setOnClickListener(R.id.rl_close,
                            v -> {
                                PlayerConstant.setArticleTipState();
                                mAdapter.notifyDataSetChanged();
                            });
        }
    }

    class ArticleLrcDelegate implements ItemViewDelegate<SentenceExBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_lrc;
        }

        @Override
        public boolean isForViewType(SentenceExBean sentence, int position) {
            return sentence.getType() == SentenceExBean.TYPE_LRC;
        }

        /**
         * Binds a lyric row: highlight colour, a font-size pair from the size setting where the
         * origin is 2 sp larger than the translation, visibility from the language mode, and no
         * view for empty text.
         */
        @Override
        public void convert(ViewHolder holder, SentenceExBean sentence, int position) {
            TextView tvOrigin = holder.getView(R.id.tv_origin);
            TextView tvTranslate = holder.getView(R.id.tv_translate);
            holder.setText(R.id.tv_origin, sentence.getOrigin())
                    .setText(R.id.tv_translate, sentence.getTranslate())
                    .setTextColorRes(R.id.tv_origin, sentence.isLrcSelected()
                            ? R.color.textHighLight
                            : R.color.textBlack);
            switch (PlayerConstant.getFontSizeState()) {
                case PlayerConstant.STATE_FONT_SIZE_SMALL:
                    tvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
                    tvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
                    break;
                case PlayerConstant.STATE_FONT_SIZE_MIDDLE:
                    tvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F);
                    tvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
                    break;
                case PlayerConstant.STATE_FONT_SIZE_LARGE:
                    tvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
                    tvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F);
                    break;
            }
            switch (PlayerConstant.getCeState()) {
                case PlayerConstant.STATE_CE_CE:
                    tvOrigin.setVisibility(View.VISIBLE);
                    tvTranslate.setVisibility(View.VISIBLE);
                    break;
                case PlayerConstant.STATE_CE_E:
                    tvOrigin.setVisibility(View.VISIBLE);
                    tvTranslate.setVisibility(View.GONE);
                    break;
                case PlayerConstant.STATE_CE_C:
                    tvOrigin.setVisibility(View.GONE);
                    tvTranslate.setVisibility(View.VISIBLE);
                    break;
            }
            if (TextUtils.isEmpty(sentence.getOrigin())) {
                tvOrigin.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(sentence.getTranslate())) {
                tvTranslate.setVisibility(View.GONE);
            }
            // Rewrites the origin text through setTextViewSpan, which also drops any word
            // highlight left from a long press when the row is rebound.
            setTextViewSpan(tvOrigin, sentence, 0, 0);
            LinearLayout llContent = holder.getView(R.id.ll_content);
            // The bean tag and the fragment's touch listener let onTouch recover the touched
            // sentence from the row view.
            llContent.setTag(sentence);
            llContent.setOnTouchListener(ArticleFragment.this);
        }
    }

    class ArticleShareDelegate implements ItemViewDelegate<SentenceExBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_share;
        }

        @Override
        public boolean isForViewType(SentenceExBean sentence, int position) {
            return sentence.getType() == SentenceExBean.TYPE_SHARE;
        }

        /**
         * The share block is bound hidden; each target's click calls ShareUtil.share with the same
         * fixed title, description and link strings, and some targets also show a toast.
         */
        @Override
        public void convert(ViewHolder holder, SentenceExBean sentence, int position) {

            holder.setVisible(R.id.ll_share, false)
                    .setOnClickListener(R.id.rl_wechat,
                            v -> ShareUtil.share(mContext,
                                    ShareUtil.SHARE_TYPE_WECHAT,
                                    "轻言轻语",
                                    "嘘，看我发现了什么宝藏App~",
                                    "https://www.baidu.com",
                                    "https://www.baidu.com"))
                    .setOnClickListener(R.id.rl_wechat_group,
                            v -> ShareUtil.share(mContext,
                                    ShareUtil.SHARE_TYPE_WECHAT_GROUP,
                                    "轻言轻语",
                                    "嘘，看我发现了什么宝藏App~",
                                    "https://www.baidu.com",
                                    "https://www.baidu.com"))
                    .setOnClickListener(R.id.rl_qq,
                            v -> {
                                ShareUtil.share(mContext,
                                        ShareUtil.SHARE_TYPE_QQ,
                                        "轻言轻语",
                                        "嘘，看我发现了什么宝藏App~",
                                        "https://www.baidu.com",
                                        "https://www.baidu.com");
                                App.getInstance().showToast("QQ");
                            })
                    .setOnClickListener(R.id.rl_qq_zone,
                            v -> {
                                ShareUtil.share(mContext,
                                        ShareUtil.SHARE_TYPE_QQ_ZONE,
                                        "轻言轻语",
                                        "嘘，看我发现了什么宝藏App~",
                                        "https://www.baidu.com",
                                        "https://www.baidu.com");
                                App.getInstance().showToast("QQ空间");
                            })
                    .setOnClickListener(R.id.rl_weibo,
                            v -> {
                                ShareUtil.share(mContext,
                                        ShareUtil.SHARE_TYPE_WEIBO,
                                        "轻言轻语",
                                        "嘘，看我发现了什么宝藏App~",
                                        "https://www.baidu.com",
                                        "https://www.baidu.com");
                                App.getInstance().showToast("微博");
                            });
        }
    }

}
