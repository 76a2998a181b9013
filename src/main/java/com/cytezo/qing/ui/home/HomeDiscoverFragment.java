/*
 * Fills the Discover tab with a day-of-month shortcut, a banner carousel, horizontal rows of hot
 * programs and hot FM items, and a pager of hot-article pages. initView installs the refresh
 * listener and then starts a refresh, whose four presenter loads answer through the
 * DiscoverContract.View callbacks in any order. Each callback copies its results into a list that
 * the fragment owns and its adapter holds by reference. Only onError and a flagged onHotProgram
 * close the refresh indicator. Banner autoplay follows onStart and onStop, and the banner is
 * destroyed with the view.
 */
package com.cytezo.qing.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.base.BaseViewPager2Adapter;
import com.cytezo.qing.data.bean.discover.HotArticle;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.discover.DiscoverContract;
import com.cytezo.qing.mvp.discover.DiscoverModel;
import com.cytezo.qing.mvp.discover.DiscoverPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.ui.fm.FmListActivity;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.cytezo.qing.ui.web.WebActivity;
import com.cytezo.qing.widget.OffsetXTransformer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.RotateYTransformer;
import com.youth.banner.util.BannerUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * Discover tab. A pull-to-refresh runs four independent presenter loads, and each result fills its
 * own section. Adapters are built on the first result for each view and only notified afterwards.
 */
