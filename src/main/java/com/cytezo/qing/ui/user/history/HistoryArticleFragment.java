/*
 * Lists the user's article play history, page by page, under date headings, with pull-to-refresh
 * and load-more requests going to HistoryPresenter. Pages returned to onHistoryList are added to
 * mOriginList, and the flat list of heading and record rows is then rebuilt for the multi-type
 * adapter and its two delegates. Tapping a record hands every loaded article to the player.
 * EventBus events mark finished downloads and reload the list after new plays. clear confirms in a
 * dialog before asking the presenter to clear, and onClear reloads.
 */
package com.cytezo.qing.ui.user.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.data.event.HistoryEvent;
import com.cytezo.qing.dialog.CommonSelectDialog;
import com.cytezo.qing.mvp.user.history.HistoryContract;
import com.cytezo.qing.mvp.user.history.HistoryModel;
import com.cytezo.qing.mvp.user.history.HistoryPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.util.TimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:
 *
 * Collect all the records; one is the title, one is the content,
 * Which one is marked by {@link HistoryExBean#TYPE_TITLE} or {@link HistoryExBean#TYPE_ARTICLE}
 *
 */
public class HistoryArticleFragment extends BaseMvpFragment implements HistoryContract.View {

    /**
     * Category passed to every presenter call, so only article records are loaded, paged and
     * cleared here.
     */
    private int type = HistoryModel.HISTORY_TYPE_ARTICLE;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Every record loaded since the last refresh, in arrival order; it is the source for
     * regrouping and for the playlist built on tap.
     */
    private List<UserHistory> mOriginList = new ArrayList<>();
    /**
     * Rows backing the adapter; the adapter holds this same list instance, so it is cleared and
     * refilled, never reassigned.
     */
    private List<HistoryExBean> mHistoryList = new ArrayList<>();
    private MultiItemTypeAdapter<HistoryExBean> mAdapter;
    private HistoryPresenter mPresenter;
    private CommonSelectDialog mClearDialog = new CommonSelectDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_history;
    }

    @Override
    protected void initView(View view) {
        initRefreshView();
        mTvEmpty.setText("暂无文章记录");
        mPresenter.loadRefresh(type);
    }

    private void initRefreshView() {
        mRefreshView.setOnRefreshListener((layout) -> mPresenter.loadRefresh(type));
        // The next page is keyed by the create time of the last row, which is always a record row,
        // because each heading is followed by its record.
        mRefreshView.setOnLoadMoreListener((layout) -> mPresenter.loadLoadMore(type, mHistoryList.get(mHistoryList.size() - 1).getHistory().getTime_create()));
    }

    /**
     * Groups the records by date, each group starting with a title item.
     *
     * @param history   loaded records
     * @param isRefresh whether this is a refresh rather than a load-more
     */
    @Override
    public void onHistoryList(List<UserHistory> history, boolean isRefresh) {
        // An empty refresh shows the empty text and turns load-more off; any other result hides
        // the text and turns load-more back on.
        if (isRefresh && history.isEmpty()) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mRefreshView.setEnableLoadMore(false);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mRefreshView.setEnableLoadMore(true);
        }

        if (isRefresh) {
            mRefreshView.finishRefresh();
        } else {
            // An empty load-more page ends paging with the no-more-data footer.
            if (history.size() == 0) {
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshView.finishLoadMore();
            }
        }

        // A refresh replaces the accumulated records, while load-more appends to them.
        if (isRefresh) {
            mOriginList.clear();
        }
        mOriginList.addAll(history);

        // The original list loses section information and needs to be reconstructed
        mHistoryList.clear();
        HistoryExBean title = null;

        // Titles start as month and day, and records from the current year are then renamed: if
        // today is day 100 of the year, records from days 100, 99 and 97 get today, yesterday and
        // earlier, while a record from last year keeps its month-day title.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        for (UserHistory userHistory : mOriginList) {
            String simpleTitle = simpleDateFormat.format(new Date(userHistory.getTime_create()));
            Calendar createCalendar = Calendar.getInstance();
            createCalendar.setTime(new Date(userHistory.getTime_create()));
            int createYear = createCalendar.get(Calendar.YEAR);
            int createDay = createCalendar.get(Calendar.DAY_OF_YEAR);
            if (nowYear == createYear) {
                if (nowDay == createDay) {
                    simpleTitle = "今天";
                } else if ((nowDay - createDay) == 1) {
                    simpleTitle = "昨天";
                } else {
                    simpleTitle = "更早";
                }
            }

            // A new heading starts whenever the title differs from the current heading's, so
            // records with the same title that are not next to each other get separate headings.
            if (mHistoryList.isEmpty() || (title != null && !title.getTitle().equals(simpleTitle))) {
                title = new HistoryExBean();
                title.setType(HistoryExBean.TYPE_TITLE);
                title.setTitle(simpleTitle);
                mHistoryList.add(title);
            }

            HistoryExBean exBean = new HistoryExBean();
            exBean.setType(HistoryExBean.TYPE_ARTICLE);
            exBean.setHistory(userHistory);
            mHistoryList.add(exBean);

            // Counts the records placed under the heading currently open.
            if (title != null) {
                title.setCount(title.getCount() + 1);
            }
        }

        // The adapter is created on the first delivery around the shared list; later deliveries
        // only notify it.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new MultiItemTypeAdapter<>(mContext, mHistoryList);
            mAdapter.addItemViewDelegate(new TitleDelegate());
            mAdapter.addItemViewDelegate(new ArticleDelegate());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter = new HistoryPresenter());
    }

    /**
     * One row of the list: a heading with a title and count, or a record with its UserHistory,
     * told apart by type.
     */
    static class HistoryExBean {
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_ARTICLE = 1;

        private int type;
        private String title;
        private UserHistory history;
        private int count;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        int getCount() {
            return count;
        }

        void setCount(int count) {
            this.count = count;
        }

        public UserHistory getHistory() {
            return history;
        }

        public void setHistory(UserHistory history) {
            this.history = history;
        }
    }

    /**
     * Static because it only reads the row it is given; the adapter picks it for rows whose type
     * is TYPE_TITLE.
     */
    static class TitleDelegate implements ItemViewDelegate<HistoryExBean> {

        @Override
        public boolean isForViewType(HistoryExBean item, int position) {
            return item.getType() == HistoryExBean.TYPE_TITLE;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_history_title;
        }

        @Override
        public void convert(ViewHolder holder, HistoryExBean item, int position) {
            holder.setText(R.id.tv_title, item.getTitle());
        }
    }

    /**
     * Not static because its click handler reads mOriginList and mContext from the fragment.
     */
    class ArticleDelegate implements ItemViewDelegate<HistoryExBean> {

        @Override
        public boolean isForViewType(HistoryExBean item, int position) {
            return item.getType() == HistoryExBean.TYPE_ARTICLE;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_history_article;
        }

        @Override
        public void convert(ViewHolder holder, HistoryExBean item, int position) {
            Article article = item.getHistory().getArticle();
            // A record without an article shows a blank row that a tap leaves alone.
            if (article == null) {
                holder.setText(R.id.tv_title, "")
                        .setText(R.id.tv_program_title, "")
                        .setText(R.id.tv_time, "")
                        .setText(R.id.tv_type_media, "")
                        .setVisible(R.id.tv_cache, false)
                        .setOnClickListener(R.id.ll_content, null);
                return;
            }
            // Rows are recycled, so every field, including the cache marker and click handler, is
            // set again on each bind.
            holder.setText(R.id.tv_title, article.getTitle())
                    .setText(R.id.tv_program_title, article.getProgram().getTitle())
                    .setText(R.id.tv_time, TimeUtil.formatTime(item.getHistory().getTime_create(), "yyyy-MM-dd HH:mm"))
                    .setVisible(R.id.tv_cache, article.isDownload())
                    .setOnClickListener(R.id.ll_content, (v) -> {
                        // Click to enter the playback page.
                        List<Article> articles = new ArrayList<>();
                        // The playlist is every loaded record's article in load order, leaving out
                        // records whose article is no longer cached, and the clicked article is
                        // passed as the one to play.
                        for (UserHistory userHistory : mOriginList) {
                            if (userHistory.getArticle() != null) {
                                articles.add(userHistory.getArticle());
                            }
                        }

                        CenterControl.getInstance().init(mContext, articles, item.getHistory().getArticle(), true);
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
    }

    public void clear() {
        // Only the right-hand button clears; either button dismisses the dialog with state loss
        // allowed.
        mClearDialog.setTitle("是否清空全部文章？")
                .setLeftText("取消")
                .setRightText("清空")
                .setLeftClickListener((dialog) -> dialog.dismissAllowingStateLoss())
                .setRightClickListener((dialog) -> {
                    // Clears only this fragment's category; onClear then reloads the first page.
                    mPresenter.clear(type);
                    dialog.dismissAllowingStateLoss();
                })
                .show("CommonSelectDialog");
    }

    @Override
    public void onClear() {
        // Reloading from the first page shows the empty text if nothing is left.
        mPresenter.loadRefresh(type);
    }

    @Override
    public void onError(Throwable e) {
        // Both the refresh spinner and the load-more footer are stopped on error.
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Events flagged isLrc are ignored.
        if (event.isLrc()) {
            return;
        }

        // Only completed downloads (state 3) are handled
        if (event.getState() != DownloadEvent.STATE_SUCCESS) {
            return;
        }

        // Updates only the first record row whose article id matches and redraws just that row;
        // later rows with the same id are not updated.
        for (int i = 0; i < mHistoryList.size(); i++) {
            HistoryExBean exBean = mHistoryList.get(i);
            if (exBean.getType() == HistoryExBean.TYPE_ARTICLE) {
                Article article = exBean.getHistory().getArticle();
                if (article != null && article.getId().equals(event.getArticleId())) {
                    article.setDownload(true);
                    mAdapter.notifyItemChanged(i, new ArrayList<>());
                    return;
                }
            }
        }
    }

    /**
     * HistoryModel posts a HistoryEvent for every new play; the list reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryEvent event) {
        mPresenter.loadRefresh(type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so both @Subscribe handlers
        // receive events for that whole span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
