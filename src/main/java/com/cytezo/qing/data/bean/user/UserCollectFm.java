/*
 * Records one collected fm_id with an order_no under a nullable Long id. It is a plain holder with
 * getters and setters and no Parcel form, so unlike UserCollectDir it cannot be carried in a
 * Parcel.
 */
package com.cytezo.qing.data.bean.user;

public class UserCollectFm {

    private Long id;
    private String fm_id;
    private long order_no;

    public UserCollectFm(Long id, String fm_id, long order_no) {
        this.id = id;
        this.fm_id = fm_id;
        this.order_no = order_no;
    }

    public UserCollectFm() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFm_id() {
        return fm_id;
    }

    public void setFm_id(String fm_id) {
        this.fm_id = fm_id;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }
}
