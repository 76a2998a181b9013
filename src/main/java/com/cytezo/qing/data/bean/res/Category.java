package com.cytezo.qing.data.bean.res;

import java.util.List;

/**
 * Library category. itemList is not stored with the category: its items have their own table
 * and are attached again by category_id.
 */
public class Category {

    private String id;
    private String title;
    private String subtitle;
    private String cover;
    private long order_no;

    private List<CategoryItem> itemList;

    /**
     * itemList is not a constructor argument and stays null until setItemList is called.
     */
    public Category(String id, String title, String subtitle, String cover, long order_no) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.cover = cover;
        this.order_no = order_no;
    }

    public Category() {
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

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    public List<CategoryItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<CategoryItem> itemList) {
        this.itemList = itemList;
    }
}
