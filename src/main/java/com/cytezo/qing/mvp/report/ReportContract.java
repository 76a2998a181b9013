/*
 * Declares the report flow: the model sends an article id, title, description and contact as one
 * request and returns an observable of BaseEntity<String>; the view hears onReport on success or
 * onError on failure.
 */
package com.cytezo.qing.mvp.report;

import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.mvp.BaseView;

import io.reactivex.Observable;

public interface ReportContract {


    interface View extends BaseView {

        void onReport();

        void onError(Throwable throwable);

    }

    interface Presenter {

        void report(String articleId, String title, String description, String contact);

    }

    interface Model {

        Observable<BaseEntity<String>> report(String articleId, String title, String description, String contact);

    }

}
