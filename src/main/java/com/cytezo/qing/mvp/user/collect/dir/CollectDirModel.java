/*
 * Stores and reads collection folders synchronously through the app's DAO session, with no
 * caching. Folders of type 0 are the default folder, which loadDirList creates on demand, and type
 * 1 are user folders. Article counts are not stored; they are recomputed from the folder's file
 * rows on each load. Deleting a folder removes its file rows before the folder row.
 */
package com.cytezo.qing.mvp.user.collect.dir;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.bean.user.UserCollectFile;
import com.cytezo.qing.data.db.impl.UserCollectDirDao;
import com.cytezo.qing.data.db.impl.UserCollectFileDao;

import java.util.List;

public class CollectDirModel implements CollectDirContract.Model {

    @Override
    public void saveDir(String title, String subtitle) {
        UserCollectDir dir = new UserCollectDir();
        dir.setTitle(title);
        dir.setSubtitle(subtitle);
        // User-created folders are type 1, so loadDirList lists them after the default folder, and
        // the presenter lets them be deleted.
        dir.setType(1);
        // The creation time orders user folders oldest first in loadDirList.
        dir.setTime_create(System.currentTimeMillis());
        App.getInstance().getDaoSession().getUserCollectDirDao().insertOrReplace(dir);
    }

    @Override
    public void updateDir(UserCollectDir userCollectDir) {
        App.getInstance().getDaoSession().getUserCollectDirDao().update(userCollectDir);
    }

    @Override
    public void deleteDir(long dirId) {
        // File rows are collected and removed before the folder itself, so no entry is left
        // pointing at a Dir_id that no longer exists.
        List<UserCollectFile> fileList = App.getInstance().getDaoSession().getUserCollectFileDao()
                .queryBuilder().where(UserCollectFileDao.Properties.Dir_id.eq(dirId)).list();
        App.getInstance().getDaoSession().getUserCollectFileDao().deleteInTx(fileList);
        App.getInstance().getDaoSession().getUserCollectDirDao().deleteByKey(dirId);
    }

    @Override
    public List<UserCollectDir> loadDirList() {
        // Type 0 rows are fetched first, so the default folder always heads the returned list,
        // followed by user folders.
        List<UserCollectDir> list = App.getInstance().getDaoSession().getUserCollectDirDao()
                .queryBuilder().where(UserCollectDirDao.Properties.Type.eq(0)).list();
        // Create the default folder (type 0) when it does not exist yet
        if (list.isEmpty()) {
            UserCollectDir dir = new UserCollectDir();
            dir.setTitle("默认收藏夹");
            dir.setType(0);
            dir.setTime_create(System.currentTimeMillis());
            App.getInstance().getDaoSession().getUserCollectDirDao().insertOrReplace(dir);
            // The new folder is added to the returned list directly, so the caller sees it without
            // a second query.
            list.add(dir);
        }
        list.addAll(App.getInstance().getDaoSession().getUserCollectDirDao()
                .queryBuilder().where(UserCollectDirDao.Properties.Type.eq(1))
                .orderAsc(UserCollectDirDao.Properties.Time_create).list());

        // Each count loads every file row of the folder and takes its size, one query per folder.
        // For example, three folders mean three extra queries.
        for (UserCollectDir dir : list) {
            dir.setArticle_count(App.getInstance().getDaoSession().getUserCollectFileDao()
                    .queryBuilder().where(UserCollectFileDao.Properties.Dir_id.eq(dir.getId())).list().size());
        }
        return list;
    }

    @Override
    public UserCollectDir loadDir(long dirId) {
        // load returns null for an unknown id. The count is filled only when a row exists, and the
        // null is passed on unchanged.
        UserCollectDir dir = App.getInstance().getDaoSession().getUserCollectDirDao().load(dirId);
        if (dir != null) {
            dir.setArticle_count(App.getInstance().getDaoSession().getUserCollectFileDao()
                    .queryBuilder().where(UserCollectFileDao.Properties.Dir_id.eq(dir.getId())).list().size());
        }
        return dir;
    }
}
