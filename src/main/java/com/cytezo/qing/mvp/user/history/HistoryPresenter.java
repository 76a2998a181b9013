/*
 * Connects the history View to HistoryModel: each call first checks that a view is attached, then
 * runs the model directly on the caller's thread and passes the result to the view.
 */
package com.cytezo.qing.mvp.user.history;

import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.mvp.BasePresenter;

import java.util.List;

public class HistoryPresenter extends BasePresenter<HistoryContract.View>
        implements HistoryContract.Presenter {

    private HistoryModel model;

    public HistoryPresenter() {
        model = new HistoryModel();
    }

    @Override
    public void loadRefresh(int type) {
        // With no attached view the call returns before any query runs.
        if (!isViewAttached())
            return;
        // The cursor just past the current time makes the first page the newest 20 entries,
        // including a play saved in this same millisecond.
        List<UserHistory> userHistoryList = model.loadList(type, System.currentTimeMillis() + 1);
        mView.onHistoryList(userHistoryList, true);
    }

    @Override
    public void loadLoadMore(int type, long lastTimeCreate) {
        if (!isViewAttached())
            return;
        // lastTimeCreate is the creation time of the oldest row shown; false tells the view this
        // page comes after the ones it already has.
        List<UserHistory> userHistoryList = model.loadList(type, lastTimeCreate);
        mView.onHistoryList(userHistoryList, false);
    }

    @Override
    public void clear(int type) {
        if (!isViewAttached())
            return;
        // Rows are removed only while a view is attached, and onClear is called after the model
        // returns.
        model.clear(type);
        mView.onClear();
    }

}
