/*
 * Shows one channel's list of programs, loaded by ChannelPresenter for the channel id that start
 * puts in the intent. initView sets up pull-to-refresh and then asks for the first load, and each
 * refresh repeats the same load. onChannel replaces the list's contents in place and either builds
 * the adapter on the first result or notifies it on later ones. onChannel and onError both end the
 * refresh animation. Tapping a row opens ProgramActivity for that row's program.
 */
package com.cytezo.qing.ui.channel;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.bean.res.Channel;
import com.cytezo.qing.data.bean.res.ChannelItem;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.channel.ChannelContract;
import com.cytezo.qing.mvp.channel.ChannelPresenter;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseMvpActivity implements ChannelContract.View {
    private static final String INTENT_KEY_CHANNEL_ID = "INTENT_KEY_CHANNEL_ID";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list object, so its contents are replaced in place and the field
     * is never reassigned.
     */
    private List<ChannelItem> list = new ArrayList<>();
    private CommonAdapter<ChannelItem> mAdapter;

    private ChannelPresenter mPresenter;
    /**
     * Read once from the intent and reused by every pull-to-refresh.
     */
    private String channelId;

    @Override
    protected void addPresenters() {
        mPresenter = new ChannelPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected void initView() {
        initRefreshView();

        channelId = getIntent().getStringExtra(INTENT_KEY_CHANNEL_ID);
        mPresenter.load(channelId);
    }

    private void initRefreshView() {
        // Only pull-to-refresh is enabled; each refresh reloads the whole channel with the same
        // id.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(refreshLayout -> mPresenter.load(channelId));
    }

    @Override
    public void onChannel(Channel channel) {
        // Called on both success and error so the refresh indicator never stays spinning.
        mRefreshView.finishRefresh();

        mTvTitle.setText(channel.getTitle());
        // Clear and addAll, not a new list, because the adapter keeps its reference to this
        // object.
        list.clear();
        list.addAll(channel.getItemList());
        initRecyclerView();
    }

    @Override
    public void onError(Throwable e) {
        mRefreshView.finishRefresh();
    }

    private void initRecyclerView() {
        // The adapter and layout manager are created on the first result only; later results just
        // notify the existing adapter.
        if (null == mAdapter) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new CommonAdapter<ChannelItem>(mContext, R.layout.item_channel, list) {
                @Override
                protected void convert(ViewHolder holder, ChannelItem data, int position) {
                    Program program = data.getProgram();
                    // A row whose item has no program is hidden, so a recycled row shows nothing of
                    // the item it showed before.
                    holder.setVisible(R.id.ll_channel, null != program);
                    if (null != program) {
                        Glide.with(mContext)
                                .load(program.getCover())
                                .error(R.drawable.cover)
                                .transform(new CenterCrop())
                                .into((ImageView) holder.getView(R.id.imgv));
                        // tv_block is shown only on the last row: with 5 items, only position 4
                        // shows it.
                        holder.setText(R.id.tv_title, program.getTitle())
                                .setText(R.id.tv_desc, program.getDescription())
                                .setVisible(R.id.tv_block, position == list.size() - 1)
                                .setOnClickListener(R.id.ll_channel, v -> ProgramActivity.start(mContext, program.getId()));
                    }
                }
            };
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }

    /**
     * The id goes in as a String extra, which initView reads back into channelId.
     */
    public static void start(Context context, String channelId) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra(INTENT_KEY_CHANNEL_ID, channelId);
        context.startActivity(intent);
    }
}
