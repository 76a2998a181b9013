/*
 * Drives the article screens by combining ArticleModel's cache and network calls. Each entry point
 * returns at once if no view is attached, shows cached data where it can, and when online fetches
 * from the API, writes the result into the cache and re-reads it so the view gets rows rebuilt
 * with program and download state. Network subscriptions are bound to the view's lifecycle through
 * bindAutoDispose, and failures reach the view as a Throwable wrapping the message.
 */
package com.cytezo.qing.mvp.article;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.net.BaseObserver;
import com.cytezo.qing.data.net.RxScheduler;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.util.NetUtil;

import java.util.List;

public class ArticlePresenter extends BasePresenter<ArticleContract.View> implements ArticleContract.Presenter {

    private ArticleModel model = new ArticleModel();

    @Override
    public void load(String articleId) {
        if (!isViewAttached()) {
            return;
        }
        // A cached article is shown at once; a network result may then call onArticle a second
        // time.
        Article cacheArticle = model.loadCache(articleId);
        if (cacheArticle != null) {
            // 先展示
            mView.onArticle(cacheArticle);
        }
        // 若是有网络或者缓存为null
        if (cacheArticle != null && !NetUtil.isOnline(App.getInstance())) {
            // Offline with a cached copy stops here; with no cached copy the request is made even
            // when offline.
            return;
        }
        model.load(articleId)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<Article>() {
                    @Override
                    public void onSuccess(Article article) {
                        model.saveCache(article);
                        // 再更新一次，防止下载状态不同步等同步问题
                        mView.onArticle(model.loadCache(article.getId()));
                    }
                    @Override
                    public void onError(String msg) {
                        // A failure is only reported; a cached article already shown stays in
                        // place.
                        mView.onError(new Throwable(msg));
                    }
                });
    }

    @Override
    public void loadRefresh(final String programId, final String seriesId, long orderNo, boolean cacheOnly) {
        if (!isViewAttached()) {
            return;
        }
        // cacheOnly serves only the cache and does not end the refresh.
        if (cacheOnly) {
            List<Article> cacheList = model.loadCacheList(programId, seriesId, orderNo);
            mView.onArticleList(cacheList,true, false);
            return;
        }
        if (!NetUtil.isOnline(App.getInstance())) {
            List<Article> cacheList = model.loadCacheList(programId, seriesId, orderNo);
            // An offline refresh shows the cache and ends the refresh, as no network result follows.
            mView.onArticleList(cacheList,true, true);
            return;
        }
        model.loadList(programId, seriesId, orderNo)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<List<Article>>() {
                    @Override
                    public void onSuccess(List<Article> list) {
                        // The page is shown by re-reading the cache below the same orderNo rather
                        // than using list directly, so the view gets rebuilt rows, at most 20,
                        // merged with earlier cached ones.
                        model.saveCacheUnderOrderNoSort(programId, seriesId, list,true);
                        List<Article> cacheList = model.loadCacheList(programId, seriesId, orderNo);
                        mView.onArticleList(cacheList, true, true);
                    }
                    @Override
                    public void onError(String msg) {
                        mView.onError(new Throwable(msg));
                    }
                });
    }

    @Override
    public void loadLoadMore(final String programId, final String seriesId, long orderNo) {
        if (!isViewAttached()) {
            return;
        }
        // Offline paging reads the next 20 cached rows below orderNo and appends them.
        if (!NetUtil.isOnline(App.getInstance())) {
            List<Article> cacheList = model.loadCacheList(programId, seriesId, orderNo);
            mView.onArticleList(cacheList,false, true);
            return;
        }
        model.loadList(programId, seriesId, orderNo)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<List<Article>>() {
                    @Override
                    public void onSuccess(List<Article> list) {
                        // With refresh false the pruned range stays at the page's own first and
                        // last order_no.
                        model.saveCacheUnderOrderNoSort(programId, seriesId, list,false);
                        List<Article> cacheList = model.loadCacheList(programId, seriesId, orderNo);
                        mView.onArticleList(cacheList, false, true);
                    }
                    @Override
                    public void onError(String msg) {
                        mView.onError(new Throwable(msg));
                    }
                });
    }
}
