/*
 * Backs the program screen with a Retrofit fetch and a greenDAO cache. saveCache writes a fetched
 * program and its series, loadCache rebuilds a cached program with its ordered series, and
 * saveKeepSeries updates one stored program's keep_series_id.
 */
package com.cytezo.qing.mvp.program;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.db.impl.SeriesDao;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.data.net.RetrofitClient;

import io.reactivex.Observable;

public class ProgramModel implements ProgramContract.Model {

    @Override
    public Observable<BaseEntity<Program>> load(String programId) {
        return RetrofitClient.getInstance().getApi().fetchProgram(programId);
    }

    @Override
    public void saveCache(Program program) {
        // A stored keep_series_id is copied onto the incoming program before its row is replaced,
        // so a refresh keeps the locally saved value instead of the fetched one.
        Program keepProgram = App.getInstance().getDaoSession().getProgramDao().load(program.getId());
        if (keepProgram != null) {
            program.setKeep_series_id(keepProgram.getKeep_series_id());
        }

        App.getInstance().getDaoSession().getProgramDao().insertOrReplace(program);
        // Series rows are written in one transaction; when the series list is null the program row
        // is still replaced and existing series rows are left as they are.
        if (program.getSeriesList() != null) {
            App.getInstance().getDaoSession().getSeriesDao().insertOrReplaceInTx(program.getSeriesList());
        }
    }

    @Override
    public Program loadCache(String programId) {
        // Returns null when the program was never cached; the presenter then shows nothing until
        // the fetch succeeds.
        Program program = App.getInstance().getDaoSession().getProgramDao().load(programId);
        if (program == null)
            return null;

        // The series list is rebuilt from rows whose program_id matches, in ascending order_no,
        // and set on the loaded program.
        program.setSeriesList(App.getInstance().getDaoSession().getSeriesDao()
                .queryBuilder()
                .where(SeriesDao.Properties.Program_id.eq(programId))
                .orderAsc(SeriesDao.Properties.Order_no)
                .list());

        return program;
    }

    @Override
    public void saveKeepSeries(String programId, String seriesId) {
        Program program = App.getInstance().getDaoSession().getProgramDao().load(programId);
        // A program that is not cached yet is left alone; no row is created for it.
        if (program == null)
            return;
        program.setKeep_series_id(seriesId);
        App.getInstance().getDaoSession().getProgramDao().save(program);
    }
}
