/*
 * Shows categories as a vertical list, each row with a darkened cover, a title, a subtitle and a
 * four-column grid of items. Data comes from CategoryPresenter.load, called once in initView and
 * again on each pull-to-refresh. Results arrive in onList, which refills mCategoryList in place
 * and refreshes the adapter, or in onError. Tapping a grid item opens ChannelActivity or
 * ProgramActivity according to the item's type.
 */
package com.cytezo.qing.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Category;
import com.cytezo.qing.data.bean.res.CategoryItem;
import com.cytezo.qing.mvp.category.CategoryContract;
import com.cytezo.qing.mvp.category.CategoryPresenter;
import com.cytezo.qing.ui.channel.ChannelActivity;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class HomeCategoryFragment extends BaseMvpFragment implements CategoryContract.View {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled, never
     * reassigned.
     */
    private List<Category> mCategoryList = new ArrayList<>();
    private CategoryPresenter mPresenter;
    private CommonAdapter<Category> mAdapter;

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter = new CategoryPresenter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_library;
    }

    @Override
    protected void initView(final View root) {
        initRefreshView();
        initRecyclerView();
        mPresenter.load();
    }

    private void initRefreshView() {
        // Only pull-to-refresh is enabled, and each refresh reloads the whole list.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(refreshLayout -> mPresenter.load());
    }

    /**
     * Used for both first setup and later updates; each new view gets its own adapter. The adapter
     * holds mCategoryList itself, so notifyDataSetChanged after editing that list is enough.
     */
    private void initRecyclerView() {
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new CommonAdapter<Category>(mContext, R.layout.item_home_library, mCategoryList) {
                @Override
                protected void convert(ViewHolder holder, final Category category, final int position) {
                    // tv_block shows only on the last row; with 5 categories, only position 4
                    // shows it.
                    holder.setVisible(R.id.tv_block, position == mCategoryList.size() - 1);
                    holder.setText(R.id.tv_title, category.getTitle())
                            .setText(R.id.tv_subtitle, category.getSubtitle());
                    // Center-crop runs first, then a translucent black color filter darkens the
                    // cover.
                    Glide.with(mContext).load(category.getCover())
                            .transform(new CenterCrop(), new ColorFilterTransformation(0x3D000000))
                            .into((ImageView) holder.getView(R.id.imgv));
                    RecyclerView childRecyclerView = holder.getView(R.id.recycler);
                    // Each bind creates a new grid layout manager and child adapter over that
                    // category's item list.
                    childRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                    CommonAdapter<CategoryItem> childAdapter = new CommonAdapter<CategoryItem>(mContext, R.layout.item_home_library_item, category.getItemList()) {
                        @Override
                        protected void convert(ViewHolder holder, final CategoryItem item, final int position) {
                            holder.setText(R.id.tv_title, item.getTitle())
                                    .setVisible(R.id.tv_line, position % 4 != 0)
                                    .setOnClickListener(R.id.rl_content, v -> {
                                        // Type 0 opens a channel and type 1 a program; any other
                                        // type does nothing.
                                        switch (item.getType()) {
                                            case 0:
                                                ChannelActivity.start(mContext, item.getChannel_id());
                                                break;
                                            case 1:
                                                ProgramActivity.start(mContext, item.getProgram_id());
                                                break;
                                        }
                                    });
                        }
                    };
                    childRecyclerView.setAdapter(childAdapter);
                }
            };
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onList(List<Category> list) {
        // Stops the refresh spinner on success; onError does the same on failure.
        mRefreshView.finishRefresh();
        // The list is cleared and refilled in place so the adapter keeps its reference, and
        // initRecyclerView then only notifies.
        mCategoryList.clear();
        mCategoryList.addAll(list);
        initRecyclerView();
    }

    @Override
    public void onError(Throwable throwable) {
        mRefreshView.finishRefresh();
    }
}
