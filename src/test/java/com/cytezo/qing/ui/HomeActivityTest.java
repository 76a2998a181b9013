/*
 * Checks Home: three tabs paged under a title strip with the mini-player bar below, a new view of
 * the user tab listing a subscription, and what back does with silent run on and off. home()
 * builds the activity, runs its pending work, marks it as not the task root and keeps the
 * controller, which tearDown destroys. Each test first calls TestEnv.server().
 */
package com.cytezo.qing.ui;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.user.UserSubscribe;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.mvp.user.subscribe.SubscribeModel;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.home.HomeUserFragment;
import com.cytezo.qing.ui.player.BottomPlayerFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Holds the last Home built; a test that builds twice destroys the first itself, as the back
     * test does.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private HomeActivity home() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling runs work Home posts while starting before a test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        // Opened from the launch screen, Home is not the task's first activity, so back finishes it
        // (newer platforms keep a task root alive).
        shadowOf(controller.get()).setIsTaskRoot(false);
        return controller.get();
    }

    @Test
    public void threeTabsPageWithTheTitleStripAndTheMiniPlayerBelow() {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.vp);
        LinearLayout titles = ((CommonNavigator) ((MagicIndicator) home.findViewById(R.id.indicator)).getNavigator()).getTitleContainer();
        assertEquals(3, pager.getAdapter().getCount());
        // The strip's titles sit in the pager's page order.
        assertEquals("我的", ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals("发现", ((TextView) titles.getChildAt(1)).getText().toString());
        assertEquals("分类", ((TextView) titles.getChildAt(2)).getText().toString());
        // Online, Home opens on Discover; a title opens its page, and the category shortcut the third.
        assertEquals(1, pager.getCurrentItem());
        // Tapping a title moves the pager at once.
        titles.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        home.clickCategoryShort();
        // The shortcut's page change needs the looper idled before it shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        // The base puts the mini-player in the bottom container; it stays empty until something plays.
        BottomPlayerFragment player = (BottomPlayerFragment) home.getSupportFragmentManager().findFragmentById(R.id.ll_player);
        assertEquals(home.findViewById(R.id.ll_player), player.requireView().getParent());
    }

    @Test
    public void aNewViewOfTheUserTabListsTheSubscriptionsAgain() {
        HomeActivity home = home();
        // Discover's hot programs put Science in Five (p02) in the cache.
        TestEnv.await(() -> new ProgramModel().loadCache("p02") != null);
        // Added straight through the model; the recreated view below must list it.
        new SubscribeModel().insert(new UserSubscribe(null, "p02", System.currentTimeMillis()));
        View tab = Screens.recreateView(Screens.fragment(home, HomeUserFragment.class));
        RecyclerView subscribed = tab.findViewById(R.id.recycler_subscribe);
        TestEnv.await(() -> {
            Screens.frame();
            return Screens.texts(subscribed, R.id.tv_title).contains("Science in Five");
        });
    }

    @Test
    public void backMovesToTheBackgroundWithSilentRunElseTwiceWithinTwoSecondsExits() {
        // Silent run is on until turned off.
        HomeActivity home = home();
        // With silent run on, back sends the task to the background and Home is not finished.
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());

        // Destroyed here because home() replaces the controller; tearDown destroys the second one.
        controller.destroy();
        GeneralPreference.setAppSilenceRun(false);
        home = home();
        // With silent run off, one back leaves Home open; no clock passes between the presses, so
        // the second comes within two seconds and finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Exiting finishes Home rather than moving the task back.
        assertFalse(shadowOf(home).isTaskMovedToBack());
    }
}