public class HomeDiscoverFragment extends BaseMvpFragment implements DiscoverContract.View {
    /**
     * Views are assigned by HomeDiscoverFragment_ViewBinding, which writes these fields directly,
     * so they must stay non-private.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.banner)
    Banner<com.cytezo.qing.data.bean.discover.Banner, HomeBannerAdapter> mBannerView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_fm)
    RecyclerView mFmRecyclerView;
    @BindView(R.id.vp_article)
    ViewPager2 mArticleViewPager;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    /**
     * Created and registered in addPresenters; every refresh calls its four load methods.
     */
    private DiscoverPresenter mPresenter;
    /**
     * The banner adapter holds this list itself, so callbacks must refill it in place rather than
     * replace it.
     */
    private List<com.cytezo.qing.data.bean.discover.Banner> bannerList = new ArrayList<>();
    private List<Fm> hotFmList = new ArrayList<>();
    private List<Program> hotProgramList = new ArrayList<>();
    private HomeBannerAdapter mBannerAdapter;
    private CommonAdapter<Fm> mFmAdapter;
    private CommonAdapter<Program> mProgramAdapter;
    /**
     * Holds the article pages; it is rebuilt only when the pager has no adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BaseViewPager2Adapter hotArticleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_discover;
    }

    @Override
    protected void addPresenters() {
        mPresenter = new DiscoverPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected void initView(View view) {
        // The listener is installed before autoRefresh so that the automatic refresh runs the four
        // loads.
        initRefreshView();
        initShortCut();
        mRefreshView.autoRefresh();
    }

    private void initShortCut() {
        // Shows the current day of the month, for example 7 on the seventh; it is set once per
        // view and refresh does not update it.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mTvDate.setText(String.valueOf(day));
    }

    private void initRefreshView() {
        // Only pull-down refresh is used; no section pages further.
        mRefreshView.setEnableLoadMore(false);
        // The loads are started without waiting for each other, and each result arrives through
        // its own callback.
        mRefreshView.setOnRefreshListener(refreshLayout -> {
            mPresenter.loadBanner();
            mPresenter.loadHotFm();
            mPresenter.loadHotProgram();
            mPresenter.loadHotArticle();
        });
    }

    @OnClick(R.id.rl_today)
    void clickToday() {
        // The "today" shortcut repeats the whole four-part refresh.
        mRefreshView.autoRefresh();
    }

    @OnClick(R.id.rl_ipa)
    void clickIpa() {
        // This shortcut only shows a toast and opens nothing.
        App.getInstance().showToast("敬请期待");
    }

    @OnClick(R.id.rl_fm)
    void clickFm() {
        FmListActivity.start(mContext);
    }

    @OnClick(R.id.rl_dub)
    void clickDub() {
        App.getInstance().showToast("敬请期待");
    }

    @OnClick(R.id.rl_category)
    void clickCategory() {
        // Forwards to the host only when it is a HomeActivity; any other host makes the tap do
        // nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).clickCategoryShort();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any failed load closes the refresh indicator, and every section keeps its previous data.
        mRefreshView.finishRefresh();
    }

    @Override
    public void onBanner(List<com.cytezo.qing.data.bean.discover.Banner> list) {
        // Clearing and refilling keeps the same list instance that mBannerAdapter is bound to.
        bannerList.clear();
        bannerList.addAll(list);
        // The banner is configured and started once per view. Later loads only notify its adapter.
        if (mBannerView.getAdapter() == null) {
            mBannerAdapter = new HomeBannerAdapter(bannerList);
            mBannerView.setAdapter(mBannerAdapter);
            mBannerView.setIndicator(new CircleIndicator(mContext));
            mBannerView.setIndicatorSelectedColorRes(R.color.textHighLight);
            // Unselected dots are translucent black, with 0x33 of 0xFF alpha, about 20%.
            mBannerView.setIndicatorNormalColor(Color.parseColor("#33000000"));
            mBannerView.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            mBannerView.setIndicatorSpace((int) BannerUtils.dp2px(8));
            mBannerView.setIndicatorMargins(new IndicatorConfig.Margins((int) BannerUtils.dp2px(10)));
            mBannerView.setIndicatorWidth(20, 20);
            //设置转场效果
            mBannerView.setPageTransformer(new RotateYTransformer());
            //设置轮播时间
            mBannerView.setLoopTime(5000);
            //设置banner点击事件。
            mBannerView.setOnBannerListener((banner, position) -> {
                // 0: in-app web page, 1: external link, 2: program, 3: article
                switch (banner.getType()) {
                    case DiscoverModel.BANNER_WEB_INNER:
                        WebActivity.start(mContext, banner.getTitle(), banner.getSubtitle(), banner.getLink());
                        break;
                    case DiscoverModel.BANNER_WEB_OUTSIDE:
                        // Hands the link to whichever app handles ACTION_VIEW; startActivity
                        // throws ActivityNotFoundException if none can.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink()));
                        startActivity(intent);
                        break;
                    case DiscoverModel.BANNER_PROGRAM:
                        ProgramActivity.start(mContext, banner.getLink());
                        break;
                    case DiscoverModel.BANNER_ARTICLE:
                        // An article banner without an article does nothing; otherwise it plays a
                        // one-item list that starts at that article.
                        Article article = banner.getArticle();
                        if (article != null) {
                            List<Article> articleList = new ArrayList<>();
                            articleList.add(article);
                            CenterControl.getInstance().init(mContext, articleList, article, true);
                        }
                        break;
                }
            });
            // Autoplay starts only after the adapter, indicator and listener are all set.
            mBannerView.start();
        } else {
            mBannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHotProgram(List<Program> list, boolean needFinishRefresh) {
        // The refresh indicator closes only here and in onError, so it may close while the banner,
        // FM and article loads are still pending.
        if (needFinishRefresh) {
            mRefreshView.finishRefresh();
        }
        hotProgramList.clear();
        hotProgramList.addAll(list);
        if (mRecyclerView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            // The adapter reads hotProgramList directly, which is why the list is refilled in
            // place above.
            mProgramAdapter = new CommonAdapter<Program>(mContext, R.layout.item_discover_recommend, hotProgramList) {
                @Override
                protected void convert(ViewHolder holder, Program program, int position) {
                    // Falls back to R.drawable.cover on a load error and darkens the image with
                    // black at alpha 5 of 255.
                    Glide.with(mContext).load(program.getCover())
                            .error(R.drawable.cover)
                            .transform(new CenterCrop(), new ColorFilterTransformation(Color.argb(5, 0, 0, 0)))
                            .into((ImageView) holder.getView(R.id.imgv));
                    // The start marker shows only on the first item and the end marker only on the
                    // last; with 4 programs these are positions 0 and 3, and a single program
                    // shows both.
                    holder.setVisible(R.id.tv_start, position == 0)
                            .setVisible(R.id.tv_end, position == hotProgramList.size() - 1)
                            .setText(R.id.tv_title, program.getTitle())
                            .setOnClickListener(R.id.ll_program, v -> ProgramActivity.start(mContext, program.getId()));
                }
            };
            mRecyclerView.setAdapter(mProgramAdapter);
        } else {
            mProgramAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHotArticle(List<HotArticle> list) {
        // The pages are created only on the first call for this view, in place of any made for an
        // earlier view. Later calls refill the existing pages, so the page count stays as it was
        // on that first load.
        if (mArticleViewPager.getAdapter() == null) {
            fragmentList.clear();
            List<List<HotArticle>> articles = new ArrayList<>();
            for (HotArticle item : list) {
                if (articles.size() == 0 || articles.get(articles.size() - 1).size() == 3) {
                    List<HotArticle> hotArticles = new ArrayList<>();
                    hotArticles.add(item);
                    articles.add(hotArticles);
                } else {
                    articles.get(articles.size() - 1).add(item);
                }
            }
            // One page per started group of three items, up to three pages: 1–3 items give 1 page,
            // 4–6 give 2, and 7 or more give 3. Each page receives the full list together with its
            // index 0–2.
            if (list.size() > 0) {
                fragmentList.add(HotArticleFragment.newInstance(list, 0));
            }
            if (list.size() > 3) {
                fragmentList.add(HotArticleFragment.newInstance(list, 1));
            }
            if (list.size() > 6) {
                fragmentList.add(HotArticleFragment.newInstance(list, 2));
            }
            mArticleViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            mArticleViewPager.setPageTransformer(new OffsetXTransformer());
            // Keeps every page alive offscreen; an empty list still gets 1, because ViewPager2
            // rejects 0.
            mArticleViewPager.setOffscreenPageLimit(fragmentList.size() == 0 ? 1 : fragmentList.size());
            // This cast requires the fragment's context to be a FragmentActivity.
            hotArticleAdapter = new BaseViewPager2Adapter(((FragmentActivity) mContext), fragmentList);
            mArticleViewPager.setAdapter(hotArticleAdapter);
        } else {
            // Each existing page receives the new full list, and the pager goes back to the first
            // page.
            for (Fragment item : fragmentList) {
                ((HotArticleFragment) item).resetData(list);
            }
            mArticleViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onHotFm(List<Fm> fmList) {
        // Same refill-in-place rule as the other lists, because mFmAdapter holds hotFmList.
        hotFmList.clear();
        hotFmList.addAll(fmList);
        if (mFmRecyclerView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mFmRecyclerView.setLayoutManager(layoutManager);
            mFmAdapter = new CommonAdapter<Fm>(mContext, R.layout.item_discover_fm, hotFmList) {
                @Override
                protected void convert(ViewHolder holder, Fm fm, int position) {
                    Glide.with(mContext).load(fm.getCover()).transform(new CenterCrop()).into((ImageView) holder.getView(R.id.imgv));
                    holder.setVisible(R.id.tv_start, position == 0)
                            .setVisible(R.id.tv_end, position == hotFmList.size() - 1)
                            .setText(R.id.tv_title, fm.getTitle())
                            .setOnClickListener(R.id.ll_fm, v -> CenterControl.getInstance().init(mContext, hotFmList, fm, true));
                }
            };
            mFmRecyclerView.setAdapter(mFmAdapter);
        } else {
            mFmAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes banner autoplay whenever the fragment becomes visible; onStop pauses it.
        mBannerView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBannerView.stop();
    }

    @Override
    public void onDestroyView() {
        // Releases the banner with the view. A new view's banner has no adapter, so onBanner
        // configures it again.
        mBannerView.destroy();
        super.onDestroyView();
    }

    /**
     * Binds each banner item's cover image and its coloured label.
     */
    private class HomeBannerAdapter extends BannerAdapter<com.cytezo.qing.data.bean.discover.Banner, HomeBannerAdapter.BannerViewHolder> {
        HomeBannerAdapter(List<com.cytezo.qing.data.bean.discover.Banner> datas) {
            super(datas);
        }

        @Override
        public HomeBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page is inflated from R.layout.item_discover_banner.
            return new HomeBannerAdapter.BannerViewHolder(BannerUtils.getView(parent, R.layout.item_discover_banner));
        }

        @Override
        public void onBindView(HomeBannerAdapter.BannerViewHolder holder, com.cytezo.qing.data.bean.discover.Banner data, int position, int size) {
            Glide.with(mContext)
                    .load(data.getCover())
                    .transform(new CenterCrop())
                    .into(holder.imageView);
            // mutate(): labels inflated from one shape share its state, so each takes its own copy
            // before it is coloured.
            GradientDrawable drawable = (GradientDrawable) holder.rlLabel.getBackground().mutate();
            // label_color must be a colour string Color.parseColor accepts, such as "#RRGGBB", or
            // this throws.
            drawable.setColor(Color.parseColor(data.getLabel_color()));
            holder.tvLabel.setText(data.getLabel());
        }

        /**
         * Caches the cover, label background and label text views so that binding does no lookups.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            RelativeLayout rlLabel;
            TextView tvLabel;

            BannerViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.image);
                rlLabel = view.findViewById(R.id.rl_label);
                tvLabel = view.findViewById(R.id.tv_label);
            }
        }
    }
}
