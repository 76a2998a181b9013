/*
 * Stores program subscriptions in the greenDAO UserSubscribe table and turns a page of them into
 * Program rows read from the Program table, all through the app-wide DaoSession.
 */
package com.cytezo.qing.mvp.user.subscribe;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserSubscribe;
import com.cytezo.qing.data.db.impl.UserSubscribeDao;

import java.util.ArrayList;
import java.util.List;

public class SubscribeModel implements SubscribeContract.Model {

    @Override
    public void insert(UserSubscribe userSubscribe) {
        // insert adds a new row and fails when a row with the same key already exists.
        App.getInstance().getDaoSession()
                .getUserSubscribeDao()
                .insert(userSubscribe);
    }

    @Override
    public void delete(long id) {
        App.getInstance().getDaoSession()
                .getUserSubscribeDao()
                .deleteByKey(id);
    }

    @Override
    public UserSubscribe load(String programId) {
        // Returns null when the program has no subscription; more than one row for the id makes
        // unique() throw.
        return App.getInstance().getDaoSession()
                .getUserSubscribeDao()
                .queryBuilder()
                .where(UserSubscribeDao.Properties.Program_id.eq(programId))
                .unique();
    }

    @Override
    public List<Program> loadList(long start, int size) {
        List<Program> programList = new ArrayList<>();
        // Up to size subscriptions created strictly before start, newest first; because start is
        // exclusive, the next page uses the last row's time_create.
        List<UserSubscribe> userSubscribeList = App.getInstance().getDaoSession()
                .getUserSubscribeDao()
                .queryBuilder()
                .where(UserSubscribeDao.Properties.Time_create.lt(start))
                .orderDesc(UserSubscribeDao.Properties.Time_create)
                .limit(size)
                .list();

        for (UserSubscribe item:userSubscribeList) {
            // load reads by the program's primary key; a subscription with no Program row adds
            // null in its slot, so the list stays the same length as the page.
            Program program = App.getInstance().getDaoSession()
                    .getProgramDao()
                    .load(item.getProgram_id());
            programList.add(program);
        }

        return programList;
    }

}
