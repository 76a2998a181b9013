/*
 * Checks that a program loads from the server with its series, and that a kept series choice stays
 * through the next server load. A cached program is delivered before load returns, and the server
 * copy comes later. The second test relies on this by asserting right after load and then waiting
 * for the third delivery.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.res.Series;
import com.cytezo.qing.mvp.program.ProgramContract;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.mvp.program.ProgramPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProgramPresenterTest {

    static class View extends TestEnv.View implements ProgramContract.View {
        /**
         * One entry per onProgram delivery, in order.
         */
        final List<Program> programs = new ArrayList<>();

        @Override
        public void onProgram(Program program) {
            programs.add(program);
        }
    }

    private final View view = new View();
    private final ProgramPresenter presenter = new ProgramPresenter();

    @Before
    public void setUp() {
        TestEnv.server();
        presenter.attachView(view);
    }

    /** "s01:1:25" per series: id, is_all and article count. */
    private static List<String> series(Program program) {
        List<String> list = new ArrayList<>();
        for (Series s : program.getSeriesList()) {
            list.add(s.getId() + ":" + s.getIs_all() + ":" + s.getArticle_count());
        }
        return list;
    }

    @Test
    public void loadsTheProgramWithItsSeries() {
        presenter.load("p01");
        TestEnv.await(() -> view.programs.size() == 1);
        Program program = view.programs.get(0);
        assertEquals("Everyday English", program.getTitle());
        assertEquals(25, program.getCount_item());
        // Three series come back in server order; their counts are 25, 12 and 13.
        assertEquals(Arrays.asList("s01:1:25", "s02:0:12", "s03:0:13"), series(program));
    }

    @Test
    public void keptSeriesIsRememberedAndSurvivesTheNextServerLoad() {
        presenter.load("p01");
        TestEnv.await(() -> view.programs.size() == 1);
        // The choice is written to the cached program, which loadCache reads back.
        presenter.saveKeepSeries("p01", "s02");
        assertEquals("s02", new ProgramModel().loadCache("p01").getKeep_series_id());

        presenter.load("p01");
        // The cache comes first (with its series), then the server's copy.
        assertEquals(2, view.programs.size());
        assertEquals("s02", view.programs.get(1).getKeep_series_id());
        assertEquals(Arrays.asList("s01:1:25", "s02:0:12", "s03:0:13"), series(view.programs.get(1)));
        // The later server copy must not erase the kept series: both the third delivery and the
        // cache still hold s02.
        TestEnv.await(() -> view.programs.size() == 3);
        assertEquals("s02", view.programs.get(2).getKeep_series_id());
        assertEquals("s02", new ProgramModel().loadCache("p01").getKeep_series_id());
    }
}
