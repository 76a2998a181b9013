/*
 * Screen with two swipeable pages of collected content under a scrollable tab strip. initViewPager
 * builds the tab titles, the two fragments and the pager adapter, then keeps the tabs and the
 * pager in step both ways. Tapping a title moves the pager, and the pager callbacks drive the
 * indicator, the bold and colour of each title, and the visibility of the add-folder button. The
 * title list and the fragment list must stay the same length, because the scroll handler walks the
 * titles by the fragment count.
 */
package com.cytezo.qing.ui.user.collect;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseActivity;
import com.cytezo.qing.base.BaseViewPager2Adapter;
import com.cytezo.qing.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 收藏 页面。
 */
public class CollectActivity extends BaseActivity {
    /**
     * Add-folder button, shown only while the first page is selected.
     */
    @BindView(R.id.rl_dir_insert)
    RelativeLayout mRlDirInsert;

    @BindView(R.id.indicator)
    MagicIndicator mIndicatorView;
    @BindView(R.id.vp)
    ViewPager2 mViewPager;

    /**
     * Pages in tab order; entry i here must match title i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Launches this screen with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_collect;
    }

    @Override
    protected void initView() {
        initViewPager();
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }

    private void initViewPager() {
        //page名称列表
        List<String> list = new ArrayList<>();
        list.add("文章");
        list.add("电台");
        // Scrollable tab strip. With adjust mode off, each title keeps its own width instead of
        // being spread evenly across the bar.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setLeftPadding(24);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(list.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                //最小宽度
                simplePagerTitleView.setMinWidth(DensityUtil.dip2px(mContext, 50));
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, R.color.textHighLight));
                // The underline spans the width of the title text rather than the full tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DensityUtil.dip2px(mContext, 2));
                return indicator;
            }
        });
        mIndicatorView.setNavigator(commonNavigator);

        // Cleared first so that a second call does not leave four pages.
        mFragmentList.clear();
        mFragmentList.add(new CollectDirFragment());
        mFragmentList.add(new CollectFmFragment());

        BaseViewPager2Adapter pagerAdapter = new BaseViewPager2Adapter((FragmentActivity) mContext, mFragmentList);
        mViewPager.setAdapter(pagerAdapter);
        // The limit is 2 and there are two pages, so both fragments stay created while either one
        // is shown.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(final int state) {
                super.onPageScrollStateChanged(state);
                mIndicatorView.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The title nearer the centre wins. Leaving page 0, positionOffset 0.3 gives pos 0
                // and 0.7 gives pos 1, so the highlight switches halfway through a swipe rather
                // than when the swipe settles.
                int pos = positionOffset < 0.5f ? position : position + 1;
                for (int i = 0; i < mFragmentList.size(); i++) {
                    // The cast holds because getTitleView only ever creates SimplePagerTitleView
                    // children.
                    SimplePagerTitleView titleView = (SimplePagerTitleView) commonNavigator.getTitleContainer().getChildAt(i);
                    if (i == pos) {
                        titleView.getPaint().setFakeBoldText(true);
                        titleView.setTextColor(ContextCompat.getColor(mContext, R.color.textHighLight));
                    } else {
                        titleView.getPaint().setFakeBoldText(false);
                        titleView.setTextColor(ContextCompat.getColor(mContext, R.color.textBlack));
                    }
                }
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                mIndicatorView.onPageSelected(position);
                // The add button belongs to the folder page at index 0 and is hidden on every
                // other page.
                mRlDirInsert.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.rl_dir_insert)
    void clickDirAdd() {
        CollectInsertActivity.start(mContext);
    }
}
