/*
 * Plain data object whose nine-argument constructor fills the fields kept in the banner table.
 * program and article are reachable only through their setters. The no-argument constructor leaves
 * every field at its Java default, so type reads 0 and order_no 0 until set. Each field has a
 * getter and setter, named after the field as it stands, underscores included.
 */
package com.cytezo.qing.data.bean.discover;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;

/**
 * Home banner from the server, cached in its own table. type 0 opens link in the app, 1 opens
 * link outside, 2 opens the program whose id is link, 3 carries program and article.
 */
public class Banner {

    private String id;
    /**
     * A banner made with the no-argument constructor has type 0 until setType is called.
     */
    private int type;
    private String title;
    private String subtitle;
    /**
     * Read according to type: an address for types 0 and 1, a program id for type 2.
     */
    private String link;
    private String cover;
    private String label;
    /**
     * Kept as the server sends it; this class does not parse the colour.
     */
    private String label_color;
    /**
     * Sort position among banners; a long, so it is 0 when never set.
     */
    private long order_no;

    /**
     * Type 3 banners carry this together with article; nothing in this class requires it for the
     * other types.
     */
    private Program program;
    private Article article;

    /**
     * Sets only the stored fields. program and article are not stored and stay null.
     */
    public Banner(String id, int type, String title, String subtitle, String link, String cover, String label, String label_color, long order_no) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.cover = cover;
        this.label = label;
        this.label_color = label_color;
        this.order_no = order_no;
    }

    /**
     * Leaves every field at its default: null strings and objects, type 0 and order_no 0.
     */
    public Banner() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }
}
