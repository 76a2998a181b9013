/*
 * Reads and writes UserCollectFile rows, which place an article in a folder, directly through the
 * DAO session. Order_no holds the insertion time in milliseconds, so sorting it in descending
 * order lists the newest entries first.
 */
package com.cytezo.qing.mvp.user.collect.file;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.user.UserCollectFile;
import com.cytezo.qing.data.db.impl.UserCollectFileDao;

import java.util.List;

public class CollectFileModel implements CollectFileContract.Model {
    @Override
    public List<UserCollectFile> loadFileList(long dirId) {
        // Newest first: an entry saved at 2000 ms comes before one saved at 1000 ms. A folder with
        // no entries gives an empty list.
        return App.getInstance().getDaoSession().getUserCollectFileDao()
                .queryBuilder().where(UserCollectFileDao.Properties.Dir_id.eq(dirId))
                .orderDesc(UserCollectFileDao.Properties.Order_no).list();
    }

    @Override
    public List<UserCollectFile> loadFileList(String articleId) {
        // This list is unordered. It holds one row for each folder that contains the article, or
        // is empty.
        return App.getInstance().getDaoSession().getUserCollectFileDao()
                .queryBuilder().where(UserCollectFileDao.Properties.Article_id.eq(articleId)).list();
    }

    @Override
    public void saveFile(long dirId, String articleId) {
        UserCollectFile file = new UserCollectFile();
        file.setDir_id(dirId);
        file.setArticle_id(articleId);
        file.setOrder_no(System.currentTimeMillis());
        App.getInstance().getDaoSession().getUserCollectFileDao().insertOrReplace(file);
    }

    @Override
    public UserCollectFile loadFile(long dirId, String articleId) {
        // unique() returns null when no row matches. saveFileList saves only when this is null,
        // which keeps each folder and article pair to one row.
        return App.getInstance().getDaoSession().getUserCollectFileDao()
                .queryBuilder().where(UserCollectFileDao.Properties.Dir_id.eq(dirId))
                .where(UserCollectFileDao.Properties.Article_id.eq(articleId)).unique();
    }

    @Override
    public void deleteFile(long fileId) {
        // Removes the row by its own id, not by folder or article.
        App.getInstance().getDaoSession().getUserCollectFileDao().deleteByKey(fileId);
    }
}
