package com.cytezo.qing.data.bean.user;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;

/**
 * Listening history entry. history_id is the article or fm id and also the key, so playing the
 * same item again replaces its entry. type 0 article, 1 fm.
 */
public class UserHistory {

    private String history_id;
    private int type;
    private long time_create;

    private Article article;
    private Fm fm;

    /**
     * article and fm are not stored and stay null until their setters are called.
     */
    public UserHistory(String history_id, int type, long time_create) {
        this.history_id = history_id;
        this.type = type;
        this.time_create = time_create;
    }

    public UserHistory() {
    }

    public String getHistory_id() {
        return history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime_create() {
        return time_create;
    }

    public void setTime_create(long time_create) {
        this.time_create = time_create;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public Fm getFm() {
        return fm;
    }

    public void setFm(Fm fm) {
        this.fm = fm;
    }
}
