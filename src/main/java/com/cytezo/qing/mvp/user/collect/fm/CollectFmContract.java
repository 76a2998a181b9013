/*
 * Declares the contract for collected fm entries. The Model toggles, finds and lists UserCollectFm
 * rows by fm id. The Presenter exposes the toggle and a list load that reaches the view as Fm
 * objects.
 */
package com.cytezo.qing.mvp.user.collect.fm;

import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.user.UserCollectFm;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface CollectFmContract {
    interface Model {
        void save(String fmId);
        UserCollectFm load(String fmId);
        List<UserCollectFm> loadList();
    }
    interface View extends BaseView {
        void onFmList(List<Fm> list);
        void onError(Throwable error);
    }
    interface Presenter {
        void save(String fmId);
        void loadFmList();
    }
}
