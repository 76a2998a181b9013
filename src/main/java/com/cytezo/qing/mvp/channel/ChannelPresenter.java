/*
 * Shows a channel in two steps: any cached copy goes to the view at once, then, if the device is
 * online, the server copy is fetched off the main thread, saved to the cache and sent to the view
 * again. A detached view ends the call before any work, and the request is tied to the view's
 * lifecycle through bindAutoDispose.
 */
package com.cytezo.qing.mvp.channel;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Channel;
import com.cytezo.qing.data.net.BaseObserver;
import com.cytezo.qing.data.net.RxScheduler;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.util.NetUtil;

public class ChannelPresenter extends BasePresenter<ChannelContract.View> implements ChannelContract.Presenter {

    private ChannelModel model;

    public ChannelPresenter() {
        model = new ChannelModel();
    }

    @Override
    public void load(String channel_id) {
        if (!isViewAttached()) {
            return;
        }
        Channel channel = model.loadCache(channel_id);
        if (channel != null) {
            mView.onChannel(channel);
        }

        if (!NetUtil.isOnline(App.getInstance())) {
            // When offline, the cached copy, if there is one, is all the view gets; no error is
            // reported.
            return;
        }

        model.load(channel_id).compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<Channel>() {
                    @Override
                    public void onSuccess(Channel data) {
                        // 网络数据保存到数据库
                        model.saveCache(data);

                        mView.onChannel(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // The observer's message string is wrapped in a Throwable to fit the
                        // view's error callback.
                        mView.onError(new Throwable(msg));
                    }
                });
    }
}
