/*
 * Shows the user's cached content as one list in either of two shapes chosen by GeneralPreference:
 * downloaded articles (UserCache rows) or programs. load() asks CachePresenter for the list
 * matching the current sort mode. The presenter answers through onArticleList or onProgramList,
 * which rebuild mCacheList as CacheExBean wrappers and refresh the RecyclerView, whose two
 * delegates pick a row layout by the bean's type. Edit mode, selection and batch deletion are
 * driven by CacheEvent messages from CacheActivity. The list reloads after pull-to-refresh, a sort
 * change, a successful download whose isLrc() is false, and a finished delete.
 */
package com.cytezo.qing.ui.user.cache;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserCache;
import com.cytezo.qing.data.event.CacheEvent;
import com.cytezo.qing.data.event.CacheSortEvent;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.dialog.CommonSelectDialog;
import com.cytezo.qing.mvp.user.cache.CacheContract;
import com.cytezo.qing.mvp.user.cache.CachePresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.cytezo.qing.util.FileUtil;
import com.cytezo.qing.util.TimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheFragment extends BaseMvpFragment implements CacheContract.View {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private CachePresenter mPresenter;
    /**
     * The adapter is built once around mCacheList and keeps that list reference, so the list must
     * be refilled in place, never replaced.
     */
    private MultiItemTypeAdapter<CacheFragment.CacheExBean> mAdapter;
    private List<CacheFragment.CacheExBean> mCacheList = new ArrayList<>();
    private CommonSelectDialog mDeleteDialog = new CommonSelectDialog();
    /**
     * Mirrors the activity's edit state; ArticleDelegate.convert reads it to show the select boxes
     * and to decide what a row tap does.
     */
    private boolean isEdit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_cache;
    }

    @Override
    protected void addPresenters() {
        mPresenter = new CachePresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected void initView(View view) {
        // Pull-to-refresh reruns load(); load-more is off because each response replaces the whole
        // list.
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(false);

        mRefreshView.setOnRefreshListener(refreshLayout -> load());

        mPresenter.loadListByDownload();

        load();
    }

    private void load() {
        // The mode is read at call time, so after a sort change the next load fetches the other
        // shape; an unknown value issues no request.
        switch (GeneralPreference.getCacheSort()) {
            case GeneralPreference.CACHE_SORT_ARTICLE:
                mPresenter.loadListByArticle();
                break;
            case GeneralPreference.CACHE_SORT_PROGRAM:
                mPresenter.loadListByProgram();
                break;
        }
    }

    @Override
    public void onDownloadList(List<UserCache> list) {

    }

    @Override
    public void onArticleList(List<UserCache> list) {
        // Stops the refresh spinner first so it ends even for an empty result; the empty-state
        // text then shows only when the list has no items.
        mRefreshView.finishRefresh();
        if (list.isEmpty()) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }
        // Cleared and refilled rather than reassigned, because the adapter holds this same list
        // object. Every new bean starts unselected, so a reload drops any selection.
        mCacheList.clear();
        for (UserCache cache : list) {
            CacheExBean bean = new CacheExBean();
            bean.setType(CacheExBean.TYPE_ARTICLE);
            bean.setUserCache(cache);
            mCacheList.add(bean);
        }
        initRecyclerView();
    }

    @Override
    public void onProgramList(List<Program> list) {
        mRefreshView.finishRefresh();
        if (list.isEmpty()) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }
        mCacheList.clear();
        for (Program program : list) {
            CacheExBean bean = new CacheExBean();
            bean.setType(CacheExBean.TYPE_PROGRAM);
            bean.setProgram(program);
            mCacheList.add(bean);
        }
        initRecyclerView();
    }

    @Override
    public void onArticleListFromProgram(List<UserCache> list) {

    }

    @Override
    public void onDelete() {
        // A finished delete simply reloads the current mode, so the removed rows disappear from
        // the list.
        load();
    }

    private void initRecyclerView() {
        // The first response sets up the layout manager, the adapter and both delegates; later
        // responses only notify, since the adapter already sees the refilled list.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new MultiItemTypeAdapter<>(mContext, mCacheList);
            mAdapter.addItemViewDelegate(new CacheFragment.ArticleDelegate());
            mAdapter.addItemViewDelegate(new CacheFragment.ProgramDelegate());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        // On failure only the refresh indicator is stopped; the previous list stays on screen.
        mRefreshView.finishRefresh();
    }

    /**
     * Binds a program row with its cover image, title and item count; a tap opens ProgramActivity
     * through startFromCache with the program id.
     */
    class ProgramDelegate implements ItemViewDelegate<CacheExBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_cache_program;
        }

        @Override
        public boolean isForViewType(CacheExBean item, int position) {
            return item.getType() == CacheExBean.TYPE_PROGRAM;
        }

        @Override
        public void convert(ViewHolder holder, CacheExBean bean, int position) {
            Program program = bean.getProgram();
            // An empty or null cover falls back to the bundled placeholder drawable, so Glide
            // always gets something to load.
            Glide
                    .with(mContext)
                    .load(!TextUtils.isEmpty(program.getCover()) ? program.getCover() : R.drawable.cover)
                    .transform(new CenterCrop())
                    .into((ImageView) holder.getView(R.id.imgv));
            holder
                    .setText(R.id.tv_title, program.getTitle())
                    .setText(R.id.tv_count, String.valueOf(program.getCount_item()))
                    .setOnClickListener(R.id.ll_content, v -> ProgramActivity.startFromCache(mContext, program.getId()));
        }

    }

    /**
     * Binds an article row from its UserCache; the select box reflects bean.isSelected() and shows
     * only in edit mode.
     */
    class ArticleDelegate implements ItemViewDelegate<CacheFragment.CacheExBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_cache_article;
        }

        @Override
        public boolean isForViewType(CacheExBean item, int position) {
            return item.getType() == CacheExBean.TYPE_ARTICLE;
        }

        @Override
        public void convert(ViewHolder holder, CacheExBean bean, int position) {
            Article article = bean.getUserCache().getArticle();
            holder
                    .setText(R.id.tv_title, article.getTitle())
                    .setText(R.id.tv_program_title, article.getProgram().getTitle())
                    .setText(R.id.tv_time, TimeUtil.formatTime(bean.getUserCache().getTime_create(), "yyyy-MM-dd HH:mm"))
                    .setText(R.id.tv_size, FileUtil.getFormedSize(bean.getUserCache().getSize()))
                    .setVisible(R.id.tv_cache, article.isDownload())
                    .setBackgroundRes(R.id.tv_select, bean.isSelected() ? R.drawable.ic_select_rect_s : R.drawable.ic_select_rect_n)
                    .setVisible(R.id.tv_select, isEdit)
                    .setOnClickListener(R.id.ll_content, v -> {
                        // In edit mode a tap toggles this row's selection and rebinds just this
                        // position. Otherwise it builds the article list from every bean in
                        // mCacheList and hands it, with the tapped article, to the player's
                        // CenterControl.
                        if (isEdit) {
                            bean.setSelected(!bean.isSelected());
                            mAdapter.notifyItemChanged(position, new ArrayList<>());
                        } else {
                            List<Article> list = new ArrayList<>();
                            for (CacheExBean cacheBean : mCacheList) {
                                list.add(cacheBean.getUserCache().getArticle());
                            }
                            CenterControl.getInstance().init(mContext, list, article, true);
                        }
                    });
            // Only the audio and video media types set the icon and label; other values set
            // neither.
            switch (article.getMedia_type()) {
                case Article.MEDIA_TYPE_AUDIO:
                    holder
                            .setBackgroundRes(R.id.tv_type_media_img, R.drawable.ic_program_item_media_audio)
                            .setText(R.id.tv_type_media, "音频");
                    break;
                case Article.MEDIA_TYPE_VIDEO:
                    holder
                            .setBackgroundRes(R.id.tv_type_media_img, R.drawable.ic_program_item_media_video)
                            .setText(R.id.tv_type_media, "视频");
                    break;
            }
        }

    }

    /**
     * Wraps one list row. type decides which delegate binds it, and only the matching field is
     * filled: program for TYPE_PROGRAM, userCache for TYPE_ARTICLE. isSelected holds the edit-mode
     * check state.
     */
    static class CacheExBean {

        private int type;
        private Program program;
        private UserCache userCache;
        private boolean isSelected;

        static final int TYPE_ARTICLE = 0;
        static final int TYPE_PROGRAM = 1;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Program getProgram() {
            return program;
        }

        public void setProgram(Program program) {
            this.program = program;
        }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CacheEvent event) {
        // DELETE and CANCEL toggle isEdit and rebind every row so the select boxes appear or
        // vanish; SHOW_ALL and HIDE_ALL set every bean's selection before rebinding.
        switch (event.getType()) {
            case CacheActivity.Type.DELETE:
                isEdit = true;
                mAdapter.notifyDataSetChanged();
                break;
            case CacheActivity.Type.CANCEL:
                isEdit = false;
                mAdapter.notifyDataSetChanged();
                break;
            case CacheActivity.Type.SHOW_ALL:
                for (CacheExBean bean : mCacheList) {
                    bean.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case CacheActivity.Type.HIDE_ALL:
                for (CacheExBean bean : mCacheList) {
                    bean.setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case CacheActivity.Type.DELETE_SELECT:
                // Asks for confirmation first. The right button collects the selected beans that
                // are articles and passes their Article objects to the presenter, which reports
                // back through onDelete. With nothing selected, an empty list is still passed.
                mDeleteDialog
                        .setTitle("是否删除选中文章？")
                        .setLeftText("取消")
                        .setRightText("删除")
                        .setLeftClickListener(CommonSelectDialog::dismissAllowingStateLoss)
                        .setRightClickListener(commonSelectDialog -> {
                            List<Article> list = new ArrayList<>();
                            for (CacheExBean bean : mCacheList) {
                                if (bean.isSelected()) {
                                    if (bean.getType() == CacheExBean.TYPE_ARTICLE) {
                                        list.add(bean.getUserCache().getArticle());
                                    }
                                }
                            }
                            mPresenter.delete(list);
                            commonSelectDialog.dismissAllowingStateLoss();
                        }).show("CommonSelectDialog");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Events flagged isLrc are ignored; any other successful download reloads the list so the
        // new cache shows up.
        if (event.isLrc()) return;
        if (event.getState() == DownloadEvent.STATE_SUCCESS) {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CacheSortEvent event) {
        // Reloads in whatever sort mode GeneralPreference now holds; CacheActivity handles the
        // same event to reset its top bar and edit state.
        load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so CacheEvent, DownloadEvent and
        // CacheSortEvent messages reach it for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_download)
    void clickDownload() {

    }

}
