/*
 * Declares the FM list feature: a Model that pages items by order number from the network and from
 * a local cache, a View that receives each page, and a Presenter that drives both.
 */
package com.cytezo.qing.mvp.fm;

import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface FmContract {

    interface Model {


        Observable<BaseEntity<List<Fm>>> loadList(long offNo);

        void saveCache(Fm fm);

        Fm loadCache(String id);

        List<Fm> loadCacheList(long offNo);
    }

    interface View extends BaseView {
        /**
         * In FmPresenter, finishRefresh is false only for cache-only refreshes.
         */
        void onFmList(List<Fm> fmList, boolean refresh, boolean finishRefresh);

        @Override
        void onError(Throwable throwable);
    }

    interface Presenter {
        void loadRefresh(long offNo, boolean cacheOnly);

        void loadLoadMore(long offNo);
    }
}
