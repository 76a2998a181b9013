/*
 * Checks play history: plays are recorded with the item id as key, and the presenter lists them by
 * type, newest first, in pages of twenty with create time as the cursor. Clearing one type keeps
 * the rest. A separate HistoryModel writes rows as playback does, and the presenter reads them
 * back. Both use the app's DAO session, which the tests also query directly to count and look up
 * rows. An event recorder is registered before each test and removed after, so each test counts
 * only its own posts.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.data.db.impl.UserHistoryDao;
import com.cytezo.qing.data.event.HistoryEvent;
import com.cytezo.qing.mvp.user.history.HistoryContract;
import com.cytezo.qing.mvp.user.history.HistoryModel;
import com.cytezo.qing.mvp.user.history.HistoryPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.cytezo.qing.mvp.user.history.HistoryModel.HISTORY_TYPE_ARTICLE;
import static com.cytezo.qing.mvp.user.history.HistoryModel.HISTORY_TYPE_FM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryPresenterTest {

    static class View extends TestEnv.View implements HistoryContract.View {
        List<UserHistory> list;
        boolean refresh;
        /**
         * Counts onClear callbacks.
         */
        int clears;

        @Override
        public void onHistoryList(List<UserHistory> userHistoryList, boolean refresh) {
            list = userHistoryList;
            this.refresh = refresh;
        }

        @Override
        public void onClear() {
            clears++;
        }
    }

    private final View view = new View();
    private final HistoryPresenter presenter = new HistoryPresenter();
    private final HistoryModel model = new HistoryModel();
    /**
     * Registered in setUp and unregistered in tearDown; left registered, it would keep collecting
     * posts from later tests.
     */
    private LocalData.Events events;

    @Before
    public void setUp() {
        presenter.attachView(view);
        events = LocalData.Events.register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    private static UserHistoryDao dao() {
        return App.getInstance().getDaoSession().getUserHistoryDao();
    }

    /**
     * The tick after each save gives the next save a later time, so the newest-first order does
     * not depend on two plays sharing a millisecond.
     */
    private void play(int type, String id) {
        model.save(type, id); // as CenterControl.initPlayer records a play
        LocalData.tick();
    }

    /**
     * Reloads the first page of a type and returns its ids in order; it reads view.list right
     * away, so loadRefresh must call back before it returns.
     */
    private List<String> ids(int type) {
        presenter.loadRefresh(type);
        List<String> ids = new ArrayList<>();
        for (UserHistory history : view.list) {
            ids.add(history.getHistory_id());
        }
        return ids;
    }

    @Test
    public void playsAreListedByTypeNewestFirstAndReplayMovesUp() {
        LocalData.article("a01", "p01");
        LocalData.article("a02", "p01");
        LocalData.fm("fm01");
        play(HISTORY_TYPE_ARTICLE, "a01");
        play(HISTORY_TYPE_ARTICLE, "a02");
        play(HISTORY_TYPE_FM, "fm01");
        // One HistoryEvent per save: three saves give three events.
        assertEquals(3, events.of(HistoryEvent.class).size());

        assertEquals(List.of("a02", "a01"), ids(HISTORY_TYPE_ARTICLE));
        assertTrue(view.refresh);
        assertEquals("Article a02", view.list.get(0).getArticle().getTitle());
        // An article row carries its article and no fm.
        assertNull(view.list.get(0).getFm());
        assertEquals(List.of("fm01"), ids(HISTORY_TYPE_FM));
        assertEquals("Fm fm01", view.list.get(0).getFm().getTitle());

        // Playing a01 again updates its row (the key is the item id) instead of adding one.
        play(HISTORY_TYPE_ARTICLE, "a01");
        assertEquals(List.of("a01", "a02"), ids(HISTORY_TYPE_ARTICLE));
        // Three rows remain (two articles and one fm), because the replay updated a01's row.
        assertEquals(3, dao().count());

        presenter.clear(HISTORY_TYPE_ARTICLE);
        assertEquals(1, view.clears);
        // Clearing articles empties that type only; the fm row is still listed below.
        assertTrue(ids(HISTORY_TYPE_ARTICLE).isEmpty());
        assertEquals(List.of("fm01"), ids(HISTORY_TYPE_FM));
    }

    /** Rows h1..hN with create times 1..N, oldest first. */
    private static void seed(int n) {
        List<UserHistory> rows = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            UserHistory history = new UserHistory();
            history.setHistory_id("h" + i);
            history.setType(HISTORY_TYPE_ARTICLE);
            history.setTime_create(i);
            rows.add(history);
        }
        dao().insertInTx(rows);
    }

    @Test
    public void pagesHoldTwentyAndContinueBelowTheLastShownTime() {
        seed(45);
        presenter.loadRefresh(HISTORY_TYPE_ARTICLE);
        // With 45 rows the first page is h45 down to h26 (20 rows).
        assertEquals(20, view.list.size());
        assertEquals("h45", view.list.get(0).getHistory_id());
        assertEquals("h26", view.list.get(19).getHistory_id());

        // The cursor is the oldest shown time (26); the next page starts strictly below it, giving
        // h25 to h6 without repeating h26.
        presenter.loadLoadMore(HISTORY_TYPE_ARTICLE, view.list.get(19).getTime_create());
        assertFalse(view.refresh);
        assertEquals(20, view.list.size());
        assertEquals("h25", view.list.get(0).getHistory_id());
        presenter.loadLoadMore(HISTORY_TYPE_ARTICLE, view.list.get(19).getTime_create());
        // The cursor 6 leaves h5 to h1, a short last page of five.
        assertEquals(5, view.list.size());
        assertEquals("h1", view.list.get(4).getHistory_id());
    }

    @Test
    public void capRemovesTheOldestRowOfAnyTypeOncePastTwoHundred() {
        // Here the save is made through the model so the cap applies, unlike seed.
        seed(200);
        // With 200 rows nothing is removed, so the table grows to 201.
        model.save(HISTORY_TYPE_FM, "fm01");
        assertEquals(201, dao().count());
        // h1 has create time 1, the oldest row, and is found by its history id.
        assertNotNull(dao().load("h1"));

        // Past 200, each save removes the single oldest row (here an article row for an fm play).
        model.save(HISTORY_TYPE_FM, "fm02");
        assertEquals(201, dao().count());
        assertNull(dao().load("h1"));
        assertNotNull(dao().load("h2"));
        assertNotNull(dao().load("fm02"));
    }
}
