/*
 * Checks that the discover presenter delivers four lists (banners, hot fms, hot programs and hot
 * articles), first from the local cache and then from the server. It also checks that a new
 * presenter with no active network gets back what the online run cached. The View records each
 * list in the order it arrives, so index 0 is the cache delivery and index 1 is the server's.
 * load() attaches a new presenter to a new View and starts all four loads at once. The offline
 * half then compares its sizes with the online server deliveries.
 */
package com.cytezo.qing.mvp;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.discover.Banner;
import com.cytezo.qing.data.bean.discover.HotArticle;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.discover.DiscoverContract;
import com.cytezo.qing.mvp.discover.DiscoverPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverPresenterTest {

    /**
     * Each list of lists gets one entry per callback, so its size counts deliveries and get(i) is
     * the i-th one.
     */
    static class View extends TestEnv.View implements DiscoverContract.View {
        final List<List<Banner>> banners = new ArrayList<>();
        final List<List<Fm>> fms = new ArrayList<>();
        final List<List<Program>> programs = new ArrayList<>();
        final List<List<HotArticle>> articles = new ArrayList<>();

        @Override
        public void onBanner(List<Banner> bannerList) {
            banners.add(bannerList);
        }

        @Override
        public void onHotFm(List<Fm> fmList) {
            fms.add(fmList);
        }

        @Override
        public void onHotProgram(List<Program> programList, boolean finishRefresh) {
            programs.add(programList);
        }

        @Override
        public void onHotArticle(List<HotArticle> hotArticleList) {
            articles.add(hotArticleList);
        }
    }

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /**
     * The view is attached before any load so that every callback, including one made during a
     * load call, reaches it.
     */
    private static View load() {
        View view = new View();
        DiscoverPresenter presenter = new DiscoverPresenter();
        presenter.attachView(view);
        presenter.loadBanner();
        presenter.loadHotFm();
        presenter.loadHotProgram();
        presenter.loadHotArticle();
        return view;
    }

    @Test
    public void loadsFromServerThenShowsTheCacheOffline() {
        View online = load();
        // Expects two deliveries (cache then server) for banners, fms and programs, but only one
        // for articles, since hot articles send nothing for an empty cache.
        TestEnv.await(() -> online.banners.size() == 2 && online.fms.size() == 2
                && online.programs.size() == 2 && online.articles.size() == 1);
        // The cache comes first (empty on a new install; hot articles skip an empty cache), the
        // server's lists after it.
        assertTrue(online.banners.get(0).isEmpty());
        List<Banner> banners = online.banners.get(1);
        assertEquals(4, banners.size());
        // The server's four banners arrive in type order 0 to 3, so each index equals its banner
        // type.
        for (int type = 0; type < 4; type++) {
            assertEquals(type, banners.get(type).getType());
        }
        assertTrue(online.fms.get(1).size() > 0);
        assertTrue(online.programs.get(1).size() > 0);
        assertTrue(online.articles.get(0).get(0).getArticle().getTitle().length() > 0);

        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network on the shadow ConnectivityManager makes the app see no
        // connection, so the second load has only the cache to use.
        shadowOf(cm).setActiveNetworkInfo(null);
        View offline = load();
        // Idling the main looper runs what the offline loads queued there, so the assertions below
        // can follow without awaiting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Offline there is a single banner delivery, and it holds the four banners the online run
        // cached.
        assertEquals(1, offline.banners.size());
        assertEquals(4, offline.banners.get(0).size());
        assertEquals(online.fms.get(1).size(), offline.fms.get(0).size());
        assertEquals(online.programs.get(1).size(), offline.programs.get(0).size());
        assertEquals(online.articles.get(0).size(), offline.articles.get(0).size());
    }
}
