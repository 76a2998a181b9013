/*
 * Supplies FM items from two sources: a network endpoint paged by an order number, and a local
 * database table that caches items by id.
 */
package com.cytezo.qing.mvp.fm;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.db.impl.FmDao;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.data.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.List;

public class FmModel implements FmContract.Model {

    @Override
    public Observable<BaseEntity<List<Fm>>> loadList(long offNo) {
        return RetrofitClient.getInstance().getApi()
                .fetchFmList(offNo);
    }

    @Override
    public void saveCache(Fm fm) {
        // Replaces any existing row with the same key, so saving an item again does not duplicate
        // it.
        App.getInstance().getDaoSession().getFmDao().insertOrReplace(fm);
    }

    @Override
    public Fm loadCache(String id) {
        return App.getInstance().getDaoSession().getFmDao().load(id);
    }

    @Override
    public List<Fm> loadCacheList(long offNo) {
        // Returns up to 20 cached items whose order number is strictly below offNo, highest first;
        // for example, offNo 100 yields orders 99 and down.
        return App.getInstance().getDaoSession().getFmDao().queryBuilder()
                .where(FmDao.Properties.Order_no.lt(offNo))
                .orderDesc(FmDao.Properties.Order_no)
                .limit(20)
                .list();
    }
}
