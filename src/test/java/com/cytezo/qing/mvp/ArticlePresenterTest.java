/*
 * Checks ArticlePresenter paging through one series of program p01, both online and offline. setUp
 * starts the test server and loads p01 through ProgramPresenter until onProgram fires, so the
 * program and its series are cached before the view is attached. Each onArticleList call is logged
 * with its refresh and finishRefresh flags, its first..last ids and its size. last keeps the
 * latest list so the next page can start from its final order_no. Online, a cache read arrives
 * before the server pages; offline, the same calls are answered from the rows cached while paging.
 */
package com.cytezo.qing.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.article.ArticleContract;
import com.cytezo.qing.mvp.article.ArticlePresenter;
import com.cytezo.qing.mvp.program.ProgramContract;
import com.cytezo.qing.mvp.program.ProgramPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticlePresenterTest {

    /** Each call as "refresh/finishRefresh: a25..a06" (first..last id, or "-" when empty). */
    static class View extends TestEnv.View implements ArticleContract.View {
        final List<String> calls = new ArrayList<>();
        /**
         * The most recent list; more() reads the order_no of its last element.
         */
        List<Article> last;

        @Override
        public void onArticle(Article article) {
        }

        @Override
        public void onArticleList(List<Article> list, boolean refresh, boolean finishRefresh) {
            last = list;
            // With ids a25 down to a01, a full first page of 20 logs "a25..a06 (20)" and leaves
            // a05..a01 for the next page.
            String range = list.isEmpty() ? "-" : list.get(0).getId() + ".." + list.get(list.size() - 1).getId();
            calls.add(refresh + "/" + finishRefresh + ": " + range + " (" + list.size() + ")");
        }
    }

    private final View view = new View();
    private final ArticlePresenter presenter = new ArticlePresenter();

    /** As ProgramActivity does before its series pages open: the program and its series are cached. */
    @Before
    public void setUp() {
        TestEnv.server();
        ProgramView programView = new ProgramView();
        ProgramPresenter program = new ProgramPresenter();
        program.attachView(programView);
        program.load("p01");
        // Blocks until the program load completes, since the article calls rely on that cache.
        TestEnv.await(() -> programView.loaded);
        presenter.attachView(view);
    }

    static class ProgramView extends TestEnv.View implements ProgramContract.View {
        boolean loaded;

        @Override
        public void onProgram(Program program) {
            loaded = true;
        }
    }

    private void more(String seriesId) {
        // Cursor paging: the next page starts from the order_no of the last article already shown.
        presenter.loadLoadMore("p01", seriesId, view.last.get(view.last.size() - 1).getOrder_no());
    }

    private void awaitCalls(int n) {
        TestEnv.await(() -> view.calls.size() == n);
    }

    /** The whole "all" series of p01, page by page as ProgramFragment asks for it. */
    private void pageThroughAll() {
        // The true call answers at once from the cache, which is still empty here; the false call
        // goes to the server. awaitCalls(2) waits for both.
        presenter.loadRefresh("p01", "s01", System.currentTimeMillis(), true);
        presenter.loadRefresh("p01", "s01", System.currentTimeMillis(), false);
        awaitCalls(2);
        more("s01");
        awaitCalls(3);
        more("s01");
        awaitCalls(4);
    }

    @Test
    public void pagesTheSeriesFromTheServerByOrderNo() {
        pageThroughAll();
        // The cache read on an empty table gives refresh true, finishRefresh false and no
        // articles.
        assertEquals("true/false: - (0)", view.calls.get(0));
        assertEquals("true/true: a25..a06 (20)", view.calls.get(1));
        assertEquals("false/true: a05..a01 (5)", view.calls.get(2));
        // A page requested after a01 comes back empty with finishRefresh true, which marks the end
        // of the series.
        assertEquals("false/true: - (0)", view.calls.get(3));
    }

    @Test
    public void offlinePagesTheCacheByOrderNoAndSeries() {
        pageThroughAll();
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here the presenter must answer from the rows saved while paging online.
        shadowOf(cm).setActiveNetworkInfo(null);

        presenter.loadRefresh("p01", "s01", System.currentTimeMillis(), false);
        more("s01");
        presenter.loadRefresh("p01", "s03", System.currentTimeMillis(), false);
        // Runs what the offline calls posted to the main looper, so calls 4 to 6 are present
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true/true: a25..a06 (20)", view.calls.get(4));
        assertEquals("false/true: a05..a01 (5)", view.calls.get(5));
        // Series s03 holds a subset of the cached rows: 13 articles, from a25 to a13.
        assertEquals("true/true: a25..a13 (13)", view.calls.get(6));
    }

    @Test
    public void refreshDropsCachedArticlesTheServerNoLongerHas() {
        // Chosen so the stale row sorts first in the cached list, as the assertion below requires.
        long orderNo = 1700000120500L;
        // The row is filed under s03, yet it is listed for s01, the all series of p01.
        App.getInstance().getDaoSession().getArticleDao().insert(new Article("gone", "gone", "p01", "s03",
                1, "", 0, 0, 0, 0, "", 0, orderNo, orderNo, orderNo, 1, 0));
        presenter.loadRefresh("p01", "s01", System.currentTimeMillis(), true);
        assertEquals("gone", view.last.get(0).getId());

        presenter.loadRefresh("p01", "s01", System.currentTimeMillis(), false);
        awaitCalls(2);
        assertEquals("true/true: a25..a06 (20)", view.calls.get(1));
        // After the server refresh, the row the server no longer has is gone from the database,
        // not only from the list.
        assertNull(App.getInstance().getDaoSession().getArticleDao().load("gone"));
    }
}
