/*
 * Hosts the three-page home screen: a MagicIndicator title bar drives a ViewPager of user,
 * discover and category fragments, and swiping off the first page blends the titles, the toolbar
 * background and the search tint. The pager's page-change listener forwards each scroll and
 * selection to the indicator and also switches the status-bar font color. The start page depends
 * on connectivity: page 0 when offline, page 1 when online. The activity registers with EventBus
 * and passes download and clock events to CenterControl, loads the kept play list at startup, and
 * stops CoreService when destroyed. The back key either moves the task to the background or needs
 * two presses to exit.
 */
package com.cytezo.qing.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.base.BaseViewPagerAdapter;
import com.cytezo.qing.data.event.ClockEvent;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.core.CoreService;
import com.cytezo.qing.util.NetUtil;
import com.cytezo.qing.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseMvpActivity {

    @BindView(R.id.toolbar_bg)
    RelativeLayout mToolbarBg;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press always shows it.
     */
    private long mExitTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        initIndicatorAndPager();
        mTvSearch.setVisibility(View.GONE);
        // loading play list
        CenterControl.getInstance().loadKeepPlayList();
    }

    private void initIndicatorAndPager() {
        // Title order must match the order in which fragments are added below, since title index i
        // selects pager page i.
        List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("我的");
        mTitleDataList.add("发现");
        mTitleDataList.add("分类");
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_home_indicator_n));
                // When offline, page 0 is the start page, and its title gets textDarkTitle as its
                // selected color instead of the usual one.
                if (!NetUtil.isOnline(context) && index == 0) {
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.textDarkTitle));
                } else {
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_home_indicator_s));
                }
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so selection shows only through the title views'
                // colors and scale.
                return null;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Each callback is forwarded to mIndicator by hand, because the indicator is not linked to
        // the pager in any other way here.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
                // Page 0 gets a light status-bar font and the other pages a dark one.
                switch (position) {
                    case 0: {
                        mImmersionBar.statusBarDarkFont(false).init();
                        break;
                    }
                    case 1:
                    case 2:
                    case 3: {
                        mImmersionBar.statusBarDarkFont(true).init();
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Position 0 is reported only while between page 0 and page 1, so the blending
                // below runs only for that swipe, with positionOffset going from 0 at page 0
                // toward 1 at page 1.
                switch (position) {
                    case 0: {
                        // The toolbar background fades in from transparent on page 0 to opaque at
                        // page 1.
                        mToolbarBg.setAlpha(positionOffset);
                        for (int i = 0; i < mTitleDataList.size(); i++) {
                            // The cast relies on each child of the title container being the
                            // ScaleTransitionPagerTitleView made by getTitleView, in title order.
                            ScaleTransitionPagerTitleView view = (ScaleTransitionPagerTitleView) commonNavigator.getTitleContainer().getChildAt(i);
                            int from, to;
                            float percent;
                            switch (i) {
                                case 0: {
                                    from = ContextCompat.getColor(mContext, R.color.color_home_indicator_n);
                                    to = ContextCompat.getColor(mContext, R.color.textDarkTitle);
                                    percent = positionOffset;
                                    break;
                                }
                                case 1: {
                                    // Title 1 blends through a midpoint: from is the half-way mix
                                    // of indicator_n and textDarkSubTitle. Below offset 0.5,
                                    // percent = offset/0.5, so 0.25 gives 0.5. Above it, percent =
                                    // (1 - offset)/0.5, so 0.75 gives 0.5 and 1 gives 0, which is
                                    // the selected color. Both halves reach from at offset 0.5, so
                                    // the color does not jump there.
                                    from = ArgbEvaluatorHolder.eval(0.5f, ContextCompat.getColor(mContext, R.color.color_home_indicator_n), ContextCompat.getColor(mContext, R.color.textDarkSubTitle));
                                    if (positionOffset > 0.5f) {
                                        to = ContextCompat.getColor(mContext, R.color.color_home_indicator_s);
                                        percent = (1.0f - positionOffset) / 0.5f;
                                    } else {
                                        to = ContextCompat.getColor(mContext, R.color.textDarkSubTitle);
                                        percent = positionOffset / 0.5f;
                                    }
                                    break;
                                }
                                case 2:
                                case 3: {
                                    from = ContextCompat.getColor(mContext, R.color.color_home_indicator_n);
                                    to = ContextCompat.getColor(mContext, R.color.textDarkSubTitle);
                                    percent = positionOffset;
                                    break;
                                }
                                default: {
                                    percent = from = to = 0;
                                    break;
                                }
                            }
                            // eval blends from its second argument to its third, so percent 0
                            // shows to and percent 1 shows from; title 0 goes from textDarkTitle
                            // at page 0 to indicator_n at page 1.
                            view.setTextColor(ArgbEvaluatorHolder.eval(percent, to, from));
                        }
                        // 搜索
                        int from = ContextCompat.getColor(mContext, R.color.textDarkTitle);
                        int to = ContextCompat.getColor(mContext, R.color.textBlack);
                        // The search tint runs from textDarkTitle at offset 0 to textBlack at
                        // offset 1.
                        int color = ArgbEvaluatorHolder.eval(positionOffset, from, to);
                        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_home_search));
                        DrawableCompat.setTint(drawable, color);
                        mTvSearch.setBackground(drawable);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeUserFragment());
        fragments.add(new HomeDiscoverFragment());
        fragments.add(new HomeCategoryFragment());
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so no page's fragment view is torn down while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);
        // Offline starts on page 0 and online on page 1.
        if (!NetUtil.isOnline(mContext)) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }


    public void clickCategoryShort() {
        // Smooth-scrolls to page 2, the category fragment, for callers outside this class.
        mViewPager.setCurrentItem(2, true);
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }

    /**
     * 下载事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Delivered on the main thread, and only between the register in onCreate and the
        // unregister in onDestroy.
        CenterControl.getInstance().onDownload(event);
    }

    /**
     * 定时事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClockEvent event) {
        CenterControl.getInstance().onClock(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusDisabled();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player service is stopped together with this activity.
        stopService(new Intent(mContext, CoreService.class));
        EventBus.getDefault().unregister(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    protected void addPresenters() {

    }

    @Override
    public void onBackPressed() {
        // With silent running on, back never finishes the activity; moveTaskToBack(true) sends the
        // whole task to the background instead.
        boolean appSilenceRun = GeneralPreference.isAppSilenceRun();
        if (appSilenceRun) {
            moveTaskToBack(true);
        } else {
            // Press-twice exit: presses at t and t+1500 ms exit, while presses at t and t+2500 ms
            // show the toast twice, because each press more than 2000 ms after the last toast
            // resets mExitTime.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                App.getInstance().showToast("再按一次退出APP");
                mExitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }
}
