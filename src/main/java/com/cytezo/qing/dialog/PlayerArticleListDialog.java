/*
 * A bottom sheet that lists the articles in the current play queue, together with the loop mode
 * and item count. initView asks CenterControl to loadLrcInfo. The reply arrives as a
 * PlayerLrcEvent on the main thread, which sets the mode label and, if the current article
 * changed, refills list and builds or refreshes the RecyclerView. A PlayerLrcUpdateEvent only
 * redraws the existing rows. The fragment is registered with EventBus from onCreate until
 * onDestroy.
 */
package com.cytezo.qing.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerLrcUpdateEvent;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.widget.TopSmoothScroller;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerArticleListDialog extends BaseBottomSheetFragment {

    public static final String TAG = "PlayListDialog";

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_mode_img)
    TextView mTvModeImg;
    @BindView(R.id.tv_mode)
    TextView mTvMode;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<Article> list = new ArrayList<>();
    /**
     * The current article serves two jobs: its id lets repeat events be skipped, and convert()
     * highlights the matching row. onEvent sets it before initRecyclerView, because convert()
     * dereferences it.
     */
    private Article articleBean;
    private CommonAdapter<Article> mAdapter;
    /**
     * One dialog instance is reused for every row, and each tap sets its article id before showing
     * it.
     */
    private CollectEditDialog mCollectDialog = new CollectEditDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_player_article_list;
    }

    /**
     * Nothing is drawn here. The list appears only once a PlayerLrcEvent answers the request.
     */
    @Override
    protected void initView(View view) {
        //请求数据
        CenterControl.getInstance().loadLrcInfo();
    }


    @OnClick(R.id.ll_mode)
    void clickMode() {
        // The mode label is not changed here. Only onEvent(PlayerLrcEvent) sets it.
        CenterControl.getInstance().loadCircleMode();
    }

    @OnClick(R.id.ll_download)
    void clickDownload() {
        App.getInstance().showToast("敬请期待");
    }

    //----------LRC--------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        // 0: sort, 1: random, 2: single
        switch (event.getCircleMode()) {
            // A mode value outside these three cases leaves the icon and label as they were.
            case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SORT:
                mTvModeImg.setBackgroundResource(R.drawable.ic_play_list_sort);
                mTvMode.setText(getString(R.string.play_list_mode_sort));
                break;
            case PlayerConstant.CIRCLE_MODE_PLAY_LIST_RANDOM:
                mTvModeImg.setBackgroundResource(R.drawable.ic_play_list_ramdom);
                mTvMode.setText(getString(R.string.play_list_mode_random));
                break;
            case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SINGLE:
                mTvModeImg.setBackgroundResource(R.drawable.ic_play_list_single);
                mTvMode.setText(getString(R.string.play_list_mode_single));
                break;
        }
        // The mode is applied on every event, but the list is rebuilt only when the article id
        // differs. An event for the same article returns here after the mode update.
        if (articleBean != null && articleBean.getId().equals(event.getArticle().getId()))
            return;
        //刷新数据
        articleBean = event.getArticle();
        // The list is refilled in place so that the existing adapter sees the new items.
        list.clear();
        list.addAll(event.getArticleList());
        initRecyclerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcUpdateEvent event) {
        // mAdapter is null until the first PlayerLrcEvent has built the list, so earlier updates
        // are ignored.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        mTvCount.setText(String.valueOf(list.size()));
        // The first call creates the layout manager and adapter and scrolls to the current
        // article. Later calls only notify the adapter.
        if (mAdapter == null) {
            //设置列表
            RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(manager);
            mAdapter = new CommonAdapter<Article>(mContext, R.layout.item_player_article_list, list) {

                @Override
                protected void convert(ViewHolder holder, final Article bean, int position) {
                    // Rows are matched by id, so a different Article object with the same id still
                    // counts as selected.
                    final boolean isSelect = bean.getId().equals(articleBean.getId());

                    // Tapping a row passes the whole list and the tapped article to
                    // CenterControl.init. A collect tap opens mCollectDialog on the top activity's
                    // fragment manager.
                    holder.setText(R.id.tv_title, bean.getTitle())
                            .setTextColorRes(R.id.tv_title, isSelect ? R.color.textHighLight : R.color.textBlack)
                            .setVisible(R.id.tv_voice, isSelect)
                            .setBackgroundRes(R.id.tv_collect, bean.isCollect() ? R.drawable.ic_article_setting_collect_s : R.drawable.ic_article_setting_collect_n)
                            //收藏
                            .setOnClickListener(R.id.rl_collect, view -> {
                                mCollectDialog.setArticleId(bean.getId())
                                        .show(App.getInstance().getTopActivity().getSupportFragmentManager(), "CollectEditDialog");
                            })
                            //内容
                            .setOnClickListener(R.id.ll_item, view -> CenterControl.getInstance().init(mContext, list, bean, false));
                }
            };
            mRecyclerView.setAdapter(mAdapter);
            //滚动到指定位置
            int index = 0;
            // The search for the current article's position leaves index at 0 if it is not found.
            for (int i = 0; i < list.size(); i++) {
                Article bean = list.get(i);
                if (articleBean.getId().equals(bean.getId())) {
                    index = i;
                    break;
                }
            }
            // The target is the row before the current one. If the current article is at 5, the
            // scroll goes to 4. Index 0 stays 0.
            if (index > 0) index = index - 1;
            LinearSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
            smoothScroller.setTargetPosition(index);
            manager.startSmoothScroll(smoothScroller);
            // The return skips notifyDataSetChanged, because the new adapter has just been set.
            return;
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscriber is registered here and removed in onDestroy, so events are received for
        // the fragment's whole life.
        super.onCreate(savedInstanceState);
        //添加监听
        EventBus.getDefault().register(this);
        //修改主题
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        //主动回收
        list.clear();
        // articleBean and mAdapter are reset so that a later PlayerLrcEvent on this instance
        // rebuilds the list from scratch instead of being skipped by the id check.
        articleBean = null;
        mAdapter = null;
    }
}
