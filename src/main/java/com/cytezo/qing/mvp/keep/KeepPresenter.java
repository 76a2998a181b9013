/*
 * Connects the keep-list view to KeepModel. Loading passes the stored list and current article to
 * the view. Saving or clearing writes the preference and then posts a ProgramKeepListEvent for
 * that module on the default EventBus. Each call is ignored when no view is attached.
 */
package com.cytezo.qing.mvp.keep;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.event.ProgramKeepListEvent;
import com.cytezo.qing.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeepPresenter extends BasePresenter<KeepContract.View> implements KeepContract.Presenter {
    private KeepModel model = new KeepModel();


    @Override
    public void loadKeepList(String moduleKey) {
        if (!isViewAttached()) {
            return;
        }
        List<Article> articleList = model.loadKeepList(moduleKey);
        Article article = model.loadKeep(moduleKey);
        mView.onKeepList(articleList, article);
    }

    @Override
    public void clearKeepList(String moduleKey) {
        if (!isViewAttached()) {
            return;
        }
        model.clearKeepList(moduleKey);
        // Posted after the write, so subscribers that re-read the module's entry see the cleared
        // state.
        EventBus.getDefault().post(new ProgramKeepListEvent(moduleKey));
    }

    @Override
    public void saveKeepList(String moduleKey, List<Article> articleList, Article article) {
        if (!isViewAttached()) {
            return;
        }
        model.saveKeepList(moduleKey, articleList, article);

        EventBus.getDefault().post(new ProgramKeepListEvent(moduleKey));
    }
}
