/*
 * Declares the three roles for collection folders. The Model reads and writes folder rows and
 * returns results directly. The Presenter mirrors most Model calls but returns nothing, so its
 * results reach the View only through the View's callbacks.
 */
package com.cytezo.qing.mvp.user.collect.dir;

import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface CollectDirContract {
    interface Model {
        void saveDir(String title, String subtitle);
        void updateDir(UserCollectDir userCollectDir);
        void deleteDir(long dirId);
        List<UserCollectDir> loadDirList();
        UserCollectDir loadDir(long dirId);
    }
    interface View extends BaseView {
        void onDirSave();
        void onDirUpdate();
        void onDirDelete();
        void onDirList(List<UserCollectDir> list);
        void onDir(UserCollectDir userCollectDir);
        void onError(Throwable error);
    }
    interface Presenter {
        void saveDir(String title, String subtitle);
        void updateDir(UserCollectDir userCollectDir);
        void deleteDir(long dirId);
        void loadDirList();
        void loadDir(long dirId);
    }
}
