/*
 * Data object for a radio station. The seven constructor arguments match the stored fields, and
 * isCollect is a separate flag that callers set after loading. Getters and setters cover every
 * field; the flag's pair is isCollect() and setCollect(). The empty constructor leaves all fields
 * at their defaults.
 */
package com.cytezo.qing.data.bean.res;

/**
 * Radio item. labels is a comma-separated list; url is the stream address.
 */
public class Fm {

    private String id;
    private String title;
    private String subtitle;
    private String cover;
    /**
     * One string; for example "news,music" holds two labels, and this class does not split them.
     */
    private String labels;
    private String url;
    /**
     * Sort position; 0 for an Fm made with the empty constructor.
     */
    private long order_no;

    /**
     * Also false after the empty constructor; only setCollect changes it.
     */
    private boolean isCollect;

    /**
     * isCollect is not stored and stays false until setCollect is called.
     */
    public Fm(String id, String title, String subtitle, String cover, String labels, String url, long order_no) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.cover = cover;
        this.labels = labels;
        this.url = url;
        this.order_no = order_no;
    }

    public Fm() {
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
