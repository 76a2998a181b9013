/*
 * Shows one program's detail screen, loaded by the id in the launching intent, with an intent flag
 * choosing between the normal view and an offline-cache view. Three presenters report back through
 * the view callbacks. onProgram stores the program, starts the keep-list and subscription loads,
 * and builds the header and the series pages. onKeepList and onSubscribe then update the resume
 * card and the subscribe button. Series are ViewPager2 pages with swiping disabled, picked through
 * a spinner, and the shown series is saved through the program presenter. Edit and select-all
 * state live in two flags and are posted on EventBus as CacheEvent codes 0 to 4; the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.cytezo.qing.ui.program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.base.BaseViewPager2Adapter;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.res.Series;
import com.cytezo.qing.data.bean.user.UserSubscribe;
import com.cytezo.qing.data.event.CacheEvent;
import com.cytezo.qing.data.event.CacheSortEvent;
import com.cytezo.qing.data.event.ProgramKeepListEvent;
import com.cytezo.qing.mvp.keep.KeepContract;
import com.cytezo.qing.mvp.keep.KeepPresenter;
import com.cytezo.qing.mvp.program.ProgramContract;
import com.cytezo.qing.mvp.program.ProgramPresenter;
import com.cytezo.qing.mvp.user.subscribe.SubscribeContract;
import com.cytezo.qing.mvp.user.subscribe.SubscribePresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.spinner.Spinner;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramActivity extends BaseMvpActivity
        implements ProgramContract.View, KeepContract.View, SubscribeContract.View {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.vp)
    ViewPager2 mViewPager;
    @BindView(R.id.rl_detail)
    RelativeLayout mRlDetail;
    @BindView(R.id.spinner_container)
    CardView mSpinnerContainer;
    @BindView(R.id.spinner)
    Spinner mSpinnerView;
    @BindView(R.id.ll_subscribe)
    LinearLayout mLlSubscribe;
    @BindView(R.id.tv_subscribe_img)
    TextView mTvSubscribeImg;
    @BindView(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @BindView(R.id.tv_series)
    TextView mTvSeries;
    @BindView(R.id.tv_series_num)
    TextView mTvSeriesNum;
    @BindView(R.id.keep_list)
    CardView mKeepListContainer;
    @BindView(R.id.tv_keep_list_title)
    TextView mTvKeepListTitle;
    @BindView(R.id.ll_count)
    LinearLayout mLlCount;
    @BindView(R.id.rl_delete)
    RelativeLayout mRlDelete;
    @BindView(R.id.rl_edit)
    RelativeLayout mRlEdit;
    @BindView(R.id.ll_player)
    LinearLayout mLlPlayer;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;

    /**
     * Intent extra keys used by start, startFromCache and initView; both factories set both keys,
     * so the defaults in initView only matter for intents built elsewhere.
     */
    private static final String INTENT_KEY_PROGRAM_ID = "INTENT_KEY_PROGRAM_ID";
    private static final String INTENT_KEY_FROM_CACHE = "INTENT_KEY_FROM_CACHE";

    /**
     * One fragment per series, in the same order as mProgram.getSeriesList(), so a page position
     * is also a series index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Series titles for the spinner; its size is compared with the program's series count to
     * decide whether the pages must be rebuilt.
     */
    private List<String> mSeriesList = new ArrayList<>();
    private Program mProgram;
    /**
     * Article and list from the last non-empty keep-list result; clickKeepList hands both to
     * CenterControl, and an empty result later leaves them unchanged.
     */
    private Article mKeepArticle;
    private List<Article> mKeepArticleList;
    /**
     * Null means no subscription record is loaded; clickSubscribe uses this to choose between
     * insert and delete.
     */
    private UserSubscribe mSubscribe;
    private ProgramPresenter mProgramPresenter;
    private KeepPresenter mKeepPresenter;
    private SubscribePresenter mSubscribePresenter;
    private boolean isFromCache = false;
    /**
     * Edit-mode and select-all toggles; each is flipped only by the show/hide helpers below, which
     * also post the matching CacheEvent.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;

    @Override
    protected void addPresenters() {
        // The assignment inside the call keeps a typed reference to each presenter while also
        // registering it with the base class.
        addToPresenters(mProgramPresenter = new ProgramPresenter());
        addToPresenters(mKeepPresenter = new KeepPresenter());
        addToPresenters(mSubscribePresenter = new SubscribePresenter());
    }

    @Override
    protected void initView() {
        // Read before initCache, because that method picks the title and the toolbar controls from
        // this flag.
        isFromCache = getIntent().getBooleanExtra(INTENT_KEY_FROM_CACHE, false);

        initCache();

        // The load is asynchronous; the program arrives later in onProgram.
        mProgramPresenter.load(getIntent().getStringExtra(INTENT_KEY_PROGRAM_ID));
    }

    private void initCache() {
        mTvToolbarTitle.setText(isFromCache ? "离线下载" : "节目详情");
        // In cache mode the delete/edit toggle is shown and the count row hidden; otherwise it is
        // the reverse.
        mRlDelete.setVisibility(isFromCache ? View.VISIBLE : View.GONE);
        mLlCount.setVisibility(isFromCache ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onProgram(Program program) {
        // Stored first because the loads below and the helpers read mProgram.
        mProgram = program;

        mKeepPresenter.loadKeepList(mProgram.getId());
        mSubscribePresenter.load(mProgram.getId());

        initProgram();

        initSeries();
    }

    private void initProgram() {
        ((TextView) findViewById(R.id.tv_title)).setText(mProgram.getTitle());
        ((TextView) findViewById(R.id.tv_full_title)).setText(mProgram.getTitle());
        ((TextView) findViewById(R.id.tv_desc)).setText(mProgram.getDescription());
        ((TextView) findViewById(R.id.tv_full_desc)).setText("　　" + mProgram.getDescription());
        // The cover is loaded twice, for the header and for the full detail overlay, with the
        // bundled drawable on error.
        Glide.with(mContext)
                .load(mProgram.getCover())
                .error(R.drawable.cover)
                .transform(new CenterCrop())
                .into((ImageView) findViewById(R.id.img_cover));
        Glide.with(mContext)
                .load(mProgram.getCover())
                .error(R.drawable.cover)
                .transform(new CenterCrop())
                .into((ImageView) findViewById(R.id.imgv_full_cover));
        // An empty cover URL falls back to the drawable before loading. The image is then blurred
        // (radius 100, sampling 6) and darkened with a black filter whose alpha is 0x4d, about
        // 30%.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(mProgram.getCover()) ? R.drawable.cover : mProgram.getCover())
                .dontAnimate()
                .transform(new CenterCrop(),
                        new BlurTransformation(100, 6),
                        new ColorFilterTransformation(0x4d000000))
                .into((ImageView) findViewById(R.id.imgv_bg));
        Glide.with(mContext)
                .load(TextUtils.isEmpty(mProgram.getCover()) ? R.drawable.cover : mProgram.getCover())
                .dontAnimate()
                .transform(new CenterCrop(),
                        new BlurTransformation(100, 6),
                        new ColorFilterTransformation(0x4d000000))
                .into((ImageView) findViewById(R.id.imgv_full_bg));
        ((TextView) findViewById(R.id.tv_upload)).setText("轻言轻语");
        // The uploader avatar is the app icon, cropped to a circle.
        Glide.with(mContext)
                .load(R.mipmap.icon)
                .transform(new CenterCrop(),new CircleCrop())
                .into((ImageView) findViewById(R.id.imgv_uploader));
    }

    private void initSeries() {
        // Only the count is compared. Example: the first call sees 0 titles and a program with 3
        // series, so it rebuilds; a later onProgram that still has 3 series returns here and keeps
        // the pages, the selection and the old titles.
        if (mSeriesList.size() == mProgram.getSeriesList().size()) {
            // 节目更新后不需要重新初始化ViewPager
            return;
        }

        mSeriesList.clear();

        for (Series s : mProgram.getSeriesList()) {
            mSeriesList.add(s.getTitle());
        }

        // 点击Series回调、选择Series
        mSpinnerView.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            mTvSeries.setText(mProgram.getSeriesList().get(mSpinnerView.getSelectedIndex()).getTitle());
            mTvSeriesNum.setText(String.valueOf(mProgram.getSeriesList().get(mSpinnerView.getSelectedIndex()).getArticle_count()));
            mViewPager.setCurrentItem(position, false);

            hideEdit();
        });
        mSpinnerView.attachDataSource(mSeriesList);

        // The spinner shows unless there is exactly one series; a single series shows as a plain
        // label instead.
        mSpinnerContainer.setVisibility(mSeriesList.size() != 1 ? View.VISIBLE : View.GONE);
        mTvSeries.setVisibility(mSeriesList.size() == 1 ? View.VISIBLE : View.GONE);

        // 初始化ViewPager
        fragments.clear();
        for (Series s : mProgram.getSeriesList()) {
            // The cache flag picks the fragment type for every series; each fragment gets the
            // program id and the series id.
            if (isFromCache) {
                fragments.add(ProgramCacheFragment.newInstance(mProgram.getId(), s.getId()));
            } else {
                fragments.add(ProgramFragment.newInstance(mProgram.getId(), s.getId()));
            }
        }

        // Swiping is disabled, so pages move only through setCurrentItem, from the spinner
        // listener or the restore below.
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(new BaseViewPager2Adapter(this, fragments));
        // The limit equals the page count, so each series fragment is kept once it is created.
        mViewPager.setOffscreenPageLimit(fragments.size());

        String keepSeriesId = mProgram.getKeep_series_id();
        int selectedPosition = 0;
        // 找出上次保存的Series在ViewPager中的位置
        if(!isFromCache && !TextUtils.isEmpty(keepSeriesId)){
            for (int i = 0; i < mProgram.getSeriesList().size(); i++) {
                if(keepSeriesId.equals(mProgram.getSeriesList().get(i).getId())){
                    selectedPosition = i;
                    break;
                }
            }
        }

        mViewPager.setCurrentItem(selectedPosition, false);
        // ViewPager滑动回调、保存当前Series
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Each selected page saves its series id through the presenter, keyed by program
                // id.
                mProgramPresenter.saveKeepSeries(mProgram.getId(), mProgram.getSeriesList().get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Brings the spinner and the labels in line with the restored page.
        mSpinnerView.setSelectedIndex(selectedPosition);
        mTvSeries.setText(mProgram.getSeriesList().get(selectedPosition).getTitle());
        mTvSeriesNum.setText(String.valueOf(mProgram.getSeriesList().get(selectedPosition).getArticle_count()));
    }

    @OnClick(R.id.ll_subscribe)
    void clickSubscribe() {
        // There is nothing to subscribe to while the program is loading or failed to load.
        if (mProgram == null) {
            return;
        }
        // The result comes back through onSubscribeInsert or onSubscribeDelete, which reload the
        // state instead of setting it here.
        if (mSubscribe == null) { // subscribe
            UserSubscribe userSubscribe = new UserSubscribe();
            userSubscribe.setProgram_id(mProgram.getId());
            // The creation time is in milliseconds since the epoch.
            userSubscribe.setTime_create(System.currentTimeMillis());

            mSubscribePresenter.insert(userSubscribe);
        } else { // unsubscribe
            mSubscribePresenter.delete(mSubscribe.getId());
        }
    }

    @OnClick(R.id.ll_detail)
    void clickDetail() {
        mRlDetail.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_detail_close)
    void clickDetailClose() {
        mRlDetail.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgramKeepListEvent event) {
        // Events for other programs, or before the program has loaded, are ignored.
        if (mProgram != null && mProgram.getId().equals(event.getProgramId())) {
            mKeepPresenter.loadKeepList(mProgram.getId());
        }
    }

    @Override
    public void onKeepList(List<Article> list, Article currentArticle) {
        // The card is hidden when the list is empty or there is no current article; otherwise both
        // are kept for clickKeepList.
        if (list.isEmpty() || currentArticle == null) {
            mKeepListContainer.setVisibility(View.GONE);
        } else {
            mKeepListContainer.setVisibility(View.VISIBLE);

            mKeepArticle = currentArticle;
            mKeepArticleList = list;
            mTvKeepListTitle.setText(mKeepArticle.getTitle());
        }
    }

    @OnClick(R.id.ll_keep_list)
    void clickKeepList() {
        CenterControl.getInstance()
                .init(mContext, mKeepArticleList, mKeepArticle, true);
    }

    @OnClick(R.id.rl_keep_list_clear)
    void clickClearKeepList() {
        mKeepPresenter.clearKeepList(mProgram.getId());
    }

    @OnClick(R.id.rl_back)
    void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the detail overlay first and leaves the screen only when the overlay is
        // already hidden.
        if (mRlDetail.getVisibility() == View.VISIBLE) {
            mRlDetail.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSubscribeInsert() {
        // Reloading replaces mSubscribe with what load returns, and a later delete uses its
        // getId().
        mSubscribePresenter.load(mProgram.getId());
    }

    @Override
    public void onSubscribeDelete() {
        mSubscribePresenter.load(mProgram.getId());
    }

    @Override
    public void onSubscribeList(List<Program> list) {
    }

    @Override
    public void onSubscribe(UserSubscribe subscribe) {
        mSubscribe = subscribe;

        // Null selects the unsubscribed style; any record selects the subscribed style for the
        // border, text colour and icon.
        if (subscribe == null) {
            mLlSubscribe.setBackgroundResource(R.drawable.shape_program_subscribe_stoke_n);
            mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.textDarkTitle));
            mTvSubscribeImg.setBackgroundResource(R.drawable.ic_word_add_n);
        } else {
            mLlSubscribe.setBackgroundResource(R.drawable.shape_program_subscribe_stoke_s);
            mTvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.textDarkSubTitle));
            mTvSubscribeImg.setBackgroundResource(R.drawable.ic_program_subscribe_s);
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @OnClick(R.id.rl_delete)
    void clickSelect() {
        // The rl_delete toggle; clickSelectFinish also routes here, so it leaves edit mode when
        // edit mode is on.
        if (isEdit) {
            hideEdit();
        } else {
            showEdit();
        }
    }

    private void showEdit() {
        isEdit = true;
        mRlEdit.setVisibility(View.VISIBLE);
        mLlPlayer.setVisibility(View.GONE);

        // Code 0 is posted on entering edit mode; the player bar is hidden while the edit bar
        // shows.
        EventBus.getDefault().post(new CacheEvent(0));
    }

    private void hideEdit() {
        isEdit = false;
        mRlEdit.setVisibility(View.GONE);
        mLlPlayer.setVisibility(View.VISIBLE);

        // Code 1 is posted on leaving edit mode, then hideAllSelect posts code 3, so select-all is
        // reset every time edit mode ends.
        EventBus.getDefault().post(new CacheEvent(1));
        hideAllSelect();
    }

    @OnClick(R.id.rl_select_all)
    void clickSelectAll() {
        if (isSelectAll) {
            hideAllSelect();
        } else {
            showAllSelect();
        }
    }

    private void showAllSelect() {
        isSelectAll = true;
        mTvSelectAll.setText("取消全选");

        // Code 2 is posted when select-all is turned on and code 3 when it is turned off; the
        // button text follows the flag.
        EventBus.getDefault().post(new CacheEvent(2));
    }

    private void hideAllSelect() {
        isSelectAll = false;
        mTvSelectAll.setText("全选");

        EventBus.getDefault().post(new CacheEvent(3));
    }

    @OnClick(R.id.rl_select_delete)
    void clickSelectDelete() {
        // Code 4 is posted for deleting the selection; this class keeps no selection of its own.
        EventBus.getDefault().post(new CacheEvent(4));
    }

    @OnClick(R.id.rl_select_finish)
    void clickSelectFinish() {
        clickSelect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CacheSortEvent event) {
        // A CacheSortEvent ends edit mode and resets select-all.
        hideEdit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusDisabled();
        super.onCreate(savedInstanceState);

        // Registered after super.onCreate and removed in onDestroy; both @Subscribe handlers run
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the screen in normal mode; startFromCache differs only in setting the cache flag to
     * true.
     */
    public static void start(Context context,
                             String programId) {
        Intent intent = new Intent(context, ProgramActivity.class);
        intent.putExtra(INTENT_KEY_PROGRAM_ID, programId);
        intent.putExtra(INTENT_KEY_FROM_CACHE, false);
        context.startActivity(intent);
    }

    public static void startFromCache(Context context,
                                      String programId) {
        Intent intent = new Intent(context, ProgramActivity.class);
        intent.putExtra(INTENT_KEY_PROGRAM_ID, programId);
        intent.putExtra(INTENT_KEY_FROM_CACHE, true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_program;
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }
}
