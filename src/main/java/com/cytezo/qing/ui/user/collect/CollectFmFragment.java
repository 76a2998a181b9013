/*
 * Shows FM items from CollectFmPresenter in a pull-to-refresh list with an empty-state text.
 * initView sets up the refresh and asks for the list. onFmList toggles the empty text, refills
 * mFmList in place and builds the adapter only once. Each row loads its cover with Glide,
 * centre-cropped, sets title and subtitle, and shows up to two comma-separated labels coloured by
 * their text. Tapping a row hands the whole list and the tapped item to the player. A CollectEvent
 * only redraws the current rows, without fetching again.
 */
package com.cytezo.qing.ui.user.collect;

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
import com.cytezo.qing.data.event.CollectEvent;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmContract;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmPresenter;
import com.cytezo.qing.player.CenterControl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心收藏FM
 */
public class CollectFmFragment extends BaseMvpFragment implements CollectFmContract.View {
    /**
     * Built on the first onFmList and null until then, which is why the event handler checks it.
     */
    private CommonAdapter<Fm> mAdapter;

    private CollectFmPresenter mPresenter;

    /**
     * Held by the adapter by reference and refilled in place; row positions index straight into
     * it.
     */
    private List<Fm> mFmList = new ArrayList<>();

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public CollectFmFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_collect_fm;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter = new CollectFmPresenter());
    }

    @Override
    protected void initView(View view) {
        // The refresh listener is in place before the first request goes out.
        initRefreshView();
        mPresenter.loadFmList();
    }

    private void initRefreshView() {
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(refreshLayout -> mPresenter.loadFmList());
    }

    @Override
    public void onFmList(List<Fm> fmList) {
        // The empty text follows the incoming list, so a refresh that empties the list shows it
        // again.
        if (fmList.isEmpty()) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }

        mRefreshView.finishRefresh();
        mFmList.clear();
        mFmList.addAll(fmList);

        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            mAdapter = new CommonAdapter<Fm>(mContext, R.layout.item_user_collect_fm, mFmList) {
                @Override
                protected void convert(ViewHolder holder, Fm fm, int position) {
                    Glide.with(mContext)
                            .load(fm.getCover())
                            .transform(new CenterCrop())
                            .into((ImageView) holder.getView(R.id.imgv));

                    holder.setText(R.id.tv_title, fm.getTitle())
                            .setText(R.id.tv_desc, fm.getSubtitle());

                    // Labels are split on commas; for example "a,b,c" gives three parts, of which
                    // only the first two are shown.
                    String[] labels = fm.getLabels().split(",");
                    // Visibility and text follow the count; for a single label the second view is
                    // hidden and its text blanked.
                    holder.setVisible(R.id.tv_label_1, labels.length > 0)
                            .setVisible(R.id.tv_label_2, labels.length > 1)
                            .setText(R.id.tv_label_1, labels.length > 0 ? labels[0] : "")
                            .setText(R.id.tv_label_2, labels.length > 1 ? labels[1] : "");

                    // Colour and background follow the text just set. Any text other than the
                    // three known labels gets the layout's plain grey.
                    for (int i = 0; i < 2; i++) {
                        // The loop index picks which of the two label views gets styled.
                        TextView tvLabel = null;
                        switch (i) {
                            case 0:
                                tvLabel = holder.getView(R.id.tv_label_1);
                                break;
                            case 1:
                                tvLabel = holder.getView(R.id.tv_label_2);
                                break;
                        }
                        if (tvLabel.getText().equals("综合")) {
                            tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_fm_multi));
                            tvLabel.setBackgroundResource(R.drawable.shape_fm_stoke_multi);
                        } else if (tvLabel.getText().equals("新闻")) {
                            tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_fm_news));
                            tvLabel.setBackgroundResource(R.drawable.shape_fm_stoke_news);
                        } else if (tvLabel.getText().equals("音乐")) {
                            tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_fm_music));
                            tvLabel.setBackgroundResource(R.drawable.shape_fm_stoke_music);
                        } else {
                            tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.textGrey));
                            // Background resource 0 removes any coloured outline left from a
                            // recycled row.
                            tvLabel.setBackgroundResource(0);
                        }
                    }
                }
            };
            // The listener is attached once with the adapter; position indexes mFmList, which the
            // adapter displays.
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The player gets the list shown, with the tapped item.
                    CenterControl.getInstance().init(mContext, mFmList, mFmList.get(position), true);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stops the spinner on failure; the rows already shown stay.
        mRefreshView.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent event) {
        if (mAdapter != null) {
            // Only redraws the rows from mFmList as they stand; the shown set of items does not
            // change until the next load.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // fragment's view is gone, and the null check above covers that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
