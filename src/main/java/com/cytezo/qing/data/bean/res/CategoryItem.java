/*
 * Data object for one category entry. The full constructor sets all eight fields, and the empty
 * one leaves them at their defaults. Each field has a getter and setter. category_id links the
 * entry to its Category, and type decides whether channel_id or program_id is the target.
 */
package com.cytezo.qing.data.bean.res;

/**
 * Entry of a category. type 0 leads to the channel channel_id, type 1 to the program program_id.
 */
public class CategoryItem {

    private String id;
    /**
     * Matches Category.getId; entries are grouped by this value to rebuild a category's itemList.
     */
    private String category_id;
    private String title;
    private String cover;
    /**
     * An entry made with the empty constructor has type 0, so it reads as a channel entry before
     * channel_id is set.
     */
    private int type;
    private String channel_id;
    private String program_id;
    /**
     * Sort position among entries of the same category; 0 when unset.
     */
    private long order_no;

    public CategoryItem(String id, String category_id, String title, String cover, int type, String channel_id, String program_id, long order_no) {
        this.id = id;
        this.category_id = category_id;
        this.title = title;
        this.cover = cover;
        this.type = type;
        this.channel_id = channel_id;
        this.program_id = program_id;
        this.order_no = order_no;
    }

    public CategoryItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }
}
