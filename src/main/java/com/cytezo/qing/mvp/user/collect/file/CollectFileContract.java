/*
 * Declares the contract for links between articles and folders. The Model works on UserCollectFile
 * rows, each pairing a folder id with an article id. The Presenter builds a folder's article list
 * and the folder-selection editor, and saves a new folder selection for one article.
 */
package com.cytezo.qing.mvp.user.collect.file;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.bean.user.UserCollectFile;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface CollectFileContract {
    interface Model {
        List<UserCollectFile> loadFileList(long dirId);
        List<UserCollectFile> loadFileList(String articleId);
        void saveFile(long dirId, String articleId);
        UserCollectFile loadFile(long dirId, String articleId);
        void deleteFile(long fileId);
    }
    interface View extends BaseView {
        /**
         * Receives all folders plus the rows already holding the article, so the view can mark
         * which folders are selected.
         */
        void onDirFileList(List<UserCollectDir> dirList, List<UserCollectFile> fileList);
        void onFileSave();
        void onFileList(List<Article> list);
        void onError(Throwable error);
    }
    interface Presenter {
        void loadFileList(long dirId);
        void loadFileEditList(String articleId);
        void saveFileList(String articleId, List<UserCollectDir> list);
    }
}
