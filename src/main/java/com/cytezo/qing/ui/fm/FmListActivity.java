/*
 * Shows a paged list of FM items with pull-to-refresh and load-more; FmPresenter fills it through
 * onFmList. On start a refresh is requested with the flag true, and then, only when online, again
 * with false. Each result either replaces or extends one shared list, which the adapter renders.
 * Tapping a row hands that whole list and the tapped item to CenterControl.
 */
package com.cytezo.qing.ui.fm;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.mvp.fm.FmContract;
import com.cytezo.qing.mvp.fm.FmPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.util.NetUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * fm播放列表
 */

public class FmListActivity extends BaseMvpActivity implements FmContract.View {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private FmPresenter mFmPresenter;

    /**
     * Shared by reference with the adapter and with CenterControl, so it is cleared and refilled
     * in place, never reassigned.
     */
    private List<Fm> list = new ArrayList<>();

    private CommonAdapter<Fm> mAdapter;

    @Override
    protected void addPresenters() {
        addToPresenters(mFmPresenter = new FmPresenter());
    }

    @Override
    protected void initView() {
        initRefreshView();
    }

    private void initRefreshView() {
        // A user refresh passes the current time and the flag false.
        mRefreshView.setOnRefreshListener(v -> mFmPresenter.loadRefresh(System.currentTimeMillis(), false));
        // Uses the last item's order_no as the paging cursor, so the list must not be empty here.
        // onFmList disables load-more after a refresh that returns nothing.
        mRefreshView.setOnLoadMoreListener(v -> mFmPresenter.loadLoadMore(list.get(list.size() - 1).getOrder_no()));
        mFmPresenter.loadRefresh(System.currentTimeMillis(), true);

        if (NetUtil.isOnline(mContext)) {
            mFmPresenter.loadRefresh(System.currentTimeMillis(), false);
        }
    }

    @Override
    public void onFmList(List<Fm> list, boolean refresh, boolean finish) {
        // Example: a refresh with 0 items turns load-more off. Any other result turns it back on,
        // including an empty load-more page, which instead ends paging below.
        if (refresh && list.isEmpty()) {
            mRefreshView.setEnableLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
        }

        // A refresh replaces the rows; a load-more page is appended after them.
        if (refresh) {
            this.list.clear();
        }
        this.list.addAll(list);

        // A refresh result with finish false leaves the refresh indicator running, so a later
        // result must close it.
        if (refresh) {
            if (finish) {
                mRefreshView.finishRefresh();
            }
        } else {
            // An empty page marks the end of the data, so the footer stops offering more.
            if (list.size() == 0) {
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshView.finishLoadMore();
            }
        }

        // The adapter is built on the first result over this.list; later results change the same
        // list and only notify.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new CommonAdapter<Fm>(mContext, R.layout.item_fm, this.list) {
                @Override
                protected void convert(ViewHolder holder, Fm fm, int position) {
                    RequestOptions options = new RequestOptions().transform(new CenterCrop());
                    Glide.with(mContext).load(fm.getCover())
                            .apply(options).into((ImageView) holder.getView(R.id.imgv));
                    holder.setText(R.id.tv_title, fm.getTitle())
                            .setText(R.id.tv_desc, fm.getSubtitle());

                    // Only the first two comma-separated labels are shown: "新闻,音乐,x" fills both
                    // views. An empty string still splits into one empty label, so label 1 is
                    // visible with no text.
                    String[] labels = fm.getLabels().split(",");
                    holder.setVisible(R.id.tv_label_1, labels.length > 0)
                            .setVisible(R.id.tv_label_2, labels.length > 1)
                            .setText(R.id.tv_label_1, labels.length > 0 ? labels[0] : "")
                            .setText(R.id.tv_label_2, labels.length > 1 ? labels[1] : "");
                    // Styles both label views by their text. Recycled rows keep old styling, so
                    // every branch sets both the color and the background.
                    for (int x = 0; x < 2; x++) {
                        TextView tv;
                        if (x == 0) {
                            tv = holder.getView(R.id.tv_label_1);
                        } else {
                            tv = holder.getView(R.id.tv_label_2);
                        }
                        // Labels other than these three get the layout's neutral grey and no
                        // outline, whatever the row showed before.
                        if (tv.getText().equals("综合")) {
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_fm_multi));
                            tv.setBackgroundResource(R.drawable.shape_fm_stoke_multi);
                        } else if (tv.getText().equals("新闻")) {
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_fm_news));
                            tv.setBackgroundResource(R.drawable.shape_fm_stoke_news);
                        } else if (tv.getText().equals("音乐")) {
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_fm_music));
                            tv.setBackgroundResource(R.drawable.shape_fm_stoke_music);
                        } else {
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.textGrey));
                            tv.setBackground(null);
                        }
                    }
                    // Passes the activity's full list, not a copy, with the tapped item and the
                    // flag true.
                    holder.setOnClickListener(R.id.ll_fm, v -> CenterControl.getInstance().init(mContext, FmListActivity.this.list, fm, true));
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
    public void onError(Throwable e) {
        // Stops both indicators, since onError does not say whether a refresh or a load-more
        // failed.
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FmListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fm;
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }
}
