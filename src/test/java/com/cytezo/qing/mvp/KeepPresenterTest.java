/*
 * Checks two kinds of kept list: a keep list per program, saved and loaded through the presenter,
 * and one last play list saved through KeepModel that holds either articles or fms. Articles and
 * fms are cached first with LocalData, because loading turns saved ids back into cached beans. An
 * id that was never cached is left out on load. ids() flattens a list of articles or fms into ids
 * so it can be compared with a plain list.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.KeepPlayListBean;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.event.ProgramKeepListEvent;
import com.cytezo.qing.mvp.keep.KeepContract;
import com.cytezo.qing.mvp.keep.KeepModel;
import com.cytezo.qing.mvp.keep.KeepPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeepPresenterTest {

    static class View extends TestEnv.View implements KeepContract.View {
        List<Article> list;
        /**
         * The article marked as current when the list was saved, or null when nothing is kept.
         */
        Article current;

        @Override
        public void onKeepList(List<Article> articleList, Article article) {
            list = articleList;
            current = article;
        }
    }

    private final View view = new View();
    private final KeepPresenter presenter = new KeepPresenter();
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

    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            // Any item that is not an Article is cast to Fm, so the lists passed here must hold
            // only those two types.
            ids.add(item instanceof Article ? ((Article) item).getId() : ((Fm) item).getId());
        }
        return ids;
    }

    @Test
    public void programKeepListIsSavedPerProgramAndLoadedBack() {
        Article a01 = LocalData.article("a01", "p01");
        Article a02 = LocalData.article("a02", "p01");
        Article gone = new Article(); // never cached: skipped on load
        gone.setId("a99");

        // a99 sits between the cached articles and is dropped on load, while a01 and a02 keep
        // their order and a02 is current.
        presenter.saveKeepList("p01", List.of(a01, gone, a02), a02);
        // Saving posts a ProgramKeepListEvent carrying the program id.
        assertEquals("p01", events.of(ProgramKeepListEvent.class).get(0).getProgramId());
        presenter.loadKeepList("p01");
        assertEquals(List.of("a01", "a02"), ids(view.list));
        assertEquals("a02", view.current.getId());

        // Lists are kept per program: p02 was never saved, so it loads an empty list and a null
        // current.
        presenter.loadKeepList("p02");
        assertTrue(view.list.isEmpty());
        assertNull(view.current);

        presenter.clearKeepList("p01");
        // Clearing posts a second ProgramKeepListEvent.
        assertEquals(2, events.of(ProgramKeepListEvent.class).size());
        presenter.loadKeepList("p01");
        assertTrue(view.list.isEmpty());
        assertNull(view.current);
    }

    /** As CenterControl saves the play list on each play and reads it back at start. */
    @Test
    public void lastPlayListHoldsArticlesOrFmsWhicheverWasSavedLast() {
        KeepModel model = new KeepModel();
        Article a01 = LocalData.article("a01", "p01");
        Article a02 = LocalData.article("a02", "p01");
        Fm fm01 = LocalData.fm("fm01");
        Fm fm02 = LocalData.fm("fm02");

        model.savePlayList(List.of(a01, a02), a02);
        KeepPlayListBean bean = model.loadPlayList();
        assertEquals(List.of("a01", "a02"), ids(bean.getArticleList()));
        assertEquals("a02", bean.getArticle().getId());
        assertTrue(bean.getFmList().isEmpty());
        assertNull(bean.getFm());

        // Saving fms replaces the article list; the article side then comes back as an empty list
        // and a null article.
        model.savePlayList(List.of(fm01, fm02), fm01);
        bean = model.loadPlayList();
        assertEquals(List.of("fm01", "fm02"), ids(bean.getFmList()));
        assertEquals("fm01", bean.getFm().getId());
        assertTrue(bean.getArticleList().isEmpty());
        assertNull(bean.getArticle());
    }
}
