/*
 * Fetches discover-screen data from the server and caches it locally. Banners go into a database
 * table that is wiped and rewritten on each save; for article banners, the linked program and
 * article are also stored through ProgramModel and ArticleModel. For hot FMs, programs and
 * articles, only the list of ids is cached, as a comma-joined string in preferences under one key
 * per section. Each cache-read method splits that string back into ids, and the presenter resolves
 * them through the matching models.
 */
package com.cytezo.qing.mvp.discover;

import android.text.TextUtils;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.discover.Banner;
import com.cytezo.qing.data.bean.discover.HotArticle;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.db.impl.BannerDao;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.data.net.RetrofitClient;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.util.PreferenceUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverModel implements DiscoverContract.Model {

    /**
     * Banner type codes checked by saveBannerCache; only BANNER_ARTICLE makes it store a linked
     * program and article.
     */
    public static final int BANNER_WEB_INNER = 0;
    public static final int BANNER_WEB_OUTSIDE = 1;
    public static final int BANNER_PROGRAM = 2;
    public static final int BANNER_ARTICLE = 3;
    /**
     * Preference keys, one per section whose id list is cached.
     */
    private static final String SP_HOT_FM = "SP_HOT_FM";
    private static final String SP_HOT_PROGRAM = "SP_HOT_PROGRAM";
    private static final String SP_HOT_ARTICLE = "SP_HOT_ARTICLE";

    private ProgramModel programModel;
    private ArticleModel articleModel;

    public DiscoverModel() {
        programModel = new ProgramModel();
        articleModel = new ArticleModel();
    }

    @Override
    public Observable<BaseEntity<List<Banner>>> loadBanner() {
        return RetrofitClient.getInstance().getApi().fetchBanner();
    }

    @Override
    public void saveBannerCache(List<Banner> bannerList) {
        // banner
        App.getInstance().getDaoSession().getBannerDao().deleteAll();
        // deleteAll just above leaves the table holding only the latest server list, so banners
        // removed upstream disappear from the cache.
        App.getInstance().getDaoSession().getBannerDao().insertInTx(bannerList);

        // program、article
        for (Banner banner : bannerList) {
            // The switch has no default, so a type outside the four codes falls through and stores
            // nothing extra.
            switch (banner.getType()) {
                case BANNER_WEB_INNER:
                case BANNER_WEB_OUTSIDE:
                case BANNER_PROGRAM:
                    break;
                case BANNER_ARTICLE:
                    // An article banner carries both its article and its program; each is cached
                    // through its own model.
                    programModel.saveCache(banner.getProgram());
                    articleModel.saveCache(banner.getArticle());
                    break;
            }
        }
    }

    @Override
    public List<Banner> loadBannerCache() {
        // Banners are returned with the highest Order_no first, unlike channel items, which
        // ChannelModel sorts in ascending order.
        return App.getInstance().getDaoSession().getBannerDao().queryBuilder()
                .orderDesc(BannerDao.Properties.Order_no).list();
    }

    @Override
    public Observable<BaseEntity<List<Fm>>> loadHotFm() {
        return RetrofitClient.getInstance().getApi().fetchHotFm();
    }

    @Override
    public void saveHotFmCache(List<Fm> fmList) {
        // spCache
        StringBuilder fmIds = new StringBuilder();
        // Every id is followed by a comma, so ids 7 and 9 give "7,9,", and an empty list stores an
        // empty string.
        for (Fm fm : fmList) {
            fmIds.append(fm.getId());
            fmIds.append(",");
        }

        PreferenceUtil.putString(SP_HOT_FM, fmIds.toString());
    }

    @Override
    public List<String> loadHotFmCache() {
        List<String> fmIds = new ArrayList<>();
        String fmIdsStr = PreferenceUtil.getString(SP_HOT_FM);
        if (!TextUtils.isEmpty(fmIdsStr)) {
            // split drops trailing empty strings, so "7,9," yields "7" and "9"; the isEmpty check
            // covers a missing or empty value, which split would otherwise turn into one empty id.
            fmIds.addAll(Arrays.asList(fmIdsStr.split(",")));
        }
        return fmIds;
    }

    @Override
    public Observable<BaseEntity<List<Program>>> loadHotProgram() {
        return RetrofitClient.getInstance().getApi().fetchHotProgram();
    }

    @Override
    public void saveHotProgramCache(List<Program> programList) {
        StringBuilder programIds = new StringBuilder();
        for (Program program : programList) {
            programIds.append(program.getId());
            programIds.append(",");
        }

        // Uses the same comma-joined format as the hot FM ids.
        PreferenceUtil.putString(SP_HOT_PROGRAM, programIds.toString());
    }

    @Override
    public List<String> loadHotProgramCache() {
        List<String> programIds = new ArrayList<>();
        String programIdstr = PreferenceUtil.getString(SP_HOT_PROGRAM);
        if (!TextUtils.isEmpty(programIdstr)) {
            // Parsed the same way as the hot FM ids, with the same empty-value check.
            programIds.addAll(Arrays.asList(programIdstr.split(",")));
        }
        return programIds;
    }

    @Override
    public Observable<BaseEntity<List<HotArticle>>> loadHotArticle() {
        return RetrofitClient.getInstance().getApi().fetchHotArticle();
    }

    @Override
    public void saveHotArticleCache(List<HotArticle> hotArticleList) {
        StringBuilder hotArticleIds = new StringBuilder();
        for (HotArticle hotArticle : hotArticleList) {
            // Only the article id is kept; the presenter rebuilds each HotArticle from it and from
            // that article's program id.
            hotArticleIds.append(hotArticle.getArticle().getId());
            hotArticleIds.append(",");
        }

        PreferenceUtil.putString(SP_HOT_ARTICLE, hotArticleIds.toString());
    }

    @Override
    public List<String> loadHotArticleCache() {
        List<String> hotArticleIds = new ArrayList<>();
        String hotArticleIdsStr = PreferenceUtil.getString(SP_HOT_ARTICLE);
        if (!TextUtils.isEmpty(hotArticleIdsStr)) {
            // Same parsing as the other id lists, so an empty or missing value yields an empty
            // list.
            hotArticleIds.addAll(Arrays.asList(hotArticleIdsStr.split(",")));
        }
        return hotArticleIds;
    }
}
