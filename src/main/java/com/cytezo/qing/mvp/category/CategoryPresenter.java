/*
 * Shows cached categories first, then, when online, fetches fresh ones, saves them over the cache
 * and shows them again; the request is tied to the view's lifecycle.
 */
package com.cytezo.qing.mvp.category;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Category;
import com.cytezo.qing.data.net.BaseObserver;
import com.cytezo.qing.data.net.RxScheduler;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.util.NetUtil;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter {

    private CategoryModel model = new CategoryModel();

    @Override
    public void load() {
        if (!isViewAttached()) {
            return;
        }
        List<Category> list = model.loadCache();
        // An empty cache still reaches onList as an empty list, since the query result is passed
        // through.
        if (list != null) {
            mView.onList(list);
        }
        // Offline, only the cached list is shown and no error is reported.
        if (NetUtil.isOnline(App.getInstance())) {
            model.load().compose(RxScheduler.Obs_io_main())
                    .as(mView.bindAutoDispose())
                    .subscribe(new BaseObserver<List<Category>>() {
                        @Override
                        public void onSuccess(List<Category> list) {
                            model.saveCache(list);
                            mView.onList(list);
                        }
                        @Override
                        public void onError(String msg) {
                            mView.onError(new Throwable(msg));
                        }
                    });
        }
    }
}
