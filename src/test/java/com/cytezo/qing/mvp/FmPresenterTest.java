/*
 * Checks FM list paging by order number and that the pages fetched are cached for later and
 * offline use. The View turns each onFmList call into a string such as "true/true: fm25..fm06
 * (20)", so a run of deliveries can be compared as text. pageThrough asks for the cache, then the
 * server's first page, then more pages, using the last shown item's order_no as the cursor until
 * an empty page ends the list. The second test relies on what that run cached.
 */
package com.cytezo.qing.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.mvp.fm.FmContract;
import com.cytezo.qing.mvp.fm.FmPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FmPresenterTest {

    /** Each call as "refresh/finishRefresh: fm25..fm06" (first..last id, or "-" when empty). */
    static class View extends TestEnv.View implements FmContract.View {
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the latest delivery; more() reads its final item, so that delivery must not be
         * empty when more() is called.
         */
        List<Fm> last;

        @Override
        public void onFmList(List<Fm> list, boolean refresh, boolean finishRefresh) {
            last = list;
            String range = list.isEmpty() ? "-" : list.get(0).getId() + ".." + list.get(list.size() - 1).getId();
            calls.add(refresh + "/" + finishRefresh + ": " + range + " (" + list.size() + ")");
        }
    }

    private final View view = new View();
    private final FmPresenter presenter = new FmPresenter();

    @Before
    public void setUp() {
        TestEnv.server();
        presenter.attachView(view);
    }

    private void more() {
        // After the first page fm25..fm06 the cursor is fm06's order_no, and the next page starts
        // below it with fm05..fm01.
        presenter.loadLoadMore(view.last.get(view.last.size() - 1).getOrder_no());
    }

    /** As FmListActivity: the cache, the server's first page, then more until the end. */
    private void pageThrough() {
        // The second argument picks the source: true delivers the cache ("true/false"), false the
        // server ("true/true").
        presenter.loadRefresh(System.currentTimeMillis(), true);
        presenter.loadRefresh(System.currentTimeMillis(), false);
        // Both refresh deliveries must arrive before paging, since more() reads the last item of
        // the server page.
        TestEnv.await(() -> view.calls.size() == 2);
        more();
        TestEnv.await(() -> view.calls.size() == 3);
        more();
        TestEnv.await(() -> view.calls.size() == 4);
    }

    @Test
    public void pagesTheListFromTheServerByOrderNo() {
        pageThrough();
        assertEquals("true/false: - (0)", view.calls.get(0));
        assertEquals("true/true: fm25..fm06 (20)", view.calls.get(1));
        assertEquals("false/true: fm05..fm01 (5)", view.calls.get(2));
        // 20 plus 5 items make 25, and the empty third page marks the end.
        assertEquals("false/true: - (0)", view.calls.get(3));
    }

    @Test
    public void cachedPagesAreServedNextTimeAndOffline() {
        pageThrough();
        presenter.loadRefresh(System.currentTimeMillis(), true);
        // The fifth call is read without waiting, so the cached refresh is delivered before
        // loadRefresh returns, now with the first page stored earlier.
        assertEquals("true/false: fm25..fm06 (20)", view.calls.get(4));

        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        presenter.loadRefresh(System.currentTimeMillis(), false);
        // With no network this load-more is answered from the cache; the assertion below expects
        // the same fm05..fm01 page the server gave.
        presenter.loadLoadMore(1700000206000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true/true: fm25..fm06 (20)", view.calls.get(5));
        assertEquals("false/true: fm05..fm01 (5)", view.calls.get(6));
    }
}
