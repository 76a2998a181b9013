/*
 * Links one article, by its string id, to a collect directory through dir_id and gives it an
 * order_no. The id is a nullable Long, while dir_id is a primitive long that defaults to 0. This
 * is a plain holder with no Parcel form.
 */
package com.cytezo.qing.data.bean.user;

public class UserCollectFile {

    private Long id;
    private long dir_id;
    private String article_id;
    private long order_no;

    public UserCollectFile(Long id, long dir_id, String article_id, long order_no) {
        this.id = id;
        this.dir_id = dir_id;
        this.article_id = article_id;
        this.order_no = order_no;
    }

    /**
     * Leaves id and article_id null and both longs 0.
     */
    public UserCollectFile() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDir_id() {
        return dir_id;
    }

    public void setDir_id(long dir_id) {
        this.dir_id = dir_id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }
}
