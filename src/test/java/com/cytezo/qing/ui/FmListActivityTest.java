/*
 * Pages FmListActivity's list: the first load shows 20 rows, a load-more adds the second page, and
 * a pull goes back to the first page. Tapping a row then opens FmActivity. The second test makes a
 * load-more fail with the server down and checks that paging goes on once it answers again.
 * awaitRows draws a frame on each pass and compares the adapter's item count, which includes rows
 * not yet bound.
 */
package com.cytezo.qing.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.ui.fm.FmActivity;
import com.cytezo.qing.ui.fm.FmListActivity;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.home.HomeDiscoverFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FmListActivityTest {

    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    private static void awaitRows(RecyclerView list, int count) {
        TestEnv.await(() -> {
            Screens.frame();
            // The adapter can be null until the list is first set up, hence the check before
            // counting.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
    }

    @Test
    public void pagesLoadMoreRefreshAndATapPlays() {
        HomeActivity home = screens.home();
        Screens.click(Screens.fragment(home, HomeDiscoverFragment.class).requireView().findViewById(R.id.rl_fm));
        FmListActivity fms = screens.next(home, FmListActivity.class);
        RecyclerView list = fms.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = fms.findViewById(R.id.refresh);
        awaitRows(list, 20);
        assertEquals(Arrays.asList("Book Club", "Guitar Nights", "Kitchen Chat"),
                Screens.texts(list, R.id.tv_title).subList(0, 3));
        // The labels are read from the first row's views.
        assertEquals(Arrays.asList("综合"), Screens.texts(list.getChildAt(0), R.id.tv_label_1));
        assertEquals(Arrays.asList("新闻"), Screens.texts(list.getChildAt(0), R.id.tv_label_2));

        // The second page comes from the server after the last order_no shown, the third is empty.
        assertTrue(refresh.getRefreshFooter() instanceof ClassicsFooter);
        refresh.autoLoadMore();
        // 25 = the 20 rows of the first page + 5 from the second.
        awaitRows(list, 25);
        // Scrolling to the end and drawing a frame binds the last rows so their titles can be
        // read.
        list.scrollToPosition(24);
        Screens.frame();
        assertTrue(Screens.texts(list, R.id.tv_title).containsAll(Arrays.asList("World News Hour", "Morning Music")));
        // A pull starts again from the first page; only its answer ends the refresh.
        Screens.settle(refresh);
        assertTrue(refresh.autoRefresh());
        Screens.settle(refresh);
        // The list falls back to 20 rows: the refresh replaces it with the first page.
        assertEquals(20, list.getAdapter().getItemCount());

        // Kitchen Chat is on the first page; scrolling back and drawing a frame binds its row
        // again.
        list.scrollToPosition(0);
        Screens.frame();
        Screens.click(Screens.row(list, R.id.ll_fm, "Kitchen Chat"));
        screens.next(fms, FmActivity.class);
    }

    @Test
    public void aFailedLoadMoreEndsAndPagingGoesOnOnceTheServerAnswers() {
        HomeActivity home = screens.home();
        FmListActivity.start(home);
        FmListActivity fms = screens.next(home, FmListActivity.class);
        RecyclerView list = fms.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = fms.findViewById(R.id.refresh);
        awaitRows(list, 20);
        // The first load is settled before load-more is asked for.
        Screens.settle(refresh);
        screens.serverDown(true);
        assertTrue(refresh.autoLoadMore());
        // Settled before the server comes back, so the failed load is over.
        Screens.settle(refresh);
        screens.serverDown(false);
        // A second load-more must start, and it brings the same five rows as in the first test.
        assertTrue(refresh.autoLoadMore());
        awaitRows(list, 25);
    }
}
