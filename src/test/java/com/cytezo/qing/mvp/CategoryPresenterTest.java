/*
 * Checks CategoryPresenter loading the category list. Each load first shows the cached categories,
 * then the server list, which becomes the new cache; offline, only the cached list is delivered.
 * Lists are compared through ids(), which flattens each category and its items into one ordered
 * string. Each load gets a fresh view and presenter, so its onList calls are counted alone.
 */
package com.cytezo.qing.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Category;
import com.cytezo.qing.data.bean.res.CategoryItem;
import com.cytezo.qing.mvp.category.CategoryContract;
import com.cytezo.qing.mvp.category.CategoryPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryPresenterTest {

    static class View extends TestEnv.View implements CategoryContract.View {
        /**
         * Every onList call in arrival order: index 0 is the cache and index 1 the server reply.
         */
        final List<List<Category>> lists = new ArrayList<>();

        @Override
        public void onList(List<Category> list) {
            lists.add(list);
        }
    }

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private static View load() {
        View view = new View();
        CategoryPresenter presenter = new CategoryPresenter();
        presenter.attachView(view);
        presenter.load();
        return view;
    }

    /** "c01:ci01,ci02,ci03" per category, to compare lists by content and order. */
    private static List<String> ids(List<Category> list) {
        List<String> ids = new ArrayList<>();
        for (Category c : list) {
            // Each item id gets a trailing comma, so a category with no items becomes just its id
            // and a colon, as with "cOld:".
            StringBuilder s = new StringBuilder(c.getId()).append(':');
            for (CategoryItem item : c.getItemList()) {
                s.append(item.getId()).append(',');
            }
            ids.add(s.toString());
        }
        return ids;
    }

    @Test
    public void showsCacheThenServerListAndTheCacheOffline() {
        View online = load();
        TestEnv.await(() -> online.lists.size() == 2);
        // The first run starts with an empty cache, so the cached list is empty.
        assertEquals(Collections.emptyList(), online.lists.get(0));
        List<String> server = ids(online.lists.get(1));
        assertEquals(Arrays.asList("c01:ci01,ci02,ci03,", "c02:ci04,ci05,ci06,", "c03:ci07,ci08,"), server);
        // Item fields are checked too, not just ids: the second item of c01 carries its title and
        // links channel ch01.
        assertEquals("Learn at Home", online.lists.get(1).get(0).getItemList().get(1).getTitle());
        assertEquals("ch01", online.lists.get(1).get(0).getItemList().get(1).getChannel_id());

        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        View offline = load();
        // Delivers the cached result posted to the main looper before the calls are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, no server list follows, so one call arrives, and it equals what the server sent
        // before.
        assertEquals(1, offline.lists.size());
        assertEquals(server, ids(offline.lists.get(0)));
    }

    @Test
    public void serverListReplacesTheWholeCache() {
        // A stale category and a stale item under c01, both of which the server list must replace.
        App.getInstance().getDaoSession().getCategoryDao().insert(new Category("cOld", "old", "", "", 1));
        App.getInstance().getDaoSession().getCategoryItemDao().insert(
                new CategoryItem("ciOld", "c01", "old", "", 1, null, "p01", 1));
        View first = load();
        TestEnv.await(() -> first.lists.size() == 2);
        // cOld shows no items, because ciOld was filed under c01 rather than under cOld.
        assertEquals("cOld:", ids(first.lists.get(0)).get(0));

        View second = load();
        TestEnv.await(() -> second.lists.size() == 2);
        // The second load's cache equals the first server list, so cOld and ciOld are gone.
        assertEquals(ids(first.lists.get(1)), ids(second.lists.get(0)));
    }
}
