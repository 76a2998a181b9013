/*
 * Shows the locally cached articles of one program and series, loaded through CachePresenter, and
 * lets the user play them or select and delete them. The first onResume of each view wires
 * pull-to-refresh and starts a load. Each result rebuilds mList as CacheExBean wrappers, and the
 * adapter reads each wrapper's selection flag. CacheEvent codes switch edit mode, select or clear
 * all rows, or open a delete confirmation, while onDelete and finished non-lyric DownloadEvents
 * reload the list. EventBus delivers events between onCreate and onDestroy, and PlayerMediaEvent
 * shows or hides mTvBlock by player state.
 */
package com.cytezo.qing.ui.program;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserCache;
import com.cytezo.qing.data.event.CacheEvent;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.dialog.CommonSelectDialog;
import com.cytezo.qing.mvp.keep.KeepContract;
import com.cytezo.qing.mvp.keep.KeepPresenter;
import com.cytezo.qing.mvp.user.cache.CacheContract;
import com.cytezo.qing.mvp.user.cache.CachePresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerState;
import com.cytezo.qing.util.FileUtil;
import com.cytezo.qing.util.TimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramCacheFragment extends BaseMvpFragment
    implements CacheContract.View, KeepContract.View {

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * strings.
     */
    private static final String BUNDLE_PROGRAM_ID = "BUNDLE_PROGRAM_ID";
    private static final String BUNDLE_SERIES_ID = "BUNDLE_SERIES_ID";

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_block)
    TextView mTvBlock;

    private CachePresenter presenter;

    private KeepPresenter mKeepPresenter;

    private String programId;
    private String seriesId;

    /**
     * Last player state seen from a PlayerMediaEvent. It starts at 0, so a first event whose state
     * is 0 leaves mTvBlock unchanged.
     */
    private int mState;

    private CommonAdapter<CacheExBean> mAdapter;

    /**
     * Handed to the adapter by reference and cleared and refilled in place, so the adapter always
     * sees the same instance.
     */
    private List<CacheExBean> mList = new ArrayList<>();

    /**
     * Listener setup and the first load wait until the first onResume of each view and then run
     * only once for it. A fragment that is never resumed never loads.
     */
    private boolean isDataInit = false;

    /**
     * When true, rows show their selection box and a tap toggles selection instead of starting
     * playback. CacheEvent types 0 and 1 set it.
     */
    private boolean isEdit = false;

    /**
     * A single dialog is reused for every delete request, and its listeners are replaced each time
     * a type 4 event arrives.
     */
    private CommonSelectDialog mDeleteDialog = new CommonSelectDialog();

    @Override
    protected void addPresenters() {
        // Each presenter is kept in a field as well as registered, so the fragment can call it
        // directly.
        addToPresenters((presenter = new CachePresenter()));
        addToPresenters((mKeepPresenter = new KeepPresenter()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events keep arriving
        // while the fragment exists, even between views.
        EventBus.getDefault().register(this);
        // Arguments come from newInstance. Without them both ids stay null and are passed to the
        // presenter as null.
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
        // Caches come back in one call, so only pull-to-refresh is enabled.
        mRefreshView.setEnableLoadMore(false);
        // Pull-to-refresh and the first call both go through load, so every refresh replaces the
        // whole list.
        mRefreshView.setOnRefreshListener(refreshLayout -> {
            load();
        });
        load();
    }

    private void load() {
        // The result arrives in onArticleListFromProgram, or in onError on failure, which also
        // stops the refresh indicator.
        presenter.loadListFromProgram(programId, seriesId);
    }

    @Override
    public void onArticleListFromProgram(List<UserCache> list) {
        mRefreshView.finishRefresh();
        // The empty label shows only for an empty result, and the list is still cleared so old
        // rows disappear.
        mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mList.clear();
        for (UserCache cache : list) {
            CacheExBean item = new CacheExBean();
            item.setUserCache(cache);
            // Every new result resets selections to false, so a reload after a delete leaves
            // nothing selected.
            item.setSelected(false);
            mList.add(item);
        }

        // The adapter is built on the first result for each view. Later results just notify it,
        // because it already holds mList.
        if (null == mRecyclerView.getAdapter()) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new CommonAdapter<CacheExBean>(mContext, R.layout.item_user_cache_article, mList) {
                @Override
                protected void convert(ViewHolder holder, CacheExBean item, int position) {
                    // Each row shows the article and program titles, the cache creation time
                    // formatted as "yyyy-MM-dd HH:mm", and the cached size formatted by FileUtil.
                    Article article = item.getUserCache().getArticle();
                    holder.setText(R.id.tv_title, article.getTitle())
                        .setText(R.id.tv_program_title, article.getProgram().getTitle())
                        .setText(R.id.tv_time, TimeUtil.formatTime(item.getUserCache().getTime_create(), "yyyy-MM-dd HH:mm"))
                        .setText(R.id.tv_size, FileUtil.getFormedSize(item.getUserCache().getSize()))
                        .setVisible(R.id.tv_cache, article.isDownload())
                        .setBackgroundRes(R.id.tv_select, item.isSelected() ? R.drawable.ic_select_rect_s : R.drawable.ic_select_rect_n)
                        .setVisible(R.id.tv_select, isEdit)
                        .setOnClickListener(R.id.ll_content, v -> {
                            // In edit mode a tap flips this item's flag and notifies only this
                            // row, passing a payload to mark it as a partial change.
                            if (isEdit) {
                                item.setSelected(!item.isSelected());
                                mAdapter.notifyItemChanged(position, new ArrayList<Object>());
                            } else {
                                // Outside edit mode, playback starts from the tapped article with
                                // every cached article of this list as the queue, in list order.
                                // The same list is saved through the keep presenter under
                                // programId.
                                List<Article> articles = new ArrayList<>();
                                for (CacheExBean cacheExBean : mList) {
                                    articles.add(cacheExBean.getUserCache().getArticle());
                                }
                                CenterControl.getInstance().init(mContext, articles, article, true);
                                mKeepPresenter.saveKeepList(programId, articles, article);
                            }
                        });
                    // Media type picks the icon and label. Any other type sets neither view.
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

    /**
     * These CacheContract callbacks do nothing here, because this fragment only calls
     * loadListFromProgram and delete.
     */
    @Override
    public void onDownloadList(List<UserCache> list) {

    }

    @Override
    public void onArticleList(List<UserCache> list) {

    }

    @Override
    public void onProgramList(List<Program> list) {

    }

    @Override
    public void onDelete() {
        // After a delete the list is fetched again rather than edited locally, which also clears
        // every selection.
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CacheEvent event) {
        // Only a resumed instance acts, so other live instances ignore the edit commands.
        if (!isResumed()) return;
        // Code 0 enters edit mode, 1 leaves it, 2 selects all, 3 clears all and 4 asks to delete
        // the selected rows. Other codes are ignored. Each case rebinds every row so the selection
        // boxes and backgrounds update.
        switch (event.getType()) {
            case 0:
                isEdit = true;
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                isEdit = false;
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                for (CacheExBean cacheExBean : mList) {
                    cacheExBean.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                for (CacheExBean cacheExBean : mList) {
                    cacheExBean.setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 4:
                // The right button collects the selected articles in list order, passes them to
                // presenter.delete and dismisses the dialog; onDelete then reloads. With nothing
                // selected the list is empty. The left button only dismisses.
                mDeleteDialog.setTitle("是否删除选中文章？").setLeftText("取消").setRightText("删除")
                    .setLeftClickListener(DialogFragment::dismissAllowingStateLoss)
                    .setRightClickListener(dialog -> {
                        List<Article> articles = new ArrayList<>();
                        for (CacheExBean cacheExBean : mList) {
                            if (cacheExBean.isSelected()) {
                                articles.add(cacheExBean.getUserCache().getArticle());
                            }
                        }
                        presenter.delete(articles);
                        dialog.dismissAllowingStateLoss();
                    }).show("CommonSelectDialog");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Lyric downloads and unfinished states are skipped. A finished media download reloads the
        // whole cache list, which also drops the selections.
        if (event.isLrc()) return;
        if (event.getState() != DownloadEvent.STATE_SUCCESS) return;
        load();
    }

    @Override
    public void onKeepList(List<Article> list, Article article) {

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
        // Both indicators are stopped, although load-more is disabled in this fragment.
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
    }

    /**
     * Stores both ids as fragment arguments, which Android keeps across recreation, so onCreate
     * can read them back.
     */
    static ProgramCacheFragment newInstance(String programId, String seriesId) {
        ProgramCacheFragment fragment = new ProgramCacheFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PROGRAM_ID, programId);
        bundle.putString(BUNDLE_SERIES_ID, seriesId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_program_cache;
    }

    @Override
    protected void initView(View rootView) {
        // A new view gets its listeners, list and adapter again on the next resume.
        isDataInit = false;
    }


    /**
     * Pairs a UserCache with a selection flag held only in memory. New wrappers are built for
     * every result.
     */
    static class CacheExBean {
        private UserCache userCache;
        private boolean isSelected;

        public UserCache getUserCache() {
            return userCache;
        }

        public void setUserCache(UserCache userCache) {
            this.userCache = userCache;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
