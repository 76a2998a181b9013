/*
 * Drives Home's Discover tab under Robolectric against the server from TestEnv.server(). The tests
 * check that its four sections fill, that each banner, hot program, FM and hot article tap starts
 * the expected screen, and that a rebuilt view or an offline start still shows the rows. Every
 * screen is opened through one Screens instance, which records each controller so tearDown can
 * destroy them newest first. openTab stores the fragment's root view in tab, and count, banner,
 * tapBanner and the assertions all read that field, so openTab (or a recreateView assignment) must
 * run before any of them.
 */
package com.cytezo.qing.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.fm.FmActivity;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.home.HomeDiscoverFragment;
import com.cytezo.qing.ui.home.HotArticleFragment;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.cytezo.qing.ui.web.WebActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDiscoverFragmentTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so every test starts with an empty
     * list of opened controllers.
     */
    private final Screens screens = new Screens();
    /**
     * The Discover fragment's root view, set by openTab and replaced after recreateView; it is
     * null until openTab runs, so the helpers below would throw before then.
     */
    private View tab;

    @Before
    public void setUp() {
        // The returned server is not kept here; later the banner test calls TestEnv.server() again
        // for its base URL.
        TestEnv.server();
    }

    @After
    public void tearDown() {
        // Destroys every activity opened through screens, newest first, and clears the list, so
        // the explicit closeAll in the offline test leaves nothing for this call to close twice.
        screens.closeAll();
    }

    /**
     * Screens.fragment returns the first HomeDiscoverFragment among Home's fragments, or throws an
     * AssertionError if there is none; the sections are awaited before Home is returned.
     */
    private HomeActivity openTab() {
        HomeActivity home = screens.home();
        tab = Screens.fragment(home, HomeDiscoverFragment.class).requireView();
        awaitSections();
        return home;
    }

    /**
     * The condition is 3 hot programs, 4 FM rows, 4 real banner entries and 1 article page; a
     * missing adapter counts as -1, which never matches, so the wait continues instead of failing.
     * The extra frame lays out the rows just bound before any texts are read.
     */
    private void awaitSections() {
        TestEnv.await(() -> count(R.id.recycler) == 3 && count(R.id.recycler_fm) == 4
                && banner().getRealCount() == 4 && count(R.id.vp_article) == 1);
        Screens.frame();
    }

    private int count(int id) {
        // The hot-article section is a ViewPager2, whose adapter is still a RecyclerView.Adapter,
        // so the id decides which cast applies; every other id must be a RecyclerView or the cast
        // throws.
        RecyclerView.Adapter<?> adapter = id == R.id.vp_article
                ? ((ViewPager2) tab.findViewById(id)).getAdapter() : ((RecyclerView) tab.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private Banner<?, ?> banner() {
        return tab.findViewById(R.id.banner);
    }

    /** Shows the banner page of this server entry (the loop puts a copy of the last one first) and taps it. */
    private View tapBanner(int index) {
        // Server entry index sits at pager position index + 1, e.g. tapBanner(0) shows position 1
        // and tapBanner(3) position 4; the jump is not animated, so one frame is enough to show
        // the page.
        banner().setCurrentItem(index + 1, false);
        Screens.frame();
        // ViewPager2's first child is its internal RecyclerView; the holder for index + 1 exists
        // only after the frame above has laid that page out, otherwise
        // findViewHolderForAdapterPosition returns null and itemView throws.
        RecyclerView pages = (RecyclerView) banner().getViewPager2().getChildAt(0);
        View page = pages.findViewHolderForAdapterPosition(index + 1).itemView;
        Screens.click(page);
        return page;
    }

    private static int labelColour(View page) {
        // Reads the solid colour of the label's background; the cast throws if that background is
        // not a GradientDrawable.
        return ((GradientDrawable) page.findViewById(R.id.rl_label).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void pullLoadsTheSectionsAndEachTapOpensItsScreen() {
        HomeActivity home = openTab();
        SmartRefreshLayout refresh = tab.findViewById(R.id.refresh);
        // Once loading is over, the tab must have a classic header installed and no refresh or
        // load-more running.
        assertTrue(refresh.getRefreshHeader() instanceof ClassicsHeader);
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(Arrays.asList("Everyday English", "Travel Talk", "Science in Five"),
                Screens.texts(tab.findViewById(R.id.recycler), R.id.tv_title));
        assertEquals("Weekend Mix", Screens.texts(tab.findViewById(R.id.recycler_fm), R.id.tv_title).get(0));
        ViewPager2 hot = tab.findViewById(R.id.vp_article);
        assertTrue(hot.getAdapter() != null);
        // The hot pager lists article titles and, separately, their program titles, so the two
        // lists pair up by index: "A Rainy Day" belongs to "Everyday English".
        assertEquals(Arrays.asList("A Rainy Day", "The Sun and the Stars", "A Walk by the Sea"),
                Screens.texts(hot, R.id.tv_title));
        assertEquals(Arrays.asList("Everyday English", "Science in Five", "Travel Talk"),
                Screens.texts(hot, R.id.tv_program_title));
        // The cover is the server's image (a solid 1e88e5 square for p01), loaded by Glide.
        ImageView cover = tab.findViewById(R.id.recycler).findViewById(R.id.imgv);
        Drawable drawable = cover.getDrawable();
        assertTrue(drawable instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Masking with 0xffffff drops the alpha byte, so only the RGB of the centre pixel is
        // compared.
        assertEquals(0x1e88e5, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff);

        // Banners: 0 the web page, 1 an outside viewer, 2 the program, 3 plays the article; each
        // label in its own colour.
        String base = TestEnv.server().getBaseUrl();
        // Each tap starts a screen that is taken from Home's started-activity queue before the
        // next tap, because screens.next and getNextStartedActivity both read that queue in order.
        View page = tapBanner(0);
        assertEquals("公告", ((TextView) page.findViewById(R.id.tv_label)).getText().toString());
        assertEquals(0xff8e24aa, labelColour(page));
        WebActivity web = screens.next(home, WebActivity.class);
        assertEquals("Welcome", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Only the path is compared, so the check holds whatever host and port the page was loaded
        // from.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/pages/welcome.html"));
        // The first page is kept so that, after entry 1 is shown, entry 0's label can be checked
        // again, proving each page keeps its own background colour.
        View first = page;
        page = tapBanner(1);
        assertEquals(0xff6d4c41, labelColour(page));
        assertEquals(0xff8e24aa, labelColour(first));
        // Entry 1 opens no screen of the app: its ACTION_VIEW intent is read straight from Home's
        // queue instead of being opened with screens.next.
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertTrue(outside.getDataString().endsWith("/pages/partner.html"));
        tapBanner(2);
        ProgramActivity program = screens.next(home, ProgramActivity.class);
        // The program title appears only after the program screen loads, so the check waits
        // instead of reading once.
        TestEnv.await(() -> "Science in Five".contentEquals(((TextView) program.findViewById(R.id.tv_title)).getText()));
        tapBanner(3);
        // screens.next asserts the started class name and opens that activity; nothing else about
        // the article screen is checked.
        screens.next(home, ArticleActivity.class);

        // A hot program opens it, a hot FM and a hot article play.
        Screens.click(Screens.row(tab.findViewById(R.id.recycler), R.id.ll_program, "Travel Talk"));
        ProgramActivity travel = screens.next(home, ProgramActivity.class);
        TestEnv.await(() -> "Travel Talk".contentEquals(((TextView) travel.findViewById(R.id.tv_title)).getText()));
        Screens.click(Screens.row(tab.findViewById(R.id.recycler_fm), R.id.ll_fm, "Weekend Mix"));
        screens.next(home, FmActivity.class);
        Screens.click(Screens.row(hot, R.id.ll_content, "A Walk by the Sea"));
        screens.next(home, ArticleActivity.class);
    }

    @Test
    public void aNewViewOfTheTabFillsEverySectionAgain() {
        HomeActivity home = openTab();
        // recreateView detaches and reattaches the same fragment instance; tab is reassigned
        // because every helper must read the new view, not the destroyed one.
        tab = Screens.recreateView(Screens.fragment(home, HomeDiscoverFragment.class));
        awaitSections();
        assertEquals(Arrays.asList("Everyday English", "Travel Talk", "Science in Five"),
                Screens.texts(tab.findViewById(R.id.recycler), R.id.tv_title));
        assertEquals("Weekend Mix", Screens.texts(tab.findViewById(R.id.recycler_fm), R.id.tv_title).get(0));
        assertEquals(Arrays.asList("A Rainy Day", "The Sun and the Stars", "A Walk by the Sea"),
                Screens.texts(tab.findViewById(R.id.vp_article), R.id.tv_title));
        // The rebuilt banner keeps its position offset, so entry 2 still opens the program screen.
        tapBanner(2);
        screens.next(home, ProgramActivity.class);
    }

    @Test
    public void aNewViewOfAHotArticlePageListsItsArticles() {
        HomeActivity home = openTab();
        // Screens.fragment takes the first HotArticleFragment registered in Home's support
        // fragment manager, and that instance's view is rebuilt.
        View page = Screens.recreateView(Screens.fragment(home, HotArticleFragment.class));
        RecyclerView.Adapter<?> rows = ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter();
        // A missing adapter gives -1, so the failure message tells no adapter apart from a wrong
        // row count; 3 rows are expected on that page.
        assertEquals(3, rows == null ? -1 : rows.getItemCount());
    }

    @Test
    public void offlineTheTabShowsWhatTheCacheHolds() {
        // The first open runs online and fills what the tab stores; closing it makes the second
        // open start from a new Home instead of reusing the loaded views.
        openTab();
        screens.closeAll();
        // online(false) saves the active network info and sets none, so the second open must fill
        // its sections without the network.
        screens.online(false);

        // openTab waits for all four section counts, so offline every section must fill, not only
        // the two compared below.
        openTab();
        assertEquals(Arrays.asList("Everyday English", "Travel Talk", "Science in Five"),
                Screens.texts(tab.findViewById(R.id.recycler), R.id.tv_title));
        assertEquals(Arrays.asList("A Rainy Day", "The Sun and the Stars", "A Walk by the Sea"),
                Screens.texts(tab.findViewById(R.id.vp_article), R.id.tv_title));
    }
}
