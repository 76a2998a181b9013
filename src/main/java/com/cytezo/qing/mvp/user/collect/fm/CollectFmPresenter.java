/*
 * Passes fm collect toggles to CollectFmModel and turns the stored fm ids into Fm objects from
 * FmModel's cache for the view. Both calls return early when no view is attached, doing no
 * database work.
 */
package com.cytezo.qing.mvp.user.collect.fm;

import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.user.UserCollectFm;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.fm.FmModel;

import java.util.ArrayList;
import java.util.List;

public class CollectFmPresenter extends BasePresenter<CollectFmContract.View> implements CollectFmContract.Presenter {
    private CollectFmModel model;
    private FmModel fmModel;
    public CollectFmPresenter() {
        super();
        model = new CollectFmModel();
        fmModel = new FmModel();
    }

    @Override
    public void save(String fmId) {
        if (!isViewAttached()) return;
        model.save(fmId);
    }

    @Override
    public void loadFmList() {
        if (!isViewAttached()) return;
        List<Fm> list = new ArrayList<>();
        for (UserCollectFm fm : model.loadList()) {
            // Each cache result is added as returned, so the list keeps the same length and
            // newest-first order as the stored rows.
            list.add(fmModel.loadCache(fm.getFm_id()));
        }
        mView.onFmList(list);
    }
}
