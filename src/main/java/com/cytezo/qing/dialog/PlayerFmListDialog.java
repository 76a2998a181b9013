/*
 * A bottom sheet that lists the FM items in the current play queue and shows their count. initView
 * asks CenterControl for loadLrcInfo. A PlayerLrcEvent on the main thread then refills list and
 * builds or refreshes the RecyclerView, while a PlayerLrcUpdateEvent only redraws the rows.
 * Tapping a row's collect area saves the item through CollectFmPresenter and tells CenterControl
 * to updateCollect.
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

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetMvpFragment;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerLrcUpdateEvent;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmContract;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.widget.TopSmoothScroller;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerFmListDialog extends BaseBottomSheetMvpFragment implements CollectFmContract.View {

    public static final String TAG = "PlayListDialog";
    //P层
    private CollectFmPresenter mCollectPresenter;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    /**
     * The adapter shares this list instance, so it is refilled in place.
     */
    private List<Fm> list = new ArrayList<>();
    /**
     * The current FM is used to skip repeat events and to highlight its row. It is set before the
     * adapter's convert() first reads it.
     */
    private Fm fmBean;
    private CommonAdapter<Fm> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_player_fm_list;
    }

    @Override
    protected void addPresenters() {
        // Apart from the empty view callbacks below, the presenter is used only for save() in the
        // collect click.
        mCollectPresenter = new CollectFmPresenter();
        addToPresenters(mCollectPresenter);
    }

    @Override
    protected void initView(View view) {
        //请求数据
        CenterControl.getInstance().loadLrcInfo();
    }

    //----------LRC--------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        // This handler has no mode label to update. An event for the same FM id returns at once
        // without touching the list.
        if (fmBean != null && fmBean.getId().equals(event.getFm().getId()))
            return;
        //刷新数据
        fmBean = event.getFm();
        // The list is cleared and refilled rather than replaced, so the adapter keeps seeing it.
        list.clear();
        list.addAll(event.getFmList());
        initRecyclerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcUpdateEvent event) {
        // mAdapter stays null until the first PlayerLrcEvent builds the list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFmList(List<Fm> data) {

    }

    private void initRecyclerView() {
        mTvCount.setText(String.valueOf(list.size()));
        // The first call sets up the layout manager and adapter and scrolls to the current item.
        // Later calls only notify the adapter.
        if (mAdapter == null) {
            //设置列表
            RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(manager);
            mAdapter = new CommonAdapter<Fm>(mContext, R.layout.item_player_fm_list, list) {

                @Override
                protected void convert(ViewHolder holder, final Fm bean, int position) {
                    // Selection is decided by comparing ids, and both the title and the
                    // description turn to the highlight color.
                    final boolean isSelect = bean.getId().equals(fmBean.getId());

                    holder.setText(R.id.tv_title, bean.getTitle())
                            .setText(R.id.tv_desc, bean.getSubtitle())
                            .setTextColorRes(R.id.tv_title, isSelect ? R.color.textHighLight : R.color.textBlack)
                            .setTextColorRes(R.id.tv_desc, isSelect ? R.color.textHighLight : R.color.textBlack)
                            .setVisible(R.id.tv_voice, isSelect)
                            .setBackgroundRes(R.id.tv_collect, bean.isCollect() ? R.drawable.ic_article_setting_collect_s : R.drawable.ic_article_setting_collect_n)
                            //收藏
                            .setOnClickListener(R.id.rl_collect, view -> {
                                // The collect icon is not toggled here. The row changes only when
                                // the adapter is notified, for example after a
                                // PlayerLrcUpdateEvent.
                                mCollectPresenter.save(bean.getId());
                                CenterControl.getInstance().updateCollect();
                            })
                            //内容
                            .setOnClickListener(R.id.ll_item, view -> CenterControl.getInstance().init(mContext, list, bean, false));
                }
            };
            mRecyclerView.setAdapter(mAdapter);
            //滚动到指定位置
            int index = 0;
            // If the current FM is not in the list, index stays 0.
            for (int i = 0; i < list.size(); i++) {
                Fm bean = list.get(i);
                if (fmBean.getId().equals(bean.getId())) {
                    index = i;
                    break;
                }
            }
            // This scrolls to the current item itself, with no one-row offset.
            LinearSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
            smoothScroller.setTargetPosition(index);
            manager.startSmoothScroll(smoothScroller);
            // The return skips the notify, because the adapter was just attached.
            return;
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscriber is registered in onCreate and removed in onDestroy.
        super.onCreate(savedInstanceState);
        //添加监听
        EventBus.getDefault().register(this);
        //修改主题
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //主动回收
        list.clear();
        // fmBean and mAdapter are reset so that a later event on this instance rebuilds the list
        // rather than matching the old id.
        fmBean = null;
        mAdapter = null;
    }

}
