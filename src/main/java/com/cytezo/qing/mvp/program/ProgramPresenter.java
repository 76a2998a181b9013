/*
 * Loads a program cache-first: a cached copy is shown at once, then the network fetch replaces the
 * cache and shows the fresh copy, so the view can receive onProgram twice for one load.
 */
package com.cytezo.qing.mvp.program;

import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.net.BaseObserver;
import com.cytezo.qing.data.net.RxScheduler;
import com.cytezo.qing.mvp.BasePresenter;

public class ProgramPresenter extends BasePresenter<ProgramContract.View> implements ProgramContract.Presenter {

    private ProgramModel model = new ProgramModel();

    @Override
    public void load(String programId) {
        if (!isViewAttached())
            return;
        // The cache read runs synchronously on the calling thread, before the request is started.
        Program programCache = model.loadCache(programId);
        if (programCache != null) {
            mView.onProgram(programCache);
        }

        model.load(programId)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<Program>() {

                    @Override
                    public void onSuccess(Program program) {
                        // Saving before notifying matters because saveCache copies the stored
                        // keep_series_id onto this object, so the program the view receives
                        // already carries it.
                        model.saveCache(program);

                        mView.onProgram(program);
                    }

                    @Override
                    public void onError(String msg) {
                        // BaseObserver supplies only a message string, so it is wrapped in a
                        // Throwable for the view's single error callback.
                        mView.onError(new Throwable(msg));
                    }
                });
    }

    @Override
    public void saveKeepSeries(String programId, String seriesId) {
        if (!isViewAttached())
            return;
        model.saveKeepSeries(programId, seriesId);
    }
}
