/*
 * Lists a program's articles for one series, paged through ArticlePresenter with pull-to-refresh
 * and load-more, and starts playback when a row is tapped. On the first onResume of each view it
 * wires both listeners and requests a refresh, first with its last argument true and, when online,
 * again with it false. onArticleList then replaces or extends the shared list and builds or
 * notifies the adapter. Finished non-lyric DownloadEvents mark the matching article as downloaded
 * in place, and PlayerMediaEvent shows or hides mTvBlock by player state.
 */
package com.cytezo.qing.ui.program;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.mvp.article.ArticleContract;
import com.cytezo.qing.mvp.article.ArticlePresenter;
import com.cytezo.qing.mvp.keep.KeepContract;
import com.cytezo.qing.mvp.keep.KeepPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerState;
import com.cytezo.qing.util.NetUtil;
import com.cytezo.qing.util.TimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramFragment extends BaseMvpFragment
    implements ArticleContract.View, KeepContract.View {

    private static final String BUNDLE_PROGRAM_ID = "BUNDLE_PROGRAM_ID";
    private static final String BUNDLE_SERIES_ID = "BUNDLE_SERIES_ID";

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_block)
    TextView mTvBlock;

    private ArticlePresenter articlePresenter;
    private KeepPresenter mKeepPresenter;
    private String programId;
    private String seriesId;

    /**
     * Last player state seen from a PlayerMediaEvent. It starts at 0, so a first event whose state
     * is 0 changes nothing.
     */
    private int mState;

    private CommonAdapter<Article> mAdapter;

    /**
     * Shared by reference with the adapter and used as the play queue. A refresh clears it in
     * place and load-more appends to it.
     */
    private List<Article> list = new ArrayList<>();

    /**
     * Reset in initView and set on the first resume of each view, so listeners and the first load
     * run once per view.
     */
    private boolean isDataInit = false;

    @Override
    protected void addPresenters() {
        addToPresenters((articlePresenter = new ArticlePresenter()));
        addToPresenters((mKeepPresenter = new KeepPresenter()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            programId = bundle.getString(BUNDLE_PROGRAM_ID);
            seriesId = bundle.getString(BUNDLE_SERIES_ID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isDataInit) {
            isDataInit = true;
            initRefreshView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRefreshView() {
        // A refresh always asks from the current time, with its last argument false.
        mRefreshView.setOnRefreshListener(refreshLayout -> articlePresenter.loadRefresh(programId, seriesId, System.currentTimeMillis(), false));
        // Paging continues from the order_no of the last loaded article, so the list must hold at
        // least one article. An empty refresh result turns load-more off in onArticleList.
        mRefreshView.setOnLoadMoreListener(refreshLayout -> articlePresenter.loadLoadMore(programId, seriesId, list.get(list.size() - 1).getOrder_no()));
        articlePresenter.loadRefresh(programId, seriesId, System.currentTimeMillis(), true);
        // The second refresh is sent only when NetUtil reports a connection; offline, only the
        // first request is made.
        if (NetUtil.isOnline(mContext)) {
            articlePresenter.loadRefresh(programId, seriesId, System.currentTimeMillis(), false);
        }
    }

    @Override
    public void onArticle(Article article) {

    }

    @Override
    public void onArticleList(List<Article> list, boolean isRefresh, boolean isFinishRefresh) {
        // A refresh with 0 items disables load-more. Any other result, including an empty
        // load-more page, leaves it enabled, and the empty page instead ends with
        // finishLoadMoreWithNoMoreData.
        if (isRefresh && list.isEmpty()) {
            mRefreshView.setEnableLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);

        if (isRefresh) {
            // A refresh result stops the indicator only when isFinishRefresh is true; otherwise
            // the indicator is left as it is.
            if (isFinishRefresh) {
                mRefreshView.finishRefresh();
            }
        } else {
            if (list.size() == 0) {
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshView.finishLoadMore();
            }
        }

        if (null == mRecyclerView.getAdapter()) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new CommonAdapter<Article>(mContext, R.layout.item_program_article, this.list) {
                @Override
                protected void convert(ViewHolder holder, Article article, int position) {
                    // The row's own tv_block is shown only at position 0. The date is formatted to
                    // the day.
                    holder.setVisible(R.id.tv_block, position == 0)
                        .setText(R.id.tv_title, article.getTitle())
                        .setText(R.id.tv_time, TimeUtil.formatTime(article.getTime_create(), "yyyy-MM-dd"))
                        .setVisible(R.id.tv_cache, article.isDownload())
                        .setOnClickListener(R.id.rl_article, v -> {
                            // The whole current list, the same instance the adapter holds, becomes
                            // the play queue and is saved with the tapped article under programId.
                            CenterControl.getInstance().init(mContext, ProgramFragment.this.list, article, true);
                            mKeepPresenter.saveKeepList(programId, ProgramFragment.this.list, article);
                        });
                    switch (article.getMedia_type()) {
                        case Article.MEDIA_TYPE_AUDIO:
                            holder.setBackgroundRes(R.id.tv_type_media_img, R.drawable.ic_program_item_media_audio)
                                .setText(R.id.tv_type_media, "音频");
                            break;
                        case Article.MEDIA_TYPE_VIDEO:
                            holder.setBackgroundRes(R.id.tv_type_media_img, R.drawable.ic_program_item_media_video)
                                .setText(R.id.tv_type_media, "视频");
                            break;
                    }
                }

                @Override
                public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
                    super.onBindViewHolder(holder, position, payloads);
                }
            };
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onKeepList(List<Article> list, Article article) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        if (event.isLrc()) return;
        if (event.getState() != DownloadEvent.STATE_SUCCESS) return;
        // Marks the first article whose id equals the event's article id and rebinds only that
        // row. If none matches, nothing changes, and nothing is fetched again.
        for (int i = 0; i < list.size(); i++) {
            Article article = list.get(i);
            if (article.getId().equals(event.getArticleId())) {
                article.setDownload(true);
                mAdapter.notifyItemChanged(i, new ArrayList<Object>());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerMediaEvent event) {
        // Acts only when the state changes. The idle state hides mTvBlock, and every other state shows
        // it.
        if (mState != event.getState()) {
            mState = event.getState();
            if (mState == PlayerState.STATE_IDLE) {
                mTvBlock.setVisibility(View.GONE);
            } else {
                mTvBlock.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // One handler serves both refresh and load-more failures, so both indicators are stopped.
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
    }

    /**
     * Stores both ids as fragment arguments, which Android keeps across recreation, so onCreate
     * can read them back.
     */
    static ProgramFragment newInstance(String programId, String seriesId) {
        ProgramFragment fragment = new ProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PROGRAM_ID, programId);
        bundle.putString(BUNDLE_SERIES_ID, seriesId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_program;
    }

    @Override
    protected void initView(View rootView) {
        // A new view gets its listeners, list and adapter again on the next resume.
        isDataInit = false;
    }
}
