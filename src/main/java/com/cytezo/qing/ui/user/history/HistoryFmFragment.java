/*
 * Shows the user's FM play history as a paged list with pull-to-refresh and load-more. Every
 * HistoryPresenter call passes the same fixed FM history type. Each result comes back through
 * onHistoryList, which merges it into mHistoryList and builds the adapter on first use. A refresh
 * replaces the rows, while load-more appends to them using the last row's create time as the
 * cursor. A HistoryEvent on the bus, a confirmed clear and a pull-down all reload from the first
 * page, and the bus subscription lasts from onCreate to onDestroy.
 */
package com.cytezo.qing.ui.user.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.data.event.HistoryEvent;
import com.cytezo.qing.dialog.CommonSelectDialog;
import com.cytezo.qing.mvp.user.history.HistoryContract;
import com.cytezo.qing.mvp.user.history.HistoryModel;
import com.cytezo.qing.mvp.user.history.HistoryPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.util.TimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFmFragment extends BaseMvpFragment implements HistoryContract.View {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private HistoryPresenter mPresenter;
    /**
     * Never reassigned, so every presenter call in this class asks for the same FM history kind.
     */
    private int type = HistoryModel.HISTORY_TYPE_FM;
    private CommonAdapter<UserHistory> mAdapter;
    /**
     * Backing rows for the adapter: a refresh clears and refills it and load-more appends, so its
     * order is the page order the presenter returns.
     */
    private List<UserHistory> mHistoryList = new ArrayList<>();

    /**
     * One dialog instance is reused for every clear prompt.
     */
    private CommonSelectDialog mClearDialog = new CommonSelectDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_history;
    }

    @Override
    protected void addPresenters() {
        mPresenter = new HistoryPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected void initView(View view) {
        initRefreshView();

        mTvEmpty.setText("暂无电台记录");

        // The first page is requested as soon as the views are bound, and the result arrives in
        // onHistoryList.
        mPresenter.loadRefresh(type);
    }

    private void initRefreshView() {
        mRefreshView.setOnRefreshListener(refreshLayout -> mPresenter.loadRefresh(type));

        mRefreshView.setOnLoadMoreListener(refreshLayout -> {
            // The cursor is the create time of the last row shown. Load-more is switched off
            // whenever a refresh comes back empty, so in that state this listener does not fire on
            // an empty list.
            mPresenter.loadLoadMore(type, mHistoryList.get(mHistoryList.size() - 1).getTime_create());
        });
    }

    @Override
    public void onHistoryList(List<UserHistory> historyList, boolean refresh) {
        // Only an empty refresh counts as an empty history. An empty load-more page keeps the
        // existing rows visible and is reported below as no more data.
        if (refresh && historyList.isEmpty()) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mRefreshView.setEnableLoadMore(false);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mRefreshView.setEnableLoadMore(true);
        }

        // Each result stops exactly the indicator that asked for it. For example, a load-more
        // returning 0 rows calls finishLoadMoreWithNoMoreData, and one returning 20 rows calls
        // finishLoadMore.
        if (refresh) {
            mRefreshView.finishRefresh();
        } else if (historyList.size() == 0) {
            mRefreshView.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshView.finishLoadMore();
        }

        // The clear must come before addAll, or a refresh would append a second copy of page one
        // after the old rows.
        if (refresh) mHistoryList.clear();
        mHistoryList.addAll(historyList);

        // The adapter and layout manager are made once. Later results only change mHistoryList and
        // call notifyDataSetChanged, with no new list handed to the adapter.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            mAdapter = new CommonAdapter<UserHistory>(mContext, R.layout.item_user_history_fm, mHistoryList) {
                @Override
                protected void convert(ViewHolder holder, UserHistory userHistory, int position) {
                    Glide.with(mContext)
                            .load(userHistory.getFm().getCover())
                            .transform(new CenterCrop())
                            .into((ImageView) holder.getView(R.id.imgv));

                    holder.setText(R.id.tv_title, userHistory.getFm().getTitle())
                            .setText(R.id.tv_desc, userHistory.getFm().getSubtitle())
                            .setText(R.id.tv_time, TimeUtil.formatTime(userHistory.getTime_create(), "yyyy-MM-dd HH:mm"));

                    // Labels arrive as one comma-separated string: "综合,音乐" gives two visible
                    // labels, and "新闻" gives one, hiding the second. An empty string still splits
                    // into one empty element, so the first label is shown with no text.
                    String[] labels = userHistory.getFm().getLabels().split(",");
                    holder.setVisible(R.id.tv_label_1, labels.length > 0)
                            .setVisible(R.id.tv_label_2, labels.length > 1)
                            .setText(R.id.tv_label_1, labels.length > 0 ? labels[0] : "")
                            .setText(R.id.tv_label_2, labels.length > 1 ? labels[1] : "");

                    // Both label views are restyled on every bind, including a hidden one, because
                    // a recycled row can still carry the previous row's colour and background.
                    for (int i = 0; i < 2; i++) {
                        TextView tv;
                        if (i == 0) {
                            tv = holder.getView(R.id.tv_label_1);
                        } else {
                            tv = holder.getView(R.id.tv_label_2);
                        }

                        // Only these three label texts get a colour and outline; any other text
                        // gets the layout's plain grey. Text is compared after it is set above, so
                        // the check sees the current row's labels.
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
                            tv.setBackgroundResource(0);
                        }
                    }
                }
            };

            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Collects every row's Fm in display order and passes that list to
                    // CenterControl along with the tapped row's Fm. The position indexes
                    // mHistoryList directly, which is the same list and order the adapter shows.
                    List<Fm> list = new ArrayList<>();
                    for (UserHistory h : mHistoryList) {
                        list.add(h.getFm());
                    }
                    CenterControl.getInstance().init(mContext, list, mHistoryList.get(position).getFm(), true);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });

            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for confirmation first. Only the right button calls the presenter, and its result comes
     * back through onClear.
     */
    public void clear() {
        mClearDialog.setTitle("是否清空全部电台？")
                .setLeftText("取消")
                .setRightText("清空")
                .setLeftClickListener(dialog -> dialog.dismissAllowingStateLoss())
                .setRightClickListener(dialog -> {
                    mPresenter.clear(type);
                    dialog.dismissAllowingStateLoss();
                }).show("CommonSelectDialog");
    }

    @Override
    public void onClear() {
        // After a clear the list is reloaded from the first page, so the empty state is decided by
        // what the presenter returns rather than by removing rows here.
        mPresenter.loadRefresh(type);
    }

    @Override
    public void onError(Throwable e) {
        // A failed refresh or load-more stops its indicator.
        mRefreshView.finishRefresh();
        // Both indicators are stopped because the error does not say which request failed.
        mRefreshView.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryEvent event) {
        // A new play reloads from the first page, so it shows at the top.
        mPresenter.loadRefresh(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime. onEvent receives HistoryEvent only while this registration holds.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
