/*
 * Shows one page of a shared hot-article list. newInstance stores the full list and a page index
 * in the arguments, and onCreate reads them back. The adapter binds every item but keeps only that
 * page's three rows visible. Tapping a row hands the whole list and the tapped article to
 * CenterControl. Play events from the bus mark which item is playing, and resetData swaps in new
 * items while keeping the same list instance the adapter reads.
 */
package com.cytezo.qing.ui.home;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.discover.HotArticle;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.player.CenterControl;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotArticleFragment extends BaseMvpFragment {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static final String BUNDLE_HOT_ARTICLE = "HOT_ARTICLE";
    public static final String BUNDLE_HOT_PAGE = "HOT_PAGE";

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    /**
     * Taken from the arguments; it is the instance the adapter binds to, so resetData refills it
     * instead of replacing it.
     */
    private List<HotArticle> hotArticleList;
    private CommonAdapter<HotArticle> mArticleAdapter;
    /**
     * Zero-based page index from the arguments; it picks which three positions stay visible.
     */
    private int page;

    /**
     * Last article seen in a play event, used to skip repeated events for that same article.
     */
    private Article mArticle;

    @Override
    protected int getLayoutId() {
        return R.layout.item_discover_update;
    }

    @Override
    protected void addPresenters() {

    }

    @Override
    protected void initView(View view) {
        // A new view needs its own adapter; the old one stays with the view it was set on.
        mArticleAdapter = null;
        initAdapter();
    }

    private void initAdapter(){
        if (mArticleAdapter == null){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mArticleAdapter = new CommonAdapter<HotArticle>(mContext,
                    R.layout.item_discover_update_item, hotArticleList) {
                @Override
                protected void convert(ViewHolder viewHolder, HotArticle hotArticle, int position) {
                    // The card image is the program's cover, with the bundled cover drawable as
                    // the fallback when loading fails.
                    Glide.with(mContext).load(hotArticle.getProgram().getCover())
                            .error(R.drawable.cover)
                            .transform(new CenterCrop(), new ColorFilterTransformation(0x05000000))
                            .into((ImageView) viewHolder.getView(R.id.imgv));
                    // The play button's background follows the item's play flag, which onEvent
                    // sets. The visibility rule below keeps rows where page*3 <= position <
                    // page*3+3: page 0 keeps positions 0 to 2, and page 1 keeps 3, 4 and 5.
                    viewHolder.setText(R.id.tv_title, hotArticle.getArticle().getTitle())
                            .setText(R.id.tv_program_title, hotArticle.getProgram().getTitle())
                            .setBackgroundRes(R.id.tv_play, hotArticle.isPlay()
                                    ? R.drawable.ic_speak_speak_try_stop
                                    : R.drawable.ic_speak_speak_try_start)
                            .setOnClickListener(R.id.ll_content, v -> {
                                // The list passed to CenterControl holds every item's article, not
                                // just this page's three, along with the tapped article.
                                List<Article> articleList = new ArrayList<>();
                                for (HotArticle item : hotArticleList) {
                                    articleList.add(item.getArticle());
                                }
                                CenterControl.getInstance().init(mContext,
                                        articleList, hotArticle.getArticle(), true);
                            });
                    // Each page only shows its own three items
                    viewHolder.setVisible(R.id.ll_container,
                            (page * 3 <= position && position < page * 3 + 3));
                }
            };
            mRecyclerView.setAdapter(mArticleAdapter);
        }else {
            mArticleAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event){
        // Only article-mode playback is tracked; events in other modes leave the markers
        // unchanged.
        if (event.getMode() != CenterControl.MODE_ARTICLE){
            return;
        }
        // An event for the same article as last time changes nothing, so it skips the loop and the
        // redraw.
        if (mArticle != null && mArticle.getId().equals(event.getArticle().getId())){
            return;
        }
        mArticle = event.getArticle();
        // Items whose article id matches are flagged as playing and all others are cleared, which
        // moves the marker off the previous article.
        for (HotArticle hotArticle : hotArticleList) {
            hotArticle.setPlay(hotArticle.getArticle().getId().equals(mArticle.getId()));
        }
        // An event can arrive before initView has built the adapter; in that case only the flags
        // change, and the first bind shows them.
        if (mArticleAdapter != null){
            mArticleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refills the existing list in place, then calls initAdapter, which notifies the current
     * adapter or builds one if none exists yet.
     */
    public void resetData(List<HotArticle> articleList){
        hotArticleList.clear();
        hotArticleList.addAll(articleList);
        // The fresh items carry no play marker, so the next play event marks them again even for
        // the same article.
        mArticle = null;
        initAdapter();
    }

    /**
     * articleList must be an ArrayList, because it is cast to one for the bundle; any other List
     * type throws ClassCastException here.
     */
    static HotArticleFragment newInstance(List<HotArticle> articleList, int page){
        HotArticleFragment articleFragment = new HotArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_HOT_ARTICLE, (ArrayList<? extends Parcelable>) articleList);
        bundle.putInt(BUNDLE_HOT_PAGE, page);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, not the view's life, so onEvent can run while
        // no adapter exists, a case its null check covers.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null){
            // Without arguments, the list stays null and page stays 0.
            hotArticleList = bundle.getParcelableArrayList(BUNDLE_HOT_ARTICLE);
            page = bundle.getInt(BUNDLE_HOT_PAGE);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
