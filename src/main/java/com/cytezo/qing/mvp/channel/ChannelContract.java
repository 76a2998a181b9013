/*
 * Declares the view, presenter and model roles for showing one channel: the presenter asks the
 * model to fetch or cache a Channel by id and passes the result or failure to the view.
 */
package com.cytezo.qing.mvp.channel;

import com.cytezo.qing.data.bean.res.Channel;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.mvp.BaseView;

import io.reactivex.Observable;

public interface ChannelContract {

    interface View extends BaseView {
        void onChannel(Channel channel);
        void onError(Throwable throwable);
    }

    interface Presenter {
        void load(String channel_id);
    }

    interface Model {
        Observable<BaseEntity<Channel>> load(String channel_id);
        void saveCache(Channel channel);
        Channel loadCache(String channel_id);
    }

}
