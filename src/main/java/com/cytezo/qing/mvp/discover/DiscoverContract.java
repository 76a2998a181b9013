/*
 * Declares the roles for the discover screen's four sections: banners, hot FMs, hot programs and
 * hot articles. For each section the model offers a network fetch plus a cache save and read.
 * Banners are cached as whole objects, while the other three read back only id strings, which the
 * presenter turns into objects through other models.
 */
package com.cytezo.qing.mvp.discover;

import com.cytezo.qing.data.bean.discover.Banner;
import com.cytezo.qing.data.bean.discover.HotArticle;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface DiscoverContract  {

    interface View extends BaseView {
        void onBanner(List<Banner> bannerList);
        void onHotFm(List<Fm> fmList);
        /**
         * finishRefresh tells the view whether this delivery is the last one for the current load:
         * true for a network result, or for the cached list when offline.
         */
        void onHotProgram(List<Program> programList, boolean finishRefresh);
        void onHotArticle(List<HotArticle> hotArticleList);
        void onError(Throwable throwable);
    }

    interface Presenter {
        void loadBanner();
        void loadHotFm();
        void loadHotProgram();
        void loadHotArticle();
    }

    interface Model {
        Observable<BaseEntity<List<Banner>>> loadBanner();
        void saveBannerCache(List<Banner> bannerList);
        List<Banner> loadBannerCache();
        Observable<BaseEntity<List<Fm>>> loadHotFm();
        void saveHotFmCache(List<Fm> fm);
        List<String> loadHotFmCache();
        Observable<BaseEntity<List<Program>>> loadHotProgram();
        void saveHotProgramCache(List<Program> programList);
        List<String> loadHotProgramCache();
        Observable<BaseEntity<List<HotArticle>>> loadHotArticle();
        void saveHotArticleCache(List<HotArticle> hotArticleList);
        List<String> loadHotArticleCache();
    }
}
