/*
 * Checks CacheModel and CachePresenter over downloaded articles. The tests cover fetching an
 * article's media and lrc files, listing the saved rows by article, by program and as downloads,
 * and deleting them. LocalData.Events records posted events between setUp and tearDown. The
 * helpers poll those DownloadEvents until a download reports success or error. Files come from the
 * test server started in setUp and are checked on disk through FileUtil paths built from program
 * and article ids.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserCache;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.mvp.user.cache.CacheContract;
import com.cytezo.qing.mvp.user.cache.CacheModel;
import com.cytezo.qing.mvp.user.cache.CachePresenter;
import com.cytezo.qing.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheModelTest {

    static class View extends TestEnv.View implements CacheContract.View {
        List<UserCache> articles;
        List<Program> programs;
        List<UserCache> downloads;
        /**
         * Counts onDelete calls, so the test can check that one delete gives exactly one callback.
         */
        int deletes;

        @Override
        public void onArticleList(List<UserCache> list) {
            articles = list;
        }

        @Override
        public void onProgramList(List<Program> list) {
            programs = list;
        }

        @Override
        public void onArticleListFromProgram(List<UserCache> list) {
        }

        @Override
        public void onDownloadList(List<UserCache> list) {
            downloads = list;
        }

        @Override
        public void onDelete() {
            deletes++;
        }
    }

    private final CacheModel model = new CacheModel();
    private final View view = new View();
    private final CachePresenter presenter = new CachePresenter();
    private LocalData.Events events;

    @Before
    public void setUp() {
        TestEnv.server();
        presenter.attachView(view);
        // Registered per test and removed in tearDown, so events from one test are not seen by the
        // next.
        events = LocalData.Events.register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    /**
     * Scans every recorded DownloadEvent for one matching the article, the file kind (lrc or
     * media) and the state.
     */
    private boolean finished(Article article, boolean lrc, int state) {
        for (DownloadEvent event : events.of(DownloadEvent.class)) {
            if (event.getState() == state && event.isLrc() == lrc && event.getArticleId().equals(article.getId())) {
                return true;
            }
        }
        return false;
    }

    private void download(Article article) {
        // The lrc file is fetched and awaited before the media file, and both must report success
        // before the test goes on.
        model.download(article, true);
        TestEnv.await(() -> finished(article, true, DownloadEvent.STATE_SUCCESS));
        model.download(article, false);
        TestEnv.await(() -> finished(article, false, DownloadEvent.STATE_SUCCESS));
    }

    @Test
    public void downloadsAreListedByArticleAndProgramAndDeleteRemovesRowsAndFiles() {
        LocalData.program("p01");
        Article a01 = LocalData.fetchArticle("a01");
        Article a02 = LocalData.fetchArticle("a02");
        download(a01);
        // Called between the two downloads; the listing below expects a02, saved later, to come
        // first.
        LocalData.tick();
        download(a02);

        File dir = FileUtil.getFile("p01", "a01");
        File media = FileUtil.getFile("p01", "a01", a01.getMedia_url());
        File lrc = FileUtil.getFile("p01", "a01", a01.getLrc_url());
        // The media file must hold real content of more than 1000 bytes, and the lrc file must not
        // be empty.
        assertTrue(media.length() > 1000);
        assertTrue(lrc.length() > 0);

        presenter.loadListByArticle();
        assertEquals(2, view.articles.size());
        assertEquals("a02", view.articles.get(0).getArticle_id());
        UserCache cache = view.articles.get(1);
        assertEquals(a01.getTitle(), cache.getArticle().getTitle());
        // A completed download has state 0, while the failed one in the next test has state 2.
        assertEquals(0, cache.getState());
        // The row's size is the sum of both files on disk.
        assertEquals(media.length() + lrc.length(), cache.getSize());
        presenter.loadListByProgram();
        assertEquals(1, view.programs.size());
        // One program, p01, whose count_item of 2 counts both downloaded articles.
        assertEquals(2, view.programs.get(0).getCount_item());
        presenter.loadListByDownload();
        // Completed downloads do not appear in the download list.
        assertTrue(view.downloads.isEmpty());

        // Deleting a01 removes its whole folder, posts one delete event, and drops it from both
        // listings while a02 stays.
        presenter.delete(List.of(a01));
        assertEquals(1, view.deletes);
        assertFalse(dir.exists());
        assertEquals(1, events.of(DownloadEvent.class).stream()
                .filter(e -> e.getState() == DownloadEvent.STATE_DELETE && e.getArticleId().equals("a01")).count());
        presenter.loadListByArticle();
        assertEquals(1, view.articles.size());
        assertEquals("a02", view.articles.get(0).getArticle_id());
        presenter.loadListByProgram();
        assertEquals(1, view.programs.get(0).getCount_item());
    }

    @Test
    public void failedDownloadStaysInTheDownloadListOnly() {
        LocalData.program("p01");
        Article article = LocalData.fetchArticle("a03");
        // Renames the media file in the url so that this download ends in STATE_ERROR.
        article.setMedia_url(article.getMedia_url().replace("tone.wav", "missing.wav"));
        model.download(article, false);
        TestEnv.await(() -> finished(article, false, DownloadEvent.STATE_ERROR));

        presenter.loadListByDownload();
        assertEquals(1, view.downloads.size());
        assertEquals(2, view.downloads.get(0).getState());
        presenter.loadListByArticle();
        // A failed download is not listed among the cached articles.
        assertTrue(view.articles.isEmpty());
    }

    @Test
    public void savingAnArticleAgainReplacesItsRow() {
        // Saving a01 twice must leave a single row that holds the later state.
        model.save("p01", "a01", 1);
        model.save("p01", "a01", 0);
        assertEquals(1, App.getInstance().getDaoSession().getUserCacheDao().count());
        // load() uses unique(), which throws on a second row.
        assertEquals(0, model.load("a01").getState());
    }
}
