/*
 * Combines the folder model, the file model and the article cache. loadFileList turns a folder's
 * entries into cached articles. loadFileEditList gives the editor every folder plus the article's
 * current entries. saveFileList reconciles the stored rows with the folders the user picked, then
 * notifies CenterControl and the view.
 */
package com.cytezo.qing.mvp.user.collect.file;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.bean.user.UserCollectFile;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirModel;
import com.cytezo.qing.player.CenterControl;

import java.util.ArrayList;
import java.util.List;

public class CollectFilePresenter extends BasePresenter<CollectFileContract.View> implements CollectFileContract.Presenter {
    private CollectDirModel mDirModel;
    private CollectFileModel mFileModel;
    private ArticleModel mArticleModel;
    public CollectFilePresenter() {
        super();
        mDirModel = new CollectDirModel();
        mFileModel = new CollectFileModel();
        mArticleModel = new ArticleModel();
    }

    @Override
    public void loadFileList(long dirId) {
        List<Article> list = new ArrayList<>();
        for (UserCollectFile file : mFileModel.loadFileList(dirId)) {
            // Entries whose article is not in the local cache are skipped, so the view may get
            // fewer articles than the folder's count. The order follows the entries, newest first.
            Article article = mArticleModel.loadCache(file.getArticle_id());
            if (article != null) {
                list.add(article);
            }
        }
        mView.onFileList(list);
    }

    @Override
    public void loadFileEditList(String articleId) {
        // loadDirList also creates the default folder when it is missing, so the editor always has
        // at least one folder.
        List<UserCollectDir> listDir = mDirModel.loadDirList();
        List<UserCollectFile> listFile = mFileModel.loadFileList(articleId);
        mView.onDirFileList(listDir, listFile);
    }

    @Override
    public void saveFileList(String articleId, List<UserCollectDir> list) {
        // Add the article to every selected folder and remove it from the others
        List<UserCollectDir> dirList = mDirModel.loadDirList();
        for (UserCollectDir dir : dirList) {
            boolean active = false;
            for (UserCollectDir selected : list) {
                // Folders are matched by id rather than by object identity, because the selected
                // folders are separate instances. getId() returns an object, so equals is used.
                if (dir.getId().equals(selected.getId())) {
                    active = true;
                    break;
                }
            }
            // Every folder is checked, so both directions are handled. For example, if A is
            // selected and rows exist in B, A gets a row if it lacks one and B's row is deleted.
            // Folders that already match stay unchanged, and an empty selection removes the
            // article from every folder.
            UserCollectFile file = mFileModel.loadFile(dir.getId(), articleId);
            if (active) {
                if (file == null) {
                    mFileModel.saveFile(dir.getId(), articleId);
                }
            } else {
                if (file != null) {
                    mFileModel.deleteFile(file.getId());
                }
            }
        }
        // Called once, after all rows are reconciled, and before the view is notified.
        CenterControl.getInstance().updateCollect();
        mView.onFileSave();
    }
}
