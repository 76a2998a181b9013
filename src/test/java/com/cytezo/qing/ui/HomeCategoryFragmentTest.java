/*
 * Checks Home's category tab: its three category sections with their items, and taps that open a
 * channel or a program. It also checks that the same sections show again after the tab's view is
 * rebuilt. Each section holds a nested list of items, read from the first section's own
 * RecyclerView.
 */
package com.cytezo.qing.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.ui.channel.ChannelActivity;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.home.HomeCategoryFragment;
import com.cytezo.qing.ui.home.HomeDiscoverFragment;
import com.cytezo.qing.ui.program.ProgramActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoryFragmentTest {

    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void categoriesWithTheirItemsOpenChannelsAndPrograms() {
        HomeActivity home = screens.home();
        // Discover's category shortcut jumps to the tab.
        Screens.click(Screens.fragment(home, HomeDiscoverFragment.class).requireView().findViewById(R.id.rl_category));
        // A frame runs the page change before the pager is read.
        Screens.frame();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());

        View tab = Screens.fragment(home, HomeCategoryFragment.class).requireView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        // The sections load asynchronously; the frame after the wait binds their rows.
        TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Screens.frame();
        assertEquals(Arrays.asList("系统课程", "话题", "短篇听力"), Screens.texts(list, R.id.tv_subtitle));
        // The first section's nested list holds its items.
        RecyclerView courses = list.getChildAt(0).findViewById(R.id.recycler);
        assertEquals(Arrays.asList("Everyday English", "Learn at Home", "Science in Five"), Screens.texts(courses, R.id.tv_title));

        // Learn at Home opens a channel holding three programs.
        Screens.click(Screens.row(courses, R.id.rl_content, "Learn at Home"));
        ChannelActivity channel = screens.next(home, ChannelActivity.class);
        TestEnv.await(() -> Screens.texts(channel.findViewById(R.id.recycler), R.id.tv_title).size() == 3);
        // Home's list stays in place behind the channel, so its next item can still be tapped.
        Screens.click(Screens.row(courses, R.id.rl_content, "Everyday English"));
        ProgramActivity program = screens.next(home, ProgramActivity.class);
        TestEnv.await(() -> Screens.texts(program.findViewById(R.id.ll_header), R.id.tv_title).contains("Everyday English"));
    }

    @Test
    public void aNewViewOfTheTabListsTheCategoriesAgain() {
        HomeActivity home = screens.home();
        // The new view has to load the categories again; the same three sections must show.
        View tab = Screens.recreateView(Screens.fragment(home, HomeCategoryFragment.class));
        RecyclerView list = tab.findViewById(R.id.recycler);
        TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Screens.frame();
        assertEquals(Arrays.asList("系统课程", "话题", "短篇听力"), Screens.texts(list, R.id.tv_subtitle));
    }
}
