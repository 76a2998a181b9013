/*
 * Declares the three roles of the history screen: a Model that stores and pages history rows per
 * type, a Presenter that the screen calls with a type and a time cursor, and a View that receives
 * pages and clear results.
 */
package com.cytezo.qing.mvp.user.history;

import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface HistoryContract {

    interface Model {

        void save(int type, String itemId);

        List<UserHistory> loadList(int type, long start);

        int loadListSize(int type);

        void delete(int type, String itemId);

        void clear(int type);
    }

    interface Presenter {

        void loadRefresh(int type);

        void loadLoadMore(int type, long start);

        void clear(int type);
    }

    interface View extends BaseView {

        void onError(Throwable throwable);

        void onHistoryList(List<UserHistory> userHistoryList, boolean refresh);

        void onClear();
    }

}
