/*
 * Mutable value object for one notification state: play flag, kind, cover, title and subtitle
 * text, and the timer flag with its remaining-time text, all set through setters and read by
 * whoever builds the notification.
 */
package com.cytezo.qing.player.notify;

/**
 * What the notification shows. type 0 is an article, 1 is FM; NotifyControl builds nothing for
 * any other type.
 */
public class NotifyBean {

    /**
     * Defaults to false until setPlay is called.
     */
    private boolean isPlay;

    /**
     * Defaults to 0, the article case, when never set.
     */
    private int type;

    /**
     * Kept as a string and null until set.
     */
    private String cover;

    private String title;

    /**
     * Null until set, like title and cover.
     */
    private String subTitle;

    /**
     * 是否开启了定时
     */
    private boolean isClocked;

    /**
     * 定时剩余时间
     */
    private String clockStr;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isClocked() {
        return isClocked;
    }

    public void setClocked(boolean clocked) {
        isClocked = clocked;
    }

    public String getClockStr() {
        return clockStr;
    }

    public void setClockStr(String clockStr) {
        this.clockStr = clockStr;
    }
}
