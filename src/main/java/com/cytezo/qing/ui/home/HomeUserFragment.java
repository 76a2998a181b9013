/*
 * Runs the user tab of the home screen. It shows a collapsing header with a blurred backdrop, a
 * horizontal row of subscribed programs, two history tiles, and shortcut rows that open other
 * screens. initView sets up the header and the refresh layout, then starts an automatic refresh.
 * The refresh listener asks UserPresenter to load subscriptions and history, and the
 * UserContract.View callbacks onSubscribe and onHistory fill the views with what was loaded.
 * SubscribeEvent and HistoryEvent from the default EventBus repeat those loads, so the tab follows
 * changes made on other screens.
 */
package com.cytezo.qing.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.event.HistoryEvent;
import com.cytezo.qing.data.event.SubscribeEvent;
import com.cytezo.qing.mvp.user.UserContract;
import com.cytezo.qing.mvp.user.UserPresenter;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.cytezo.qing.ui.setting.SettingActivity;
import com.cytezo.qing.ui.user.cache.CacheActivity;
import com.cytezo.qing.ui.user.collect.CollectActivity;
import com.cytezo.qing.ui.user.history.HistoryActivity;
import com.cytezo.qing.ui.user.note.NoteActivity;
import com.cytezo.qing.widget.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeUserFragment extends BaseMvpFragment implements UserContract.View{

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.imgv_bg)
    ImageView mBgView;

    @BindView(R.id.ll_user_container)
    LinearLayout mUserContainer;
    @BindView(R.id.imgv_avatar)
    ImageView mAvatarView;

    @BindView(R.id.recycler_subscribe)
    RecyclerView mSubscribeRecyclerView;
    @BindView(R.id.default_subscribe)
    TextView mDefaultSubscribeView;
    /**
     * Backing list for the subscription adapter. The same instance lives as long as the fragment,
     * so the adapter built in onSubscribe can keep reading it.
     */
    private List<Program> subscribeProgramList = new ArrayList<>();
    private CommonAdapter<Program> mSubscribeAdapter;

    @BindView(R.id.imgv_history_article)
    ImageView mHistoryArticleCover;
    @BindView(R.id.imgv_history_fm)
    ImageView mHistoryFmCover;
    @BindView(R.id.tv_history_size)
    TextView mTvHistorySize;
    @BindView(R.id.tv_history_title)
    TextView mTvHistoryTitle;

    /**
     * Created in addPresenters and handed to addToPresenters. The refresh listener and both event
     * handlers call into it.
     */
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_user;
    }

    @Override
    protected void addPresenters() {
        mUserPresenter = new UserPresenter();
        addToPresenters(mUserPresenter);
    }

    @Override
    protected void initView(View view) {
        // autoRefresh has to come last, because the listener set by initRefresh must be in place
        // when the refresh fires; otherwise the first load would never start.
        initRefresh();

        initBg();

        initUser();

        mRefreshView.autoRefresh();
    }

    private void initRefresh(){
        // Only pull-to-refresh is used, and one refresh reloads both the subscription row and the
        // history tiles.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(refreshlayout -> {
            mUserPresenter.loadSubscribe();
            mUserPresenter.loadHistory();
        });
    }

    private void initBg(){
        // The app icon is center-cropped, blurred and then passed through the color filter, in
        // that order, to make the header backdrop; dontAnimate shows it without a fade.
        Glide.with(mContext).load(R.mipmap.icon)
                .dontAnimate()
                .transform(
                        new CenterCrop(),
                        new BlurTransformation(100, 3),
                        new ColorFilterTransformation(0x4D000000))
                .into(mBgView);

        // Fade the user header out as the app bar collapses
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, float percent) {
                // Alpha is the complement of percent, so with percent at 0.25 the header is drawn
                // at 0.75 alpha.
                mUserContainer.setAlpha(1 - percent);
            }
        });
    }

    private void initUser(){
        // The avatar is the app icon as well; no user data is loaded for it here.
        Glide.with(mContext).load(R.mipmap.icon).into(mAvatarView);
    }

    @OnClick(R.id.rl_cache)
    void clickCache(){
        CacheActivity.start(mContext);
    }

    @OnClick(R.id.rl_collect)
    void clickCollect(){
        CollectActivity.start(mContext);
    }

    @OnClick(R.id.rl_note)
    void clickNote(){
        NoteActivity.start(mContext);
    }

    @OnClick(R.id.rl_app_store)
    void clickAppStore(){
        try {
            // Builds a store link from this app's own package name. If no installed app handles
            // market links, startActivity throws ActivityNotFoundException, which the catch logs
            // instead of letting the tap crash the app.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_setting)
    void clickSetting(){
        SettingActivity.start(mContext);
    }

    @OnClick(R.id.ll_history_article)
    void clickHistoryArticle(){
        // Both history tiles open HistoryActivity and differ only in the int they pass: 0 here and
        // 1 for the other tile.
        HistoryActivity.start(mContext, 0);
    }

    @OnClick(R.id.ll_history_fm)
    void clickHistoryFm(){
        HistoryActivity.start(mContext, 1);
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * The field list is cleared and refilled, never replaced, because the adapter keeps a
     * reference to it. The adapter is built on the first result for each view; later results just
     * notify it.
     */
    @Override
    public void onSubscribe(List<Program> programList) {
        // Only this callback ends the refresh, so the spinner stops once subscriptions arrive,
        // whether or not history has come back.
        mRefreshView.finishRefresh();
        subscribeProgramList.clear();
        subscribeProgramList.addAll(programList);
        // A recreated view starts with a RecyclerView that has no adapter, so the check is made on
        // the view rather than on mSubscribeAdapter.
        if (mSubscribeRecyclerView.getAdapter() == null){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mSubscribeRecyclerView.setNestedScrollingEnabled(false);
            mSubscribeRecyclerView.setLayoutManager(linearLayoutManager);
            mSubscribeAdapter = new CommonAdapter<Program>(mContext,
                    R.layout.item_user_subscribe, subscribeProgramList) {
                @Override
                protected void convert(ViewHolder viewHolder, Program program, int position) {
                    // An empty or null cover loads the bundled drawable directly; a cover URL that
                    // fails to load falls back to the same drawable through error.
                    Glide.with(mContext).load(TextUtils.isEmpty(program.getCover())
                            ? R.drawable.cover : program.getCover())
                            .error(R.drawable.cover)
                            .transform(new CenterCrop(),
                                    new ColorFilterTransformation(0x05000000))
                            .into((ImageView) viewHolder.getView(R.id.imgv_cover));
                    // tv_start shows only on the first card and tv_end only on the last, based on
                    // the shared list size. With three programs, position 0 shows the start marker
                    // and position 2 the end marker; a single program shows both.
                    viewHolder.setText(R.id.tv_title, program.getTitle())
                            .setVisible(R.id.tv_start, position == 0)
                            .setVisible(R.id.tv_end, position == (subscribeProgramList.size() - 1))
                            .setOnClickListener(R.id.ll_program,
                                    v -> ProgramActivity.start(mContext, program.getId()));
                }
            };
            mSubscribeRecyclerView.setAdapter(mSubscribeAdapter);
        }else {
            mSubscribeAdapter.notifyDataSetChanged();
        }
        // Tests the incoming list: an empty result shows the placeholder text in place of the row.
        mDefaultSubscribeView.setVisibility(programList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHistory(int size, Program articleProgram, Fm fm) {
        mTvHistorySize.setText(String.valueOf(size));
        // When there is no program or fm, Glide gets a null model; with no fallback drawable set
        // it shows the error drawable, so the tile still shows the default cover.
        Glide.with(mContext).load(articleProgram == null ? null : articleProgram.getCover())
                .error(R.drawable.cover)
                .dontAnimate()
                .transform(new CenterCrop())
                .into(mHistoryArticleCover);
        // The title line comes from fm only; without one it shows fixed placeholder text.
        mTvHistoryTitle.setText(fm == null ? "无" : fm.getTitle());
        Glide.with(mContext).load(fm == null ? null : fm.getCover())
                .error(R.drawable.cover)
                .dontAnimate()
                .transform(new CenterCrop())
                .into(mHistoryFmCover);
    }

    /**
     * Delivered on the main thread, so the presenter call starts on the UI thread no matter which
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscribeEvent event){
        mUserPresenter.loadSubscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryEvent event){
        mUserPresenter.loadHistory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so events that arrive
        // while the view is gone still reach the handlers, which only call the presenter.
        // Unregistering in onDestroy keeps the default bus from holding the destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
