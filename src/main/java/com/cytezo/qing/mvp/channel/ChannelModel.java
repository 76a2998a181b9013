/*
 * Fetches a channel over the network and keeps a local database copy of it, its items and each
 * item's program. saveCache writes the channel, replaces the stored items for that channel id with
 * the fresh list, then hands each item's program to ProgramModel. loadCache reverses this: it
 * reads the channel, rebuilds its item list in ascending Order_no and reattaches programs from
 * ProgramModel by id.
 */
package com.cytezo.qing.mvp.channel;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Channel;
import com.cytezo.qing.data.bean.res.ChannelItem;
import com.cytezo.qing.data.db.impl.ChannelItemDao;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.data.net.RetrofitClient;
import com.cytezo.qing.mvp.program.ProgramModel;

import io.reactivex.Observable;

import java.util.List;

public class ChannelModel implements ChannelContract.Model {

    /**
     * Stores and reads the programs attached to channel items, which are not kept in the item rows
     * themselves.
     */
    private ProgramModel programModel;

    public ChannelModel() {
        programModel = new ProgramModel();
    }

    @Override
    public Observable<BaseEntity<Channel>> load(String channel_id) {
        return RetrofitClient.getInstance().getApi().fetchChannel(channel_id);
    }

    @Override
    public void saveCache(Channel channel) {
        // 因为当前接口返回的channel项已经包含channelItem对象，所以更新channel项也要把channelItem给更新了
        // channel
        App.getInstance().getDaoSession().getChannelDao().insertOrReplace(channel);

        // channelItem
        App.getInstance().getDaoSession().getChannelItemDao().deleteInTx(
                App.getInstance().getDaoSession().getChannelItemDao().queryBuilder().where(
                ChannelItemDao.Properties.Channel_id.eq(channel.getId())).list());
        // The old items for this channel were deleted just above, so items dropped from the
        // server's list do not linger; the new list is written in one transaction.
        App.getInstance().getDaoSession().getChannelItemDao().insertInTx(channel.getItemList());

        // program
        for (ChannelItem channelItem : channel.getItemList()) {
            programModel.saveCache(channelItem.getProgram());
        }
    }

    @Override
    public Channel loadCache(String channel_id) {
        // channel
        Channel channel = App.getInstance().getDaoSession().getChannelDao().load(channel_id);
        // When no channel row exists, null is returned without querying items, and the presenter
        // then skips the cached display.
        if (channel != null) {
            // channelItem
            List<ChannelItem> channelItemList = App.getInstance().getDaoSession().getChannelItemDao().queryBuilder()
                    .where(ChannelItemDao.Properties.Channel_id.eq(channel.getId()))
                    .orderAsc(ChannelItemDao.Properties.Order_no).list();
            // program
            for (ChannelItem channelItem : channelItemList) {
                // Each item's program is looked up by the item's program id and set on the item as
                // ProgramModel returns it.
                channelItem.setProgram(programModel.loadCache(channelItem.getProgram_id()));
            }
            channel.setItemList(channelItemList);
        }
        return channel;
    }
}
