/*
 * Drives the discover screen, loading each of its four sections separately in two steps: cached
 * data is shown first, then, when online, a fresh server copy is fetched off the main thread,
 * cached and shown again. Cached banners come straight from DiscoverModel, while hot FMs, programs
 * and articles are rebuilt from saved id lists by looking each id up in FmModel, ProgramModel or
 * ArticleModel. Every request is tied to the view's lifecycle with bindAutoDispose, and a detached
 * view makes a load return before doing anything.
 */
package com.cytezo.qing.mvp.discover;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.discover.Banner;
import com.cytezo.qing.data.bean.discover.HotArticle;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.net.BaseObserver;
import com.cytezo.qing.data.net.RxScheduler;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.fm.FmModel;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPresenter extends BasePresenter<DiscoverContract.View> implements DiscoverContract.Presenter {

    /**
     * Supplies section fetches, banners and id lists; the other three models turn cached ids into
     * objects and store the fresh ones.
     */
    private DiscoverModel model;
    private FmModel fmModel;
    private ProgramModel programModel;
    private ArticleModel articleModel;

    public DiscoverPresenter() {
        model = new DiscoverModel();
        fmModel = new FmModel();
        programModel = new ProgramModel();
        articleModel = new ArticleModel();
    }

    @Override
    public void loadBanner() {
        if (!isViewAttached()) {
            return;
        }

        // Read once up front; the cached banner list is sent even when empty, and when offline it
        // is all the view receives.
        boolean isOnline = NetUtil.isOnline(App.getInstance());

        // 1、读缓存并显示给用户
        List<Banner> bannerList = model.loadBannerCache();
        mView.onBanner(bannerList);

        if (!isOnline) {
            return;
        }

        // 2、请求网络，请求成功后保存缓存及返回到View层
        model.loadBanner().compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<List<Banner>>() {
                    @Override
                    public void onSuccess(List<Banner> data) {
                        // 网络数据保存到数据库
                        model.saveBannerCache(data);

                        mView.onBanner(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // The observer's message string is wrapped in a Throwable to fit the
                        // view's error callback.
                        mView.onError(new Throwable(msg));
                    }
                });
    }

    @Override
    public void loadHotFm() {
        if (!isViewAttached()) {
            return;
        }

        boolean isOnline = NetUtil.isOnline(App.getInstance());

        // 1、读缓存并显示给用户
        List<Fm> fmList = new ArrayList<>();
        List<String> fmIds = model.loadHotFmCache();
        for (String fmId : fmIds) {
            // Each id is looked up in the FM cache and added as returned, keeping the saved order.
            fmList.add(fmModel.loadCache(fmId));
        }
        mView.onHotFm(fmList);

        if (!isOnline) {
            return;
        }

        // 2、请求网络，请求成功后保存缓存及返回到View层
        model.loadHotFm().compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<List<Fm>>() {
                    @Override
                    public void onSuccess(List<Fm> data) {
                        // 网络数据保存到数据库
                        for (Fm fm : data) {
                            fmModel.saveCache(fm);
                        }
                        // The full FM objects are saved first, then the id list that points at
                        // them, so a later cache load can resolve those ids through FmModel.
                        model.saveHotFmCache(data);

                        mView.onHotFm(data);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onError(new Throwable(msg));
                    }
                });
    }

    @Override
    public void loadHotProgram() {
        if (!isViewAttached()) {
            return;
        }

        boolean isOnline = NetUtil.isOnline(App.getInstance());

        // 1、读缓存并显示给用户
        List<Program> programList = new ArrayList<>();
        List<String> programIds = model.loadHotProgramCache();
        for (String programId : programIds) {
            programList.add(programModel.loadCache(programId));
        }
        // finishRefresh is true here only when there is no connection, as no network result
        // follows the cache.
        mView.onHotProgram(programList, !isOnline);

        if (!isOnline) {
            return;
        }

        // 2、请求网络，请求成功后保存缓存及返回到View层
        model.loadHotProgram().compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<List<Program>>() {
                    @Override
                    public void onSuccess(List<Program> data) {
                        // 网络数据保存到数据库
                        model.saveHotProgramCache(data);
                        // Unlike loadHotFm, here the id list is written before the programs
                        // themselves.
                        for (Program program : data) {
                            programModel.saveCache(program);
                        }

                        // A network result always ends the refresh, so finishRefresh is true.
                        mView.onHotProgram(data, true);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onError(new Throwable(msg));
                    }
                });
    }

    @Override
    public void loadHotArticle() {
        if (!isViewAttached()) {
            return;
        }

        // 1、读缓存并显示给用户
        List<HotArticle> hotArticleList = new ArrayList<>();
        List<String> hotArticleIds = model.loadHotArticleCache();
        for (String hotArticleId : hotArticleIds) {
            HotArticle hotArticle = new HotArticle();
            hotArticle.setArticle(articleModel.loadCache(hotArticleId));
            // The program is found through the cached article's program id, so the article has to
            // be resolved on the line above first.
            hotArticle.setProgram(programModel.loadCache(hotArticle.getArticle().getProgram_id()));

            hotArticleList.add(hotArticle);
        }
        // Unlike the other sections, an empty cache sends nothing to the view.
        if (hotArticleList.size() != 0) {
            mView.onHotArticle(hotArticleList);
        }

        // Connectivity is checked here, after the cache step, instead of once before it as in the
        // other loads.
        if (!NetUtil.isOnline(App.getInstance())) {
            return;
        }

        // 2、请求网络，请求成功后保存缓存及返回到View层
        model.loadHotArticle().compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<List<HotArticle>>() {
                    @Override
                    public void onSuccess(List<HotArticle> data) {
                        // 网络数据保存到数据库
                        model.saveHotArticleCache(data);
                        for (HotArticle hotArticle : data) {
                            // Both the article and its program are stored, matching how the cache
                            // step rebuilds each entry from the article id.
                            articleModel.saveCache(hotArticle.getArticle());
                            programModel.saveCache(hotArticle.getProgram());
                        }

                        mView.onHotArticle(data);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onError(new Throwable(msg));
                    }
                });
    }
}
