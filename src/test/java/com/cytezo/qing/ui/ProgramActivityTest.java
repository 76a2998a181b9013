/*
 * Opens a program screen from Home's Discover tab and checks its header, series chooser, paged
 * article list, keep-list bar, subscription, cache screen and handling of a program that failed to
 * load. open reuses one Home for each test, waits for the hot program row, taps it and waits for
 * the program title; articles then waits until the pager's current page holds a list with the
 * expected row count. Downloads are started through CacheModel directly, and startFromCache then
 * opens the same program's cache screen. Screens records every activity started so tearDown can
 * destroy them newest first.
 */
package com.cytezo.qing.ui;

import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.dialog.CommonSelectDialog;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.user.cache.CacheModel;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.home.HomeDiscoverFragment;
import com.cytezo.qing.ui.home.HomeUserFragment;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.cytezo.qing.ui.program.ProgramCacheFragment;
import com.cytezo.qing.ui.program.ProgramFragment;
import com.cytezo.spinner.Spinner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProgramActivityTest {

    private final Screens screens = new Screens();
    /**
     * Shared by every open in one test, so a second open taps the Discover tab of the same Home
     * and sees what the first program screen left behind, such as the chosen series.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /** Home's Discover tab, then its hot program "Everyday English" (p01). */
    private ProgramActivity open() {
        if (home == null) {
            home = screens.home();
        }
        RecyclerView hot = Screens.fragment(home, HomeDiscoverFragment.class).requireView().findViewById(R.id.recycler);
        // Each poll runs a frame first, so layout and binding go on while the hot row is awaited.
        TestEnv.await(() -> {
            Screens.frame();
            return Screens.texts(hot, R.id.tv_title).contains("Everyday English");
        });
        Screens.click(Screens.row(hot, R.id.ll_program, "Everyday English"));
        ProgramActivity program = screens.next(home, ProgramActivity.class);
        // The title fills in after the program loads, so the screen is returned only once it shows
        // the program's name.
        TestEnv.await(() -> text(program, R.id.tv_title).equals("Everyday English"));
        return program;
    }

    private static String text(View root, int id) {
        // The view must be a TextView or the cast throws; the spinner is read this way too, since
        // Spinner is a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(ProgramActivity program, int id) {
        return text(program.getWindow().getDecorView(), id);
    }

    /** The list of the series page shown, once it has this many rows. */
    private static RecyclerView articles(ProgramActivity program, int rows) {
        // ViewPager2's first child is its internal RecyclerView; the holder at the current item is
        // the page shown, and that page's own recycler holds the article rows.
        ViewPager2 pager = program.findViewById(R.id.vp);
        // A one-element array lets the lambda hand out the list it found, because a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        TestEnv.await(() -> {
            Screens.frame();
            RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
            list[0] = page == null ? null : page.itemView.findViewById(R.id.recycler);
            // Only an exact count ends the wait, so 20 means the first server page and 25 means
            // the page after load-more.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows;
        });
        return list[0];
    }

    private static void choose(ProgramActivity program, int index) throws Exception {
        Spinner spinner = program.findViewById(R.id.spinner);
        spinner.performClick();
        // Spinner keeps its popup in a private field, read by reflection once performClick has
        // shown it; if the field is missing, getDeclaredField throws NoSuchFieldException.
        Field popup = Spinner.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        ListView entries = ((ListPopupWindow) popup.get(spinner)).getListView();
        // The popup leaves out the entry already chosen.
        int position = index > spinner.getSelectedIndex() ? index - 1 : index;
        // performItemClick with a null view still calls the list's item click listener with this
        // position and id.
        entries.performItemClick(null, position, position);
        Screens.frame();
    }

    @Test
    public void headerSeriesAndTheArticlesPageByPage() throws Exception {
        ProgramActivity program = open();
        assertEquals("从起床到下班，用简单的英语讲述每天的生活。", text(program, R.id.tv_desc));
        View detail = program.findViewById(R.id.rl_detail);
        // Tapping the detail row shows the full detail panel, and its close button hides it as
        // GONE, not INVISIBLE.
        Screens.click(program.findViewById(R.id.ll_detail));
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("Everyday English", text(detail, R.id.tv_full_title));
        Screens.click(program.findViewById(R.id.rl_detail_close));
        assertEquals(View.GONE, detail.getVisibility());

        // Series "全部" with 25 articles, from the server in pages of 20 by the orderNo cursor. The
        // hot article that Discover cached (a10, "A Rainy Day") shows once, in its place, and
        // loading more brings the five after the first page.
        assertEquals("全部", text(program, R.id.spinner));
        assertEquals("25", text(program, R.id.tv_series_num));
        RecyclerView list = articles(program, 20);
        assertEquals(Arrays.asList("Going Home", "Asking for Help"), Screens.texts(list, R.id.tv_title).subList(0, 2));
        // The article list's direct parent must be the SmartRefreshLayout, or the cast throws.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // autoLoadMore starts a load-more as if the list had reached its end, and articles then
        // waits for all 25 rows.
        refresh.autoLoadMore();
        articles(program, 25);
        // texts reads only views that exist, so scrolling to position 20 first binds the rows past
        // the first page.
        list.scrollToPosition(20);
        Screens.frame();
        assertTrue(Screens.texts(list, R.id.tv_title).containsAll(Arrays.asList("Our Pet Dog", "The Weekend")));
        // Waits for the load-more to finish, so the refresh layout is at rest before the series
        // changes.
        Screens.settle(refresh);

        // Choosing "School and Work" shows its articles and is remembered next time.
        choose(program, 2);
        assertEquals("School and Work", text(program, R.id.spinner));
        assertEquals("13", text(program, R.id.tv_series_num));
        assertEquals("Going Home", Screens.texts(articles(program, 13), R.id.tv_title).get(0));
        // Finishing and opening again from the same Home gives a new ProgramActivity, which must
        // restore the remembered series.
        program.finish();
        program = open();
        assertEquals("School and Work", text(program, R.id.spinner));
        articles(program, 13);
    }

    @Test
    public void tappingAnArticlePlaysItAndKeepsTheListToContinueOrClear() {
        ProgramActivity program = open();
        RecyclerView list = articles(program, 20);
        // The tapped row starts ArticleActivity, and screens.next opens it; the program screen
        // then shows the keep-list bar with that article's title.
        Screens.click(Screens.row(list, R.id.rl_article, "Asking for Help"));
        screens.next(program, ArticleActivity.class);

        View keep = program.findViewById(R.id.keep_list);
        assertEquals(View.VISIBLE, keep.getVisibility());
        assertEquals("Asking for Help", text(program, R.id.tv_keep_list_title));
        // Tapping the bar starts the article screen again, and the clear button then hides the
        // bar.
        Screens.click(program.findViewById(R.id.ll_keep_list));
        screens.next(program, ArticleActivity.class);
        Screens.click(program.findViewById(R.id.rl_keep_list_clear));
        assertEquals(View.GONE, keep.getVisibility());
    }

    @Test
    public void subscribingShowsTheProgramOnTheUserTab() {
        ProgramActivity program = open();
        // The user tab's subscription list is taken from the same Home before subscribing, so the
        // waits below watch that live view.
        RecyclerView subscribed = Screens.fragment(home, HomeUserFragment.class).requireView().findViewById(R.id.recycler_subscribe);
        Screens.click(program.findViewById(R.id.ll_subscribe));
        TestEnv.await(() -> {
            Screens.frame();
            return Screens.texts(subscribed, R.id.tv_title).contains("Everyday English");
        });
        // A second tap on the same button unsubscribes, and the program must leave the list.
        Screens.click(program.findViewById(R.id.ll_subscribe));
        TestEnv.await(() -> {
            Screens.frame();
            return !Screens.texts(subscribed, R.id.tv_title).contains("Everyday English");
        });
    }

    /**
     * Downloads (the player's job) the two newest articles of the program screen's list, one after
     * the other, and opens the program's cache screen.
     */
    private ProgramActivity downloadTwoAndOpenTheCache(ProgramActivity program) {
        RecyclerView list = articles(program, 20);
        // Downloads run one at a time: done is the number of visible cache markers before each
        // download, and the wait needs exactly one more.
        for (String id : Arrays.asList("a25", "a24")) {
            int done = Screens.texts(list, R.id.tv_cache).size();
            // The download starts from the article model that loadCache returns for that id.
            new CacheModel().download(new ArticleModel().loadCache(id), false);
            TestEnv.await(() -> {
                Screens.frame();
                return Screens.texts(list, R.id.tv_cache).size() == done + 1;
            });
        }
        // The cache screen for p01 is started from the program screen, so screens.next reads the
        // intent from that activity.
        ProgramActivity.startFromCache(program, "p01");
        ProgramActivity cache = screens.next(program, ProgramActivity.class);
        TestEnv.await(() -> text(cache, R.id.tv_title).equals("Everyday English"));
        return cache;
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for both rows under the header
    public void theCacheTabListsDownloadsAndDeletesTheSelected() {
        ProgramActivity cache = downloadTwoAndOpenTheCache(open());
        assertEquals("离线下载", text(cache, R.id.tv_toolbar_title));
        // Two rows, one for each download; their titles are the first two rows of the program's
        // list.
        RecyclerView rows = articles(cache, 2);
        assertEquals(Arrays.asList("Going Home", "Asking for Help"), Screens.texts(rows, R.id.tv_title));

        // Edit mode hides the mini-player for the edit bar; pick one row, then all, and delete.
        Screens.click(cache.findViewById(R.id.rl_delete));
        assertEquals(View.VISIBLE, cache.findViewById(R.id.rl_edit).getVisibility());
        assertEquals(View.GONE, cache.findViewById(R.id.ll_player).getVisibility());
        assertEquals(2, Screens.texts(rows, R.id.tv_select).size());
        Screens.click(Screens.row(rows, R.id.ll_content, "Going Home"));
        // After one row is picked, select all marks both rows and its label changes.
        Screens.click(cache.findViewById(R.id.rl_select_all));
        assertEquals("取消全选", text(cache, R.id.tv_select_all));
        Screens.click(cache.findViewById(R.id.rl_select_delete));
        CommonSelectDialog dialog = (CommonSelectDialog) cache.getSupportFragmentManager().findFragmentByTag(CommonSelectDialog.TAG);
        // Delete asks for confirmation in a CommonSelectDialog found by its tag; its right button
        // confirms, after which the list must be empty.
        Screens.click(dialog.requireView().findViewById(R.id.rl_right));
        articles(cache, 0);
        // Finishing edit mode brings the mini-player back.
        Screens.click(cache.findViewById(R.id.rl_select_finish));
        assertEquals(View.VISIBLE, cache.findViewById(R.id.ll_player).getVisibility());
    }

    @Test
    public void aNewViewOfASeriesOrCachePageListsItsArticlesAgain() {
        ProgramActivity program = open();
        ProgramActivity cache = downloadTwoAndOpenTheCache(program);
        articles(cache, 2);
        // The cache fragment's view is rebuilt on the same instance and must refill with two rows
        // and a layout manager.
        RecyclerView rows = Screens.recreateView(Screens.fragment(cache, ProgramCacheFragment.class)).findViewById(R.id.recycler);
        TestEnv.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertTrue(rows.getLayoutManager() != null);

        // The program screen under the cache screen is rebuilt the same way and must show its
        // first page of 20 again.
        RecyclerView list = Screens.recreateView(Screens.fragment(program, ProgramFragment.class)).findViewById(R.id.recycler);
        TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertTrue(list.getLayoutManager() != null);
    }

    @Test
    public void aProgramThatFailedToLoadIgnoresTheSubscribeTapAndKeptLists() {
        // Created before any screen opens, so every exception an EventBus handler throws from here
        // on is recorded; EventBus would otherwise only log it and the test would pass.
        Screens.HandlerErrors errors = new Screens.HandlerErrors();
        home = screens.home();
        // p99 names a program this screen cannot load, so its subscribe button has no program
        // behind it.
        ProgramActivity.start(home, "p99");
        ProgramActivity unknown = screens.next(home, ProgramActivity.class);
        Screens.click(unknown.findViewById(R.id.ll_subscribe));
        // Another program screen keeps the list of an article tapped there.
        ProgramActivity program = open();
        Screens.click(Screens.row(articles(program, 20), R.id.rl_article, "Asking for Help"));
        // No handler may have thrown during either step.
        assertEquals(Collections.emptyList(), errors.thrown);
    }
}
