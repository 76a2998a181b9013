/*
 * Keeps the collected fm ids in UserCollectFm rows through the DAO session. Order_no holds the
 * time each fm was collected, so lists come back newest first.
 */
package com.cytezo.qing.mvp.user.collect.fm;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.user.UserCollectFm;
import com.cytezo.qing.data.db.impl.UserCollectFmDao;

import java.util.List;

public class CollectFmModel implements CollectFmContract.Model {
    // Toggles the collected state of the given fm
    @Override
    public void save(String fmId) {
        // The fm is looked up first, so a second call with the same id deletes the row instead of
        // inserting a duplicate. For example, calling save("x") twice leaves no row.
        UserCollectFm fm = App.getInstance().getDaoSession().getUserCollectFmDao()
                .queryBuilder().where(UserCollectFmDao.Properties.Fm_id.eq(fmId)).unique();
        if (fm == null) {
            fm = new UserCollectFm();
            fm.setFm_id(fmId);
            fm.setOrder_no(System.currentTimeMillis());
            App.getInstance().getDaoSession().getUserCollectFmDao().insert(fm);
        } else {
            App.getInstance().getDaoSession().getUserCollectFmDao().delete(fm);
        }
    }

    @Override
    public UserCollectFm load(String fmId) {
        return App.getInstance().getDaoSession().getUserCollectFmDao()
                .queryBuilder().where(UserCollectFmDao.Properties.Fm_id.eq(fmId)).unique();
    }

    @Override
    public List<UserCollectFm> loadList() {
        // There is no filter: this returns every collected fm, newest Order_no first, or an empty
        // list.
        return App.getInstance().getDaoSession().getUserCollectFmDao()
                .queryBuilder().orderDesc(UserCollectFmDao.Properties.Order_no).list();
    }
}
