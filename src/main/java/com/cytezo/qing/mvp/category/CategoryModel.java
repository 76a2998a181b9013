/*
 * Fetches categories from the API and stores them with their items in two greenDAO tables,
 * replacing the whole cache on each save and reading it back in order_no order.
 */
package com.cytezo.qing.mvp.category;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Category;
import com.cytezo.qing.data.db.impl.CategoryDao;
import com.cytezo.qing.data.db.impl.CategoryItemDao;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.data.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.List;

public class CategoryModel implements CategoryContract.Model {

    @Override
    public Observable<BaseEntity<List<Category>>> load() {
        return RetrofitClient.getInstance().getApi().fetchCategoryList();
    }

    @Override
    public void saveCache(List<Category> list) {
        // The cache is fully replaced, so categories absent from the new list disappear; an empty
        // list leaves both tables empty.
        App.getInstance().getDaoSession().getCategoryDao().deleteAll();
        App.getInstance().getDaoSession().getCategoryDao().insertInTx(list);
        App.getInstance().getDaoSession().getCategoryItemDao().deleteAll();
        for (Category category : list) {
            // Items are inserted per category, each call its own transaction, separate from the
            // categories insert.
            App.getInstance().getDaoSession().getCategoryItemDao().insertInTx(category.getItemList());
        }
    }

    @Override
    public List<Category> loadCache() {
        List<Category> list = App.getInstance().getDaoSession().getCategoryDao()
                .queryBuilder()
                .orderAsc(CategoryDao.Properties.Order_no)
                .list();
        for (Category category : list) {
            // One query per category reattaches its items, sorted by order_no.
            category.setItemList(App.getInstance().getDaoSession().getCategoryItemDao()
                    .queryBuilder()
                    .where(CategoryItemDao.Properties.Category_id.eq(category.getId()))
                    .orderAsc(CategoryItemDao.Properties.Order_no)
                    .list());
        }
        return list;
    }
}
