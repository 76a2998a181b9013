/*
 * Declares the roles for program subscriptions: a Model that adds, removes, finds by program id
 * and pages subscriptions as Program objects, a Presenter driving those actions, and a View
 * receiving the results.
 */
package com.cytezo.qing.mvp.user.subscribe;

import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserSubscribe;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface SubscribeContract {

    interface Model {

        void insert(UserSubscribe userSubscribe);

        void delete(long id);

        UserSubscribe load(String programId);

        /**
         * start is an exclusive creation-time cursor and size is the page length.
         */
        List<Program> loadList(long start, int size);

    }

    interface Presenter {

        void insert(UserSubscribe userSubscribe);

        void delete(long id);

        void load(String programId);

        void loadSubscribeList(long start);

    }

    interface View extends BaseView {

        void onError(Throwable throwable);

        void onSubscribeInsert();

        void onSubscribeDelete();

        void onSubscribeList(List<Program> programList);

        void onSubscribe(UserSubscribe userSubscribe);

    }

}
