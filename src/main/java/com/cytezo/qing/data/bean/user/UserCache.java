package com.cytezo.qing.data.bean.user;

import com.cytezo.qing.data.bean.res.Article;

/**
 * Download record of one article. article_id is the key, so saving a record for the same article
 * again replaces it. state 0 done, 1 downloading, 2 failed.
 */
public class UserCache {

    private String article_id;
    private String program_id;
    private int state;
    private long size;
    private long time_create;

    private Article article;

    /**
     * article is not stored and stays null until setArticle is called.
     */
    public UserCache(String article_id, String program_id, int state, long size, long time_create) {
        this.article_id = article_id;
        this.program_id = program_id;
        this.state = state;
        this.size = size;
        this.time_create = time_create;
    }

    public UserCache() {
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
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
}
