/*
 * Declares the program screen's contract: the model fetches a Program over the network, caches it
 * with its series, and stores a kept series id per program, which the presenter reads before and
 * writes after each fetch.
 */
package com.cytezo.qing.mvp.program;

import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.mvp.BaseView;

import io.reactivex.Observable;

public interface ProgramContract {


    interface View extends BaseView {

        void onProgram(Program program);

        void onError(Throwable throwable);

    }

    interface Presenter {

        void load(String programId);

        void saveKeepSeries(String programId, String seriesId);

    }

    interface Model {

        Observable<BaseEntity<Program>> load(String programId);

        void saveCache(Program program);

        Program loadCache(String programId);

        void saveKeepSeries(String programId, String seriesId);

    }

}
