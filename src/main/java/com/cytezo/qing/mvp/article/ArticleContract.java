/*
 * Defines the article MVP contract: the model fetches single articles and order_no-paged lists
 * from the network and mirrors them in a local cache, the presenter chooses between cache and
 * network, and the view receives articles, lists or errors.
 */
package com.cytezo.qing.mvp.article;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ArticleContract {

    interface Model {

        Observable<BaseEntity<Article>> load(String articleId);

        Observable<BaseEntity<List<Article>>> loadList(String programId, String seriesId, long orderNo);

        /**
         * With refresh set, the pruned order_no range is widened to the open end of the list.
         */
        void saveCacheUnderOrderNoSort(String programId, String seriesId, List<Article> list, boolean refresh);

        void saveCache(Article article);

        Article loadCache(String articleId);

        /**
         * Returns cached items with order_no below orderNo, newest first, so orderNo acts as a
         * paging cursor.
         */
        List<Article> loadCacheList(String programId, String seriesId, long orderNo);

        void saveKeepTime(Article article, long keepTime);
    }

    interface View extends BaseView {

        void onArticle(Article article);

        /**
         * refresh says whether list replaces the shown items or is appended; finishRefresh says
         * whether this result ends a running refresh.
         */
        void onArticleList(List<Article> list, boolean refresh, boolean finishRefresh);

        void onError(Throwable ex);
    }

    interface Presenter {

        void load(String articleId);

        void loadRefresh(String programId, String seriesId, long orderNo, boolean cacheOnly);

        void loadLoadMore(String programId, String seriesId, long orderNo);
    }
}
