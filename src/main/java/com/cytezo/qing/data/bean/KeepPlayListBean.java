/*
 * Holds the saved playlist as four plain fields with a getter and setter each: an article list
 * with its current article and an fm list with its current fm. The class itself does not check
 * which pair is filled.
 */
package com.cytezo.qing.data.bean;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;

import java.util.List;

/**
 * Last play list: either articles with the current article or fm items with the current fm.
 */
public class KeepPlayListBean {

    private List<Article> articleList;
    /**
     * The article to resume within articleList.
     */
    private Article article;
    private List<Fm> fmList;
    /**
     * The fm item to resume within fmList.
     */
    private Fm fm;

    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public List<Fm> getFmList() {
        return fmList;
    }

    public void setFmList(List<Fm> fmList) {
        this.fmList = fmList;
    }

    public Fm getFm() {
        return fm;
    }

    public void setFm(Fm fm) {
        this.fm = fm;
    }
}
