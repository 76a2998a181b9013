/*
 * Drives the FM list. Each load either reads a cached page or fetches a page from the network,
 * caches every fetched item, and hands the list to the attached view. Refresh and load-more follow
 * the same flow and differ in the refresh flag passed to the view. Both do nothing when no view is
 * attached.
 */
package com.cytezo.qing.mvp.fm;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.net.BaseObserver;
import com.cytezo.qing.data.net.RxScheduler;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.util.NetUtil;

import java.util.List;

public class FmPresenter extends BasePresenter<FmContract.View> implements FmContract.Presenter {
    private FmModel model = new FmModel();

    @Override
    public void loadRefresh(final long offNo, boolean cacheOnly) {
        if (!isViewAttached()) {
            return;
        }

        // With cacheOnly, the page comes only from the local cache and no network call is made.
        if (cacheOnly) {
            mView.onFmList(model.loadCacheList(offNo), true, false);
            return;
        }

        // When offline, falls back to the cached page below offNo and still reports the refresh as
        // finished.
        if (!NetUtil.isOnline(App.getInstance())) {
            mView.onFmList(model.loadCacheList(offNo), true, true);
            return;
        }

        // The subscription is bound to the view's auto-dispose scope, so it is disposed when that
        // scope ends rather than calling back into a view that is gone.
        model.loadList(offNo).compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<List<Fm>>() {
                    @Override
                    public void onSuccess(List<Fm> fmList) {
                        // Each item is cached before the view sees the list, so later offline or
                        // cacheOnly loads can serve it.
                        for (Fm fm : fmList) {
                            model.saveCache(fm);
                        }
                        mView.onFmList(fmList, true, true);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failure reaches the view as a Throwable wrapping the message; nothing
                        // is cached and onFmList is not called.
                        mView.onError(new Throwable(errorMsg));
                    }
                });
    }

    @Override
    public void loadLoadMore(final long offNo) {
        if (!isViewAttached()) {
            return;
        }

        // Offline load-more serves the next cached page below offNo, with refresh false.
        if (!NetUtil.isOnline(App.getInstance())) {
            mView.onFmList(model.loadCacheList(offNo), false, true);
            return;
        }

        model.loadList(offNo).compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<List<Fm>>() {
                    @Override
                    public void onSuccess(List<Fm> fmList) {
                        for (Fm fm : fmList) {
                            model.saveCache(fm);
                        }
                        // Same as the refresh path, except that refresh is false.
                        mView.onFmList(fmList, false, true);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        mView.onError(new Throwable(errorMsg));
                    }
                });
    }
}
