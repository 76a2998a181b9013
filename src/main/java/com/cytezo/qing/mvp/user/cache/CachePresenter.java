/*
 * Turns CacheModel's rows into the lists each cache screen shows, joining them with cached
 * articles and programs and passing results to the attached view synchronously. Rows whose article
 * or program is not in the local cache are dropped from the joined lists. delete removes each
 * article's files and then its row, which posts a delete event, before telling the view.
 */
package com.cytezo.qing.mvp.user.cache;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.res.Series;
import com.cytezo.qing.data.bean.user.UserCache;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.util.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CachePresenter extends BasePresenter<CacheContract.View> implements CacheContract.Presenter {

    private CacheModel model = new CacheModel();

    private ProgramModel programModel = new ProgramModel();

    private ArticleModel articleModel = new ArticleModel();

    @Override
    public void loadListByArticle() {
        if (!isViewAttached()) return;
        List<UserCache> list = new ArrayList<>();

        // Finished caches only, already newest first; that order carries through to the view.
        for (UserCache userCache : model.queryByTime()) {
            Article article = articleModel.loadCache(userCache.getArticle_id());
            if (article != null) {
                userCache.setArticle(article);
                list.add(userCache);
            }
        }

        mView.onArticleList(list);
    }

    @Override
    public void loadListByProgram() {
        if (!isViewAttached()) return;
        List<Program> list = new ArrayList<>();

        // Groups finished rows by program with a linear search over the programs found so far,
        // counting rows in count_item. Programs keep the order of their newest cached article:
        // rows for programs A, B, A give [A with 2, B with 1].
        for (UserCache userCache : model.queryByTime()) {
            boolean isHaveProgram = false;
            for (Program program : list) {
                if (program.getId().equals(userCache.getProgram_id())) {
                    program.setCount_item(program.getCount_item() + 1);
                    isHaveProgram = true;
                    break;
                }
            }
            if (!isHaveProgram) {
                // Each program is loaded once and its count is set to 1 here, overwriting whatever
                // count_item the cached program held.
                Program program = programModel.loadCache(userCache.getProgram_id());
                if (program != null) {
                    program.setCount_item(1);
                    list.add(program);
                }
            }
        }

        mView.onProgramList(list);
    }

    @Override
    public void loadListFromProgram(String program_id, String series_id) {
        if (!isViewAttached()) return;
        boolean isAll = false;
        // An is_all value of 1 keeps every cached article of the program. A missing series or any
        // other value keeps only articles whose series_id matches.
        Series series = App.getInstance().getDaoSession().getSeriesDao().load(series_id);
        if (series != null) {
            if (series.getIs_all() == 1) {
                isAll = true;
            }
        }

        List<UserCache> list = new ArrayList<>();

        for (UserCache userCache : model.queryByProgramSortTime(program_id)) {
            Article article = articleModel.loadCache(userCache.getArticle_id());
            if (article != null) {
                if (isAll || article.getSeries_id().equals(series_id)) {
                    userCache.setArticle(article);
                    list.add(userCache);
                }
            }
        }
        // Re-sorts by the article's order_no, highest first, replacing the query's time order;
        // order numbers 3, 7, 5 come out as 7, 5, 3.
        Collections.sort(list, (o1, o2) -> Long.compare(o2.getArticle().getOrder_no(), o1.getArticle().getOrder_no()));

        mView.onArticleListFromProgram(list);
    }

    @Override
    public void loadListByDownload() {
        if (!isViewAttached()) return;
        // Download rows are passed as stored, without attaching their articles.
        List<UserCache> list = model.queryDownload();
        mView.onDownloadList(list);
    }

    @Override
    public void delete(List<Article> list) {
        if (!isViewAttached()) return;
        for (Article article : list) {
            // Files go first, then the row; CacheModel.delete posts a delete event only for
            // articles that still had a row.
            FileUtil.deleteDir(FileUtil.getFile(article.getProgram_id(), article.getId()));
            model.delete(article.getId());
        }
        mView.onDelete();
    }

}
