/*
 * Declares the user screen's contract: the presenter loads subscriptions and recent history, and
 * the view receives either the subscribed programs or a history count with the latest article's
 * program and latest fm.
 */
package com.cytezo.qing.mvp.user;

import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface UserContract {

    interface Presenter {

        void loadSubscribe();

        void loadHistory();

    }

    interface View extends BaseView {

        void onSubscribe(List<Program> list);

        void onHistory(int size, Program articleProgram, Fm fm);

        @Override
        void onError(Throwable e);

    }

    interface Model {

    }

}
