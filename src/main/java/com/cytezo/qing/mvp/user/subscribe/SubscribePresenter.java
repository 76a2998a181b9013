/*
 * Links the subscription View to SubscribeModel and, after each insert or delete, posts a
 * SubscribeEvent on the default EventBus so other subscribers can reload.
 */
package com.cytezo.qing.mvp.user.subscribe;

import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserSubscribe;
import com.cytezo.qing.data.event.SubscribeEvent;
import com.cytezo.qing.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscribePresenter extends BasePresenter<SubscribeContract.View>
        implements SubscribeContract.Presenter {

    private SubscribeModel model;

    public SubscribePresenter() {
        model = new SubscribeModel();
    }

    @Override
    public void insert(UserSubscribe userSubscribe) {
        // With no attached view nothing is written and no event is posted.
        if (!isViewAttached())
            return;
        model.insert(userSubscribe);
        mView.onSubscribeInsert();
        // The event goes out after the view callback, once the model's write has returned.
        EventBus.getDefault().post(new SubscribeEvent());
    }

    @Override
    public void delete(long id) {
        if (!isViewAttached())
            return;
        model.delete(id);
        mView.onSubscribeDelete();
        EventBus.getDefault().post(new SubscribeEvent());
    }

    @Override
    public void load(String programId) {
        UserSubscribe userSubscribe = model.load(programId);
        mView.onSubscribe(userSubscribe);
    }

    @Override
    public void loadSubscribeList(long start) {
        // Pages are fixed at 20 programs; start is exclusive, so a first page needs a value above
        // every stored creation time.
        List<Program> programList = model.loadList(start, 20);
        mView.onSubscribeList(programList);
    }
}
