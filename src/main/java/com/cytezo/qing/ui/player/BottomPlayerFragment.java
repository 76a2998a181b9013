/*
 * Bottom mini player that shows the current playlist as a horizontal snapping pager, with a
 * play/pause icon and a progress bar. It listens to CenterControl over EventBus. initView asks for
 * media and lyric state, and PlayerMediaEvent updates the icon and progress. PlayerLrcEvent sets
 * the mode, rebuilds the pager rows when the current article or FM item changes, scrolls to that
 * item and shows the current sentence. Swiping to another page restarts CenterControl on that
 * item. Taps open the play list dialog, or the article or FM screen for the current mode.
 */
package com.cytezo.qing.ui.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.dialog.PlayerArticleListDialog;
import com.cytezo.qing.dialog.PlayerFmListDialog;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.fm.FmActivity;
import com.cytezo.qing.widget.MarqueeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomPlayerFragment extends BaseMvpFragment {

    public static final String TAG = "BottomPlayerFragment";

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.progress)
    ProgressBar mProgressView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_player)
    LinearLayout mLlPlayer;

    private LinearLayoutManager mLinearLayoutManager;
    private CommonAdapter<PlayerBean> mAdapter;
    /**
     * Pager rows, built in order from articleList or fmList, so an index here also picks the same
     * item in the playlist of the current mode.
     */
    private List<PlayerBean> list = new ArrayList<>();
    private PlayerArticleListDialog mArticleListDialog = new PlayerArticleListDialog();
    private PlayerFmListDialog mFmListDialog = new PlayerFmListDialog();

    /**
     * Last play state and progress shown; events that repeat them leave the views alone.
     */
    private boolean isPlaying;
    private int mProgress;

    // 0: none, 1: article, 2: fm
    private int mMode = CenterControl.MODE_IDLE;
    private List<Article> articleList = new ArrayList<>();
    private List<Fm> fmList = new ArrayList<>();
    /**
     * Current article or FM item, used to tell whether an event brings a new item; a rebuild for
     * one mode nulls the other.
     */
    private Article articleBean;
    private Fm fmBean;
    /**
     * Index of the shown page, both in list and in the matching playlist.
     */
    private int currPos;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bottom_player;
    }

    @Override
    protected void addPresenters() {

    }

    @Override
    protected void initView(View view) {
        // A new view starts empty: its pager is built again and its play state shown again from the
        // events asked for here.
        mAdapter = null;
        articleBean = null;
        fmBean = null;
        isPlaying = false;
        mProgress = 0;
        CenterControl.getInstance().loadMediaInfo();

        CenterControl.getInstance().loadLrcInfo();
    }

    /**
     * Layout manager, adapter, snap helper and scroll listener are created once per view. Later
     * calls just notify, because list is the same instance mutated in place. Attaching a second
     * PagerSnapHelper to the same view would throw IllegalStateException.
     */
    private void initRecyclerView() {
        if (mAdapter == null) {
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);

            mAdapter = new CommonAdapter<PlayerBean>(mContext, R.layout.item_bottom_player, list) {
                @Override
                protected void convert(ViewHolder holder, PlayerBean item, int position) {
                    holder.setText(R.id.tv_title, item.getTitle());
                    // Forward touches on the item to the player container
                    holder.setOnTouchListener(R.id.ll_content, (v, evt) -> {
                        // The copy keeps the action and times but sets the point to (0, 0), which
                        // lies inside the container. A tap on a page therefore acts as a tap on
                        // ll_player and reaches clickPlayer.
                        MotionEvent event = MotionEvent.obtain(evt.getDownTime(), evt.getEventTime(),
                                evt.getAction(), 0.0f, 0.0f, evt.getMetaState());
                        return mLlPlayer.onTouchEvent(event);
                    });

                    MarqueeView marqueeView = holder.getView(R.id.tv_content);
                    marqueeView.setText(item.getDesc());
                }

            };

            mRecyclerView.setAdapter(mAdapter);

            PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(mRecyclerView);

            // When a swipe settles, the page fully on screen becomes current and CenterControl is
            // restarted on that item. For example, swiping from page 2 to page 3 in article mode
            // passes articleList.get(3). A position of -1 means no page is fully visible, and it
            // is ignored.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (position != -1) {
                            currPos = position;
                            switch (mMode) {
                                case CenterControl.MODE_ARTICLE:
                                    CenterControl.getInstance().init(mContext, articleList, articleList.get(currPos), false);
                                    break;

                                case CenterControl.MODE_FM:
                                    CenterControl.getInstance().init(mContext, fmList, fmList.get(currPos), false);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.rl_play)
    void clickPlay() {
        // The icon does not change here; it follows the next PlayerMediaEvent.
        CenterControl.getInstance().loadPlayPause();
    }

    @OnClick(R.id.rl_list)
    void clickList() {
        // A second tap that lands before the sheet covers the screen finds it already added.
        switch (mMode) {
            case CenterControl.MODE_ARTICLE:
                if (!mArticleListDialog.isAdded()) mArticleListDialog.show(getChildFragmentManager(), "PlayListDialog");
                break;

            case CenterControl.MODE_FM:
                if (!mFmListDialog.isAdded()) mFmListDialog.show(getChildFragmentManager(), "PlayListDialog");
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.ll_player)
    void clickPlayer() {
        // Opens the full player screen for the current mode; a tap in idle mode does nothing.
        switch (mMode) {
            case CenterControl.MODE_ARTICLE:
                ArticleActivity.start(mContext);
                break;

            case CenterControl.MODE_FM:
                FmActivity.start(mContext);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerMediaEvent event) {
        // With no view there is nothing to show; initView asks for the state again.
        if (getView() == null) {
            return;
        }
        if (isPlaying != event.isPlaying()) {
            isPlaying = event.isPlaying();
            mTvPlay.setBackgroundResource(isPlaying ? R.drawable.ic_home_player_pause : R.drawable.ic_home_player_play);
        }

        if (mProgress != event.getProgress()) {
            mProgress = event.getProgress();
            mProgressView.setProgress(mProgress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        if (getView() == null) {
            return;
        }
        // The mode is stored before any early return, so the click handlers and the scroll
        // listener see idle too.
        mMode = event.getMode();
        switch (mMode) {
            case CenterControl.MODE_IDLE:
                // Idle hides the content and returns before the sentence update below.
                mLlContent.setVisibility(View.GONE);
                return;

            case CenterControl.MODE_ARTICLE:
                mLlContent.setVisibility(View.VISIBLE);
                // The list is rebuilt only when the article id changes. Repeated events for the
                // same article keep the pager and its position, and only the sentence below is
                // updated.
                if (articleBean == null || !articleBean.getId().equals(event.getArticle().getId())) {
                    fmBean = null;
                    articleList.clear();
                    articleList.addAll(event.getArticleList());
                    articleBean = event.getArticle();

                    list.clear();
                    for (Article article : event.getArticleList()) {
                        PlayerBean bean = new PlayerBean();
                        bean.setId(article.getId());
                        bean.setTitle(article.getTitle());
                        bean.setDesc(article.getProgram().getTitle());
                        list.add(bean);
                    }

                    // Called after list is filled, so a newly made adapter starts with the rows
                    // and an existing one is notified of them.
                    initRecyclerView();

                    // Finds the current article's row. If several rows match, the last one wins;
                    // if none matches, the position stays 0.
                    int pos = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(articleBean.getId())) {
                            pos = i;
                        }
                    }
                    currPos = pos;
                    // Jumps straight to the current page; currPos is set first so the sentence
                    // update below looks up the same page.
                    mLinearLayoutManager.scrollToPosition(currPos);
                }
                break;

            case CenterControl.MODE_FM:
                mLlContent.setVisibility(View.VISIBLE);
                // Same rebuild as for articles, keyed on the FM id; the rows show the FM subtitle
                // as their description.
                if (fmBean == null || !fmBean.getId().equals(event.getFm().getId())) {
                    articleBean = null;
                    list.clear();

                    fmList.clear();
                    fmList.addAll(event.getFmList());
                    fmBean = event.getFm();
                    for (Fm fm : event.getFmList()) {
                        PlayerBean bean = new PlayerBean();
                        bean.setId(fm.getId());
                        bean.setTitle(fm.getTitle());
                        bean.setDesc(fm.getSubtitle());
                        list.add(bean);
                    }

                    initRecyclerView();

                    int pos = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(fmBean.getId())) {
                            pos = i;
                        }
                    }
                    currPos = pos;
                    mLinearLayoutManager.scrollToPosition(currPos);

                }
                break;

            default:
                break;
        }

        // Show the current sentence of the article in the visible item
        mRecyclerView.post(() -> {
            if (mMode != CenterControl.MODE_ARTICLE) return;

            Sentence sentence = event.getSentence();
            if (sentence == null) return;

            View view = mLinearLayoutManager.findViewByPosition(currPos);
            if (view != null) {
                MarqueeView marqueeView = view.findViewById(R.id.tv_content);
                marqueeView.setText(TextUtils.isEmpty(sentence.getId()) ? articleBean.getProgram().getTitle() : sentence.getOrigin());
            }
        });
    }

    /**
     * Registered for the fragment's whole lifetime. Events can arrive while the view is not yet
     * created or already destroyed; the handlers skip them then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * Row model for the pager. id finds the current item, title fills tv_title and desc fills the
     * marquee; desc comes from the program title for articles and from the subtitle for FM.
     */
    private static class PlayerBean {

        private String id;
        private String title;
        private String desc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        String getDesc() {
            return desc;
        }

        void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
