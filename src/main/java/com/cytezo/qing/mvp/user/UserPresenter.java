/*
 * Gathers the data for the user screen from several models and hands it to the attached view
 * synchronously. loadSubscribe passes the current time and a count of 8 to the subscribe model and
 * forwards its list. loadHistory counts article history and resolves the newest article entry to
 * its program through the article and program caches. It also resolves the newest fm entry through
 * the fm cache. Both methods return at once when no view is attached.
 */
package com.cytezo.qing.mvp.user;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.fm.FmModel;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.mvp.user.history.HistoryModel;
import com.cytezo.qing.mvp.user.subscribe.SubscribeModel;

import java.util.List;

public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {

    private SubscribeModel subscribeModel = new SubscribeModel();

    private HistoryModel historyModel = new HistoryModel();

    private ProgramModel programModel = new ProgramModel();

    private ArticleModel articleModel = new ArticleModel();

    private FmModel fmModel = new FmModel();

    @Override
    public void loadSubscribe() {
        if (!isViewAttached()) return;
        List<Program> list = subscribeModel.loadList(System.currentTimeMillis(), 8);
        mView.onSubscribe(list);
    }

    @Override
    public void loadHistory() {
        if (!isViewAttached()) return;
        // history type 0: program articles, type 1: fm
        int size = historyModel.loadListSize(HistoryModel.HISTORY_TYPE_ARTICLE);
        Program articleProgram = null;
        // Only the first entry is used. An empty list, an uncached article or an uncached program
        // leaves articleProgram null.
        List<UserHistory> articleHistoryList = historyModel.loadList(HistoryModel.HISTORY_TYPE_ARTICLE, System.currentTimeMillis());
        if (!articleHistoryList.isEmpty()) {
            Article article = articleModel.loadCache(articleHistoryList.get(0).getHistory_id());
            if (article != null) {
                articleProgram = programModel.loadCache(article.getProgram_id());
            }
        }
        Fm fm = null;
        // Fm history follows the same pattern: only the first entry is used, and an empty list or
        // an uncached fm leaves fm null.
        List<UserHistory> fmHistoryList = historyModel.loadList(HistoryModel.HISTORY_TYPE_FM, System.currentTimeMillis());
        if (!fmHistoryList.isEmpty()) {
            fm = fmModel.loadCache(fmHistoryList.get(0).getHistory_id());
        }
        // size counts article history only; fm entries are not included, and either object passed
        // with it may be null.
        mView.onHistory(size, articleProgram, fm);
    }

}
