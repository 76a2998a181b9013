/*
 * Checks subscriptions. Inserting posts a SubscribeEvent and lists the program; deleting posts
 * another and removes it. The list comes newest first, paged by create time, and a page does not
 * repeat the cursor's own time. Programs are cached first with LocalData because the list returns
 * Program beans, which carry the titles that helper sets. Every call answers before it returns, so
 * each assertion follows its call directly.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.UserSubscribe;
import com.cytezo.qing.data.event.SubscribeEvent;
import com.cytezo.qing.mvp.user.subscribe.SubscribeContract;
import com.cytezo.qing.mvp.user.subscribe.SubscribePresenter;
import com.cytezo.qing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscribePresenterTest {

    static class View extends TestEnv.View implements SubscribeContract.View {
        int inserts;
        int deletes;
        UserSubscribe subscribe;
        List<Program> list;

        @Override
        public void onSubscribeInsert() {
            inserts++;
        }

        @Override
        public void onSubscribeDelete() {
            deletes++;
        }

        @Override
        public void onSubscribeList(List<Program> programList) {
            list = programList;
        }

        @Override
        public void onSubscribe(UserSubscribe userSubscribe) {
            subscribe = userSubscribe;
        }
    }

    private final View view = new View();
    private final SubscribePresenter presenter = new SubscribePresenter();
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

    /**
     * Only the program id and create time are set; the id used for delete is read back from the
     * note returned by load.
     */
    private static UserSubscribe subscription(String programId, long time) {
        UserSubscribe subscribe = new UserSubscribe();
        subscribe.setProgram_id(programId);
        subscribe.setTime_create(time);
        return subscribe;
    }

    @Test
    public void subscribeListsTheProgramAndUnsubscribeRemovesIt() {
        LocalData.program("p01");
        // As ProgramActivity.clickSubscribe does.
        presenter.insert(subscription("p01", System.currentTimeMillis()));
        assertEquals(1, view.inserts);
        assertEquals(1, events.of(SubscribeEvent.class).size());

        presenter.load("p01");
        UserSubscribe subscribe = view.subscribe;
        assertEquals("p01", subscribe.getProgram_id());
        // The cursor excludes its own time, so the list cursor must be later than the insert time;
        // the tick makes sure the clock has moved on.
        LocalData.tick();
        presenter.loadSubscribeList(System.currentTimeMillis());
        assertEquals(1, view.list.size());
        assertEquals("Program p01", view.list.get(0).getTitle());

        // Deleting posts a second SubscribeEvent.
        presenter.delete(subscribe.getId());
        assertEquals(1, view.deletes);
        assertEquals(2, events.of(SubscribeEvent.class).size());
        presenter.load("p01");
        assertNull(view.subscribe);
        presenter.loadSubscribeList(System.currentTimeMillis());
        assertTrue(view.list.isEmpty());
    }

    @Test
    public void listIsNewestFirstAndTheCursorIsExclusive() {
        LocalData.program("p01");
        LocalData.program("p02");
        LocalData.program("p03");
        // The subscriptions are inserted out of time order so the list has to sort them.
        presenter.insert(subscription("p01", 1000));
        presenter.insert(subscription("p03", 3000));
        presenter.insert(subscription("p02", 2000));

        // 3001 is just above the newest time (3000), so all three are listed; a cursor of 3000
        // would leave out p03.
        presenter.loadSubscribeList(3001);
        assertEquals(3, view.list.size());
        assertEquals("p03", view.list.get(0).getId());
        assertEquals("p02", view.list.get(1).getId());
        assertEquals("p01", view.list.get(2).getId());

        // The next page starts below the oldest shown time, without repeating it.
        presenter.loadSubscribeList(2000);
        // A cursor of 2000 equals p02's time, so only p01 (1000) is left.
        assertEquals(1, view.list.size());
        assertEquals("p01", view.list.get(0).getId());
    }
}
