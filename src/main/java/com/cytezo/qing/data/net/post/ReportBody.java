/*
 * Holds four strings for a report, each set by its own setter and null until set; the class offers
 * no getters.
 */
package com.cytezo.qing.data.net.post;

/**
 * 上报内容
 */
public class ReportBody {

    private String article_id;
    private String title;
    private String description;
    private String contact;

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
