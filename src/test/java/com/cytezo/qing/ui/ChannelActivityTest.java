/*
 * Opens a channel from Home's category tab and checks its program rows, their loading by a pull
 * after an offline start, the mini-player below and the way into a program. A second test opens a
 * channel by id and checks that a refresh served from cache drops a row whose program has left the
 * database. Screens builds the screens, switches the network and closes everything in tearDown.
 * Waits draw a frame on each pass, because a RecyclerView binds rows only when laid out.
 */
package com.cytezo.qing.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.ui.channel.ChannelActivity;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.home.HomeCategoryFragment;
import com.cytezo.qing.ui.player.BottomPlayerFragment;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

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
    public void showsTheChannelsProgramsRefreshesAndOpensOne() {
        HomeActivity home = screens.home();
        home.clickCategoryShort();
        RecyclerView categories = Screens.fragment(home, HomeCategoryFragment.class).requireView().findViewById(R.id.recycler);
        // The category list fills asynchronously; each pass draws a frame so newly bound rows can
        // be read.
        TestEnv.await(() -> {
            Screens.frame();
            return Screens.texts(categories, R.id.tv_title).contains("Around the World");
        });
        Screens.click(Screens.row(categories, R.id.rl_content, "Around the World"));
        // Opened offline the channel has nothing to show; back online, a pull loads it.
        screens.online(false);
        // The channel screen is built only after going offline, so its first load has nothing to
        // show and the list stays empty.
        ChannelActivity channel = screens.next(home, ChannelActivity.class);
        RecyclerView list = channel.findViewById(R.id.recycler);
        assertEquals(0, Screens.texts(list, R.id.tv_title).size());
        screens.online(true);
        ((SmartRefreshLayout) channel.findViewById(R.id.refresh)).autoRefresh();
        // The pull's answer arrives asynchronously; this channel holds two programs.
        TestEnv.await(() -> {
            Screens.frame();
            return Screens.texts(list, R.id.tv_title).size() == 2;
        });
        assertEquals("Around the World", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("Travel Talk", "Science in Five"), Screens.texts(list, R.id.tv_title));
        // The mini-player bar sits in the screen's bottom container.
        assertEquals(channel.findViewById(R.id.ll_player),
                Screens.fragment(channel, BottomPlayerFragment.class).requireView().getParent());

        // Tapping a program row opens ProgramActivity, whose header shows the program's title once
        // loaded.
        Screens.click(Screens.row(list, R.id.ll_channel, "Science in Five"));
        ProgramActivity program = screens.next(channel, ProgramActivity.class);
        TestEnv.await(() -> Screens.texts(program.findViewById(R.id.ll_header), R.id.tv_title).contains("Science in Five"));
    }

    @Test
    public void anItemWhoseProgramIsNotCachedShowsNoRow() {
        HomeActivity home = screens.home();
        // Opening by id reaches the channel without Home's tabs.
        ChannelActivity.start(home, "ch02");
        ChannelActivity channel = screens.next(home, ChannelActivity.class);
        RecyclerView list = channel.findViewById(R.id.recycler);
        TestEnv.await(() -> {
            Screens.frame();
            return Screens.texts(list, R.id.tv_title).size() == 2;
        });
        // Offline, a pull shows the cached channel, whose first program (Travel Talk) is no longer
        // cached; its row, bound before to a program, must not keep showing one.
        App.getInstance().getDaoSession().getProgramDao().deleteByKey("p03");
        screens.online(false);
        SmartRefreshLayout refresh = channel.findViewById(R.id.refresh);
        refresh.autoRefresh();
        // Settled so the offline refresh is over before the rows are read.
        Screens.settle(refresh);
        // Only Science in Five is left; a row reused from the first load must not still show
        // Travel Talk.
        assertEquals(Arrays.asList("Science in Five"), Screens.texts(list, R.id.tv_title));
    }
}
