/*
 * Declares how reading position is remembered: per-module kept article lists with a current
 * article, and one last play list holding either articles or FM items. The Presenter exposes only
 * the per-module list operations; the play list is reached through the Model alone.
 */
package com.cytezo.qing.mvp.keep;

import com.cytezo.qing.data.bean.KeepPlayListBean;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface KeepContract {

    interface Model {
        void saveKeepList(String moduleKey, List<Article> articleList, Article article);

        Article loadKeep(String moduleKey);

        List<Article> loadKeepList(String moduleKey);

        void clearKeepList(String moduleKey);

        void savePlayList(List<Article> articleList, Article article);

        void savePlayList(List<Fm> fmList, Fm fm);

        KeepPlayListBean loadPlayList();
    }

    interface View extends BaseView {
        void onKeepList(List<Article> articleList, Article article);

        @Override
        void onError(Throwable throwable);
    }

    interface Presenter {
        void loadKeepList(String moduleKey);

        void clearKeepList(String moduleKey);

        void saveKeepList(String moduleKey, List<Article> articleList, Article article);
    }
}
