/*
 * Serves articles from the REST API and keeps a local greenDAO copy in sync with it. Network calls
 * return observables for the presenter to subscribe to, while cache methods run synchronously on
 * the shared DAO session. Saving a page first deletes cached rows in its order_no range that the
 * page lacks, then upserts the page keeping stored keep times. Reads reattach the parent program
 * and mark articles whose media file exists on disk as downloaded.
 */
package com.cytezo.qing.mvp.article;

import android.text.TextUtils;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Series;
import com.cytezo.qing.data.db.impl.ArticleDao;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.data.net.RetrofitClient;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.mvp.user.cache.CacheModel;
import com.cytezo.qing.util.FileUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ArticleModel implements ArticleContract.Model {

    /**
     * Supplies the parent program attached to articles on save and read.
     */
    private ProgramModel programModel = new ProgramModel();
    /**
     * Holds download records; rebuild consults it for downloaded articles.
     */
    private CacheModel cacheModel = new CacheModel();

    @Override
    public Observable<BaseEntity<Article>> load(String articleId) {
        return RetrofitClient.getInstance().getApi().fetchArticle(articleId);
    }

    @Override
    public Observable<BaseEntity<List<Article>>> loadList(String programId, String seriesId, long orderNo) {
        return RetrofitClient.getInstance().getApi().fetchArticleList(programId, seriesId,orderNo);
    }

    @Override
    public void saveCacheUnderOrderNoSort(final String programId, final String seriesId, List<Article> list, final boolean refresh) {
        if (list.isEmpty()) {
            return;
        }
        // The page may be ascending or descending; the range spans its first and last order_no
        // either way. Example: a refresh page ordered 900..700 gives 700 to the current time, so
        // cached rows newer than the page are checked too.
        long orderNoStart, orderNoEnd;
        if (list.get(0).getOrder_no() < list.get(list.size() - 1).getOrder_no()) {
            orderNoStart = list.get(0).getOrder_no();
            orderNoEnd = list.get(list.size() - 1).getOrder_no();
            if (refresh) {
                orderNoStart = 0;
            }
        } else {
            orderNoStart = list.get(list.size() - 1).getOrder_no();
            orderNoEnd = list.get(0).getOrder_no();
            if (refresh) {
                orderNoEnd = System.currentTimeMillis();
            }
        }
        Series series = App.getInstance().getDaoSession().getSeriesDao().load(seriesId);
        // For a series flagged is_all the scope is the whole program rather than one series; an
        // unknown series id counts as not is_all.
        boolean isAll = series != null && series.getIs_all() == 1;
        QueryBuilder<Article> queryBuilder = App.getInstance().getDaoSession().getArticleDao().queryBuilder()
                .where(ArticleDao.Properties.Program_id.eq(programId));
        if (!isAll) {
            queryBuilder = queryBuilder.where(ArticleDao.Properties.Series_id.eq(seriesId));
        }
        List<Article> cacheList = queryBuilder
                .where(ArticleDao.Properties.Order_no.ge(orderNoStart),
                        ArticleDao.Properties.Order_no.le(orderNoEnd))
                .orderDesc(ArticleDao.Properties.Order_no)
                .list();
        // Removes cached rows in this scope and range whose id is absent from the page; rows
        // outside the range are untouched.
        for (Article article : cacheList) {
            boolean exist = false;
            // 若缓存的旧数据在服务器没找到就删除
            for (Article item : list) {
                if (article.getId().equals(item.getId())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                App.getInstance().getDaoSession().getArticleDao().delete(article);
            }
        }
        // Saving one by one lets saveCache carry over each row's keep time.
        for (Article item : list) {
            saveCache(item);
        }
    }

    @Override
    public void saveCache(Article article) {
        // insertOrReplace overwrites the whole row, so a known row's keep time is copied from the
        // stored copy first; new rows keep the value on the passed article.
        Article cache = App.getInstance().getDaoSession().getArticleDao().load(article.getId());
        if (cache != null) {
            article.setKeep_time(cache.getKeep_time());
            // 重要：同步父级
            article.setProgram(programModel.loadCache(article.getProgram_id()));
        }
        App.getInstance().getDaoSession().getArticleDao().insertOrReplace(article);
    }

    @Override
    public Article loadCache(String articleId) {
        Article article = App.getInstance().getDaoSession().getArticleDao().load(articleId);
        if (article != null) {
            rebuild(article);
        }
        return article;
    }

    @Override
    public List<Article> loadCacheList(String programId, String seriesId, long orderNo) {
        Series series = App.getInstance().getDaoSession().getSeriesDao().load(seriesId);
        boolean isAll = series != null && series.getIs_all() == 1;
        QueryBuilder<Article> queryBuilder = App.getInstance().getDaoSession().getArticleDao()
                .queryBuilder();
        queryBuilder = queryBuilder.where(ArticleDao.Properties.Program_id.eq(programId));
        if (!isAll) {
            queryBuilder = queryBuilder.where(ArticleDao.Properties.Series_id.eq(seriesId));
        }
        // Pages of up to 20, strictly below orderNo, newest first; passing the previous page's
        // last order_no returns the next page.
        List<Article> list = queryBuilder.where(ArticleDao.Properties.Order_no.lt(orderNo))
                .orderDesc(ArticleDao.Properties.Order_no)
                .limit(20)
                .list();
        for (Article bean : list) {
            rebuild(bean);
        }
        return list;
    }

    /**
     * Fills in the parent program and, when the media file exists, the download flag.
     */
    private void rebuild(Article article) {
        // 同步父级
        article.setProgram(programModel.loadCache(article.getProgram_id()));
        // 检查是否已下载
        File contentFile = FileUtil.getFile(article.getProgram_id(), article.getId());
        File[] list = contentFile.listFiles();
        boolean download = false;
        if (!TextUtils.isEmpty(article.getMedia_url())) {
            File infoFile = FileUtil.getFile(article.getProgram_id(), article.getId(),
                    article.getMedia_url());
            // Downloaded only when the content directory can be listed and the file for this media
            // URL exists.
            download = list != null && infoFile.exists();
        }
        if (download) {
            article.setDownload(true);
            // Only downloaded articles without a cacheModel entry go through reloadFromUnload.
            if (cacheModel.load(article.getId()) == null) {
                cacheModel.reloadFromUnload(article.getProgram_id(), article.getId());
            }
        }
    }

    @Override
    public void saveKeepTime(Article article, long keepTime) {
        // Values below 15000 are ignored, leaving both the article and the stored row unchanged.
        if (keepTime >= 15000L) {
            article.setKeep_time(keepTime);
            App.getInstance().getDaoSession().getArticleDao().insertOrReplace(article);
        }
    }
}
