/*
 * Defines the category MVP contract: the model fetches the category list and caches it with its
 * items, the presenter loads it, and the view receives lists or errors.
 */
package com.cytezo.qing.mvp.category;

import com.cytezo.qing.data.bean.res.Category;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface CategoryContract {

    interface Model {
        Observable<BaseEntity<List<Category>>> load();
        List<Category> loadCache();
        void saveCache(List<Category> list);
    }

    interface View extends BaseView {
        void onList(List<Category> list);
        void onError(Throwable ex);
    }

    interface Presenter {

        void load();
    }
}
