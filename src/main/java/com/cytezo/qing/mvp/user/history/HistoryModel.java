/*
 * Keeps the user's reading and listening history in the greenDAO UserHistory table, reached
 * through the app-wide DaoSession from App. Each row carries a type (article or FM), an item id
 * and a creation time in milliseconds. save stamps that time, and loadList pages by it and
 * attaches each row's Article or Fm from ArticleModel and FmModel. After writing, save posts a
 * HistoryEvent on the default EventBus so subscribers can reload.
 */
package com.cytezo.qing.mvp.user.history;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.data.db.impl.UserHistoryDao;
import com.cytezo.qing.data.event.HistoryEvent;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.fm.FmModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryModel implements HistoryContract.Model {

    /**
     * Type codes stored in the row's type column; loadList switches on them to choose which model
     * fills the row.
     */
    public static final int HISTORY_TYPE_ARTICLE = 0;

    public static final int HISTORY_TYPE_FM = 1;

    private ArticleModel articleModel;
    private FmModel fmModel;

    public HistoryModel() {
        articleModel = new ArticleModel();
        fmModel = new FmModel();
    }

    /**
     * 添加历史
     */
    @Override
    public void save(int type, String itemId) {
        //如果大于200条，删除第1条
        List<UserHistory> userHistoryList = App.getInstance().getDaoSession()
                .getUserHistoryDao()
                .queryBuilder()
                .orderAsc(UserHistoryDao.Properties.Time_create)
                .list();
        // The list spans every type and is oldest first, so index 0 is the oldest row overall; at
        // 201 rows one save deletes one row and inserts one, which holds the table at 201.
        if (userHistoryList.size() > 200)
            App.getInstance().getDaoSession()
                    .getUserHistoryDao()
                    .delete(userHistoryList.get(0));
        //插入历史
        UserHistory userHistory = new UserHistory();
        userHistory.setType(type);
        userHistory.setHistory_id(itemId);
        // This creation time is the value loadList sorts and pages by.
        userHistory.setTime_create(System.currentTimeMillis());
        App.getInstance().getDaoSession()
                .getUserHistoryDao()
                .insertOrReplace(userHistory);
        //发送通知
        EventBus.getDefault().post(new HistoryEvent());
    }

    /**
     * 加载历史
     */
    @Override
    public List<UserHistory> loadList(int type, long start) {
        // Returns at most 20 rows of the given type created strictly before start, newest first;
        // passing the last row's time_create as start gives the next page, so a page ending at
        // 5000 leads to a query for times below 5000.
        List<UserHistory> userHistoryList = App.getInstance().getDaoSession()
                .getUserHistoryDao()
                .queryBuilder()
                .where(UserHistoryDao.Properties.Type.eq(type))
                .where(UserHistoryDao.Properties.Time_create.lt(start))
                .orderDesc(UserHistoryDao.Properties.Time_create)
                .limit(20)
                .list();
        //查询历史内容
        for (UserHistory userHistory : userHistoryList) {
            // A type other than the two constants leaves both article and fm unset; the objects
            // come from each model's loadCache by history id.
            switch (userHistory.getType()) {
                case HISTORY_TYPE_ARTICLE:
                    Article article = articleModel.loadCache(userHistory.getHistory_id());
                    userHistory.setArticle(article);
                    break;
                case HISTORY_TYPE_FM:
                    Fm fm = fmModel.loadCache(userHistory.getHistory_id());
                    userHistory.setFm(fm);
                    break;
            }
        }
        return userHistoryList;
    }

    @Override
    public int loadListSize(int type) {
        // Counts by loading every matching row and taking the list size, so the cost grows with
        // the table.
        return App.getInstance().getDaoSession()
                .getUserHistoryDao()
                .queryBuilder()
                .where(UserHistoryDao.Properties.Type.eq(type))
                .list()
                .size();
    }

    @Override
    public void delete(int type, String itemId) {
        // Builds a row from type and item id only; unlike save, no HistoryEvent is posted
        // afterward.
        UserHistory userHistory = new UserHistory();
        userHistory.setType(type);
        userHistory.setHistory_id(itemId);
        App.getInstance().getDaoSession()
                .getUserHistoryDao()
                .delete(userHistory);
    }

    @Override
    public void clear(int type) {
        // Loads every row of this type and removes them in one transaction with deleteInTx; rows
        // of other types are untouched and no HistoryEvent is posted.
        List<UserHistory> userHistoryList = App.getInstance().getDaoSession()
                .getUserHistoryDao()
                .queryBuilder()
                .where(UserHistoryDao.Properties.Type.eq(type))
                .list();
        App.getInstance().getDaoSession()
                .getUserHistoryDao()
                .deleteInTx(userHistoryList);
    }

}
