package com.cytezo.qing.data.bean.res;

import java.util.List;

/**
 * Channel: a titled list of programs. itemList is stored in its own table, not with the channel.
 */
public class Channel {

    private String id;
    private String title;

    private List<ChannelItem> itemList;

    /**
     * itemList is not a constructor argument and stays null until setItemList is called.
     */
    public Channel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public Channel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ChannelItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ChannelItem> itemList) {
        this.itemList = itemList;
    }
}
