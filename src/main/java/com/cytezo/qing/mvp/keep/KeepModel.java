/*
 * Persists positions as delimited id strings in preferences and rebuilds them by loading each id
 * from the article or FM cache. Per-module keep lists live under KEY_PREFERENCE plus the module
 * key. One shared play-list entry holds either articles or FM items, marked by a leading type tag.
 * Ids whose cached record is missing are dropped when rebuilding, so returned lists can be shorter
 * than what was saved.
 */
package com.cytezo.qing.mvp.keep;

import android.text.TextUtils;

import com.cytezo.qing.data.bean.KeepPlayListBean;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.fm.FmModel;
import com.cytezo.qing.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class KeepModel implements KeepContract.Model {
    /**
     * Joined with the module key, giving each module its own preference entry.
     */
    public static final String KEY_PREFERENCE = "KEY_PROGRAM_KEEP_LIST_";
    /**
     * One entry shared by both play-list overloads, so saving one kind overwrites the other.
     */
    private static final String KEY_PLAY_LIST = "KEY_LAST_PLAY_LIST";

    private ArticleModel articleModel = new ArticleModel();
    private FmModel fmModel = new FmModel();

    /**
     * Stored as: current_article_id#article_id,article_id,...
     */
    @Override
    public void saveKeepList(String moduleKey, List<Article> articleList, Article article) {
        // For current article a3 and list a1, a2 this writes "a3#a1,a2,"; the trailing comma is
        // harmless because String.split drops trailing empty strings.
        StringBuilder stringBuilder = new StringBuilder(article.getId() + "#");
        for (Article item : articleList) {
            stringBuilder.append(item.getId()).append(",");
        }
        PreferenceUtil.putString(KEY_PREFERENCE + moduleKey, stringBuilder.toString());
    }

    @Override
    public Article loadKeep(String moduleKey) {
        String result = PreferenceUtil.getString(KEY_PREFERENCE + moduleKey);
        if (!TextUtils.isEmpty(result)) {
            // Only the part before '#' is used; an empty value after clearKeepList, or one that
            // does not split into exactly two parts, yields null.
            String[] articleInfo = result.split("#");
            if (articleInfo.length == 2) {
                return articleModel.loadCache(articleInfo[0]);
            }
        }
        return null;
    }

    @Override
    public List<Article> loadKeepList(String moduleKey) {
        List<Article> articleList = new ArrayList<>();
        String result = PreferenceUtil.getString(KEY_PREFERENCE + moduleKey);
        if (!TextUtils.isEmpty(result)) {
            String[] articleIds = result.split("#");
            if (articleIds.length == 2) {
                //article exist
                String[] ids = articleIds[1].split(",");
                for (String id : ids) {
                    Article article = articleModel.loadCache(id);
                    if (article != null) {
                        articleList.add(article);
                    }
                }
            }
        }
        return articleList;
    }

    @Override
    public void clearKeepList(String moduleKey) {
        // Writes an empty string rather than removing the key; both loaders treat an empty value
        // as no list.
        PreferenceUtil.putString(KEY_PREFERENCE + moduleKey, "");
    }

    @Override
    public void savePlayList(List<Article> articleList, Article article) {
        // The tag "0" marks an article play list: current a3 with list a1, a2 is stored as
        // "0#a3#a1,a2,".
        StringBuilder stringBuilder = new StringBuilder("0#" + article.getId() + "#");
        for (Article item : articleList) {
            stringBuilder.append(item.getId()).append(",");
        }
        PreferenceUtil.putString(KEY_PLAY_LIST, stringBuilder.toString());
    }

    @Override
    public void savePlayList(List<Fm> fmList, Fm fm) {
        // The tag "1" marks an FM play list, laid out the same way as the article form.
        StringBuilder stringBuilder = new StringBuilder("1#" + fm.getId() + "#");
        for (Fm item : fmList) {
            stringBuilder.append(item.getId()).append(",");
        }
        PreferenceUtil.putString(KEY_PLAY_LIST, stringBuilder.toString());
    }

    @Override
    public KeepPlayListBean loadPlayList() {
        // Both lists are attached empty up front, so callers always get non-null lists; article
        // and fm stay unset unless found.
        KeepPlayListBean bean = new KeepPlayListBean();
        List<Article> articleList = new ArrayList<>();
        List<Fm> fmList = new ArrayList<>();
        bean.setArticleList(articleList);
        bean.setFmList(fmList);
        String result = PreferenceUtil.getString(KEY_PLAY_LIST);
        if (!TextUtils.isEmpty(result)) {
            String[] play = result.split("#");
            // The tag picks which cache to read; an unknown tag, or a value that does not split
            // into three parts, returns the empty bean.
            if (play.length == 3) {
                if (play[0].equals("0")) {
                    Article article = articleModel.loadCache(play[1]);
                    // Can be null if the current article is no longer in the cache.
                    bean.setArticle(article);

                    String[] articleIds = play[2].split(",");
                    for (String id : articleIds) {
                        Article item = articleModel.loadCache(id);
                        if (item != null) {
                            articleList.add(item);
                        }
                    }
                } else if (play[0].equals("1")) {
                    Fm fm = fmModel.loadCache(play[1]);
                    bean.setFm(fm);
                    String[] fmIds = play[2].split(",");
                    for (String id : fmIds) {
                        Fm item = fmModel.loadCache(id);
                        if (item != null) {
                            fmList.add(item);
                        }
                    }
                }
            }
        }
        return bean;
    }
}
