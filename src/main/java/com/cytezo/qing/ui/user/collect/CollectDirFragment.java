/*
 * Shows the user's collect folders as a pull-to-refresh list. The presenter loads the folders on
 * first display, on every pull and whenever a CollectEvent arrives. It hands each result back
 * through onDirList, which refills the list and then either builds the adapter or refreshes it.
 * Tapping a row opens that folder by its id.
 */
package com.cytezo.qing.ui.user.collect;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.event.CollectEvent;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirContract;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏文件夹 管理 首页
 */
public class CollectDirFragment extends BaseMvpFragment implements CollectDirContract.View {
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private CollectDirPresenter mPresenter;
    /**
     * Never reassigned: this is the list the adapter receives on the first load, and later loads
     * refill it in place.
     */
    private List<UserCollectDir> mCollectList = new ArrayList<>();
    private CommonAdapter<UserCollectDir> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_collect_dir;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime to match the unregister in onDestroy;
        // EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void addPresenters() {
        mPresenter = new CollectDirPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected void initView(View view) {
        initRefreshView();
        // Relies on addPresenters having set mPresenter before initView runs.
        mPresenter.loadDirList();
    }

    private void initRefreshView() {
        // Only pull-to-refresh is enabled; this list has no paging.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(refreshLayout -> mPresenter.loadDirList());
    }

    @Override
    public void onDirList(List<UserCollectDir> list) {
        // The spinner stops first, so it ends whether or not the result is empty. An empty result
        // leaves a blank list, and a null one would throw in addAll.
        mRefreshView.finishRefresh();
        mCollectList.clear();
        mCollectList.addAll(list);

        // The layout manager and adapter are created on the first result only; after that the
        // existing adapter is just notified.
        if (null == mAdapter) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new CommonAdapter<>(mContext, R.layout.item_user_collect_dir, mCollectList) {
                @Override
                protected void convert(ViewHolder holder, UserCollectDir userCollectDir, final int position) {
                    holder.setText(R.id.tv_title, userCollectDir.getTitle())
                            .setText(R.id.tv_count, String.valueOf(userCollectDir.getArticle_count()));

                    // Opens the folder's files screen with the folder id of this row's item.
                    holder.setOnClickListener(R.id.ll_content, v -> CollectFileActivity.start(mContext, userCollectDir.getId()));
                }
            };
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDir(UserCollectDir dir) {

    }

    @Override
    public void onDirSave() {

    }

    @Override
    public void onDirUpdate() {

    }

    @Override
    public void onDirDelete() {

    }

    @Override
    public void onError(Throwable e) {
        // On failure only the spinner stops, and the previous list stays on screen.
        mRefreshView.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent event) {
        mPresenter.loadDirList();
    }
}
