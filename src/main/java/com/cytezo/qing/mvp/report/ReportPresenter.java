/*
 * Submits a report through ReportModel, composed with RxScheduler.Obs_io_main, and passes the
 * outcome to the attached view, with the subscription bound through bindAutoDispose.
 */
package com.cytezo.qing.mvp.report;

import com.cytezo.qing.data.net.BaseObserver;
import com.cytezo.qing.data.net.RxScheduler;
import com.cytezo.qing.mvp.BasePresenter;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter {

    private ReportModel model = new ReportModel();

    @Override
    public void report(String articleId, String title, String description, String contact) {
        // With no attached view, no request is sent at all.
        if (!isViewAttached())
            return;
        model.report(articleId, title, description, contact)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onSuccess(String msg) {
                        // The returned message string is discarded; the view learns only that the
                        // report succeeded.
                        mView.onReport();
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors arrive as a message and are wrapped in a Throwable for onError.
                        mView.onError(new Throwable(msg));
                    }
                });
    }

}
