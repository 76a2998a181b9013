/*
 * Shows the user's play history in two swipeable tabs, articles and radio, with a MagicIndicator
 * title strip kept in step with a ViewPager2. initViewPager builds the title navigator, creates
 * both fragments, installs the adapter and forwards every pager callback to the indicator. It then
 * jumps to the tab chosen by the launch intent's type extra, which start writes. The clear button
 * asks the fragment on the current page to clear itself, so the fragment list order must match the
 * pager order.
 */
package com.cytezo.qing.ui.user.history;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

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
 * Description:
 *
 * Uses a {@link ViewPager2} to show a {@link HistoryArticleFragment}
 * and a {@link HistoryFmFragment} as two tabs.
 *
 *
 */

public class HistoryActivity extends BaseActivity {

    /**
     * Extra key written by start and read in initViewPager: 0 opens the article tab, 1 the radio
     * tab, and any other value leaves the pager on its first page.
     */
    private static final String INTENT_TYPE = "INTENT_TYPE";

    @BindView(R.id.indicator)
    MagicIndicator mIndicatorView;

    @BindView(R.id.vp)
    ViewPager2 mViewPager;

    /**
     * Pages in tab order: an index here is also the pager position and the child index in the
     * navigator's title container, which both onPageScrolled and clickClear rely on.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_history;
    }

    @Override
    protected void initView() {
        initViewPager();
    }

    private void initViewPager() {
        // Tab titles.
        final List<String> list = new ArrayList<>();
        list.add("文章");
        list.add("电台");

        // To animate the title.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // The left padding is passed as a raw value, unlike the text and line sizes below, which
        // go through dip2px.
        commonNavigator.setLeftPadding(24);
        // With adjust mode off, each title keeps its own width instead of sharing the strip width
        // equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // ColorTransitionPagerTitleView blends the text colour while the pager scrolls;
                // its minimum width of 50dp is converted to pixels first.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(list.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setMinWidth(DensityUtil.dip2px(mContext, 50));
                // Tapping a title scrolls the pager with animation, and the scroll callbacks below
                // then move the indicator and restyle the titles.
                simplePagerTitleView.setOnClickListener((view) -> mViewPager.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, R.color.textHighLight));
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DensityUtil.dip2px(mContext, 2));
                return indicator;
            }
        });

        mIndicatorView.setNavigator(commonNavigator);
        // Cleared first so that running this setup again does not append a second pair of
        // fragments.
        mFragmentList.clear();
        mFragmentList.add(new HistoryArticleFragment());
        mFragmentList.add(new HistoryFmFragment());

        // The cast assumes mContext is the hosting FragmentActivity; the adapter is given the same
        // list that clickClear indexes.
        mViewPager.setAdapter(new BaseViewPager2Adapter((FragmentActivity) mContext, mFragmentList));
        // A limit equal to the tab count (2) keeps both pages alive, so switching tabs does not
        // rebuild either fragment.
        mViewPager.setOffscreenPageLimit(list.size());
        // The indicator is not attached to ViewPager2 directly, so each pager callback is passed
        // on to it by hand.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mIndicatorView.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // Bold and highlight the title of the page closest to the scroll position.
                int i = (positionOffset < 0.5 ? position : position + 1);
                for (int j = 0; j < mFragmentList.size(); j++) {
                    // The cast holds because getTitleView only creates SimplePagerTitleView
                    // instances, one per title, in the same order as mFragmentList.
                    SimplePagerTitleView titleView = (SimplePagerTitleView) commonNavigator.getTitleContainer().getChildAt(j);
                    titleView.getPaint().setFakeBoldText(j == i);
                    titleView.setTextColor(ContextCompat.getColor(mContext, j == i ? R.color.textHighLight : R.color.textBlack));
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mIndicatorView.onPageSelected(position);
            }
        });

        // Jumps without animation and also tells the indicator directly, so it starts on the
        // requested tab.
        switch (getIntent().getIntExtra(INTENT_TYPE, 0)) {
            case 0:
                mViewPager.setCurrentItem(0, false);
                mIndicatorView.onPageSelected(0);
                break;
            case 1:
                mViewPager.setCurrentItem(1, false);
                mIndicatorView.onPageSelected(1);
                break;
        }
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }

    @OnClick(R.id.rl_clear)
    void clickClear() {
        // Dispatches by the fragment's class because the two fragments share no common clear
        // method in the shown code.
        Fragment fragment = mFragmentList.get(mViewPager.getCurrentItem());
        if (fragment instanceof HistoryArticleFragment) {
            ((HistoryArticleFragment) fragment).clear();
        } else if (fragment instanceof HistoryFmFragment) {
            ((HistoryFmFragment) fragment).clear();
        }
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    /**
     * Entry point: type selects the first tab shown, as read back in initViewPager.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        context.startActivity(intent);
    }

}
