/*
 * Declares the offline cache feature. The presenter builds article, program, per-program and
 * download lists and deletes cached articles, pushing each result to the matching view callback.
 * The model wraps the UserCache table and starts file downloads; its implementation uses state 0
 * for a finished cache and other values for downloads that are running or failed.
 */
package com.cytezo.qing.mvp.user.cache;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserCache;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface CacheContract {

    interface Presenter {

        void loadListByArticle();

        void loadListByProgram();

        void loadListFromProgram(String program_id, String series_id);

        void loadListByDownload();

        void delete(List<Article> list);

    }

    interface View extends BaseView {

        void onArticleList(List<UserCache> list);

        void onProgramList(List<Program> list);

        void onArticleListFromProgram(List<UserCache> list);

        void onDownloadList(List<UserCache> list);

        void onDelete();

        @Override
        void onError(Throwable e);

    }

    interface Model {

        List<UserCache> queryByTime();

        List<UserCache> queryByProgramSortTime(String program_id);

        List<UserCache> queryDownload();

        void save(String program_id, String article_id, int state);

        void reloadFromUnload(String program_id, String article_id);

        UserCache load(String article_id);

        void update(UserCache userCache);

        void delete(String article_id);

        void download(Article article, boolean isLrc);

    }

}
