/*
 * Checks ChannelPresenter loading one channel with its items and each item's program and series.
 * Online, when the channel is already cached, the cache is delivered first and the server copy
 * after it. Offline, the cached copy is delivered alone. items() flattens a channel into one
 * string per item (item, program, title, series count) so copies can be compared by content.
 */
package com.cytezo.qing.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Channel;
import com.cytezo.qing.data.bean.res.ChannelItem;
import com.cytezo.qing.mvp.channel.ChannelContract;
import com.cytezo.qing.mvp.channel.ChannelPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelPresenterTest {

    static class View extends TestEnv.View implements ChannelContract.View {
        final List<Channel> channels = new ArrayList<>();

        @Override
        public void onChannel(Channel channel) {
            channels.add(channel);
        }
    }

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private static View load(String id) {
        View view = new View();
        ChannelPresenter presenter = new ChannelPresenter();
        presenter.attachView(view);
        presenter.load(id);
        return view;
    }

    /** "chi01/p01/Everyday English/3" per item: item, program, its title and series count. */
    private static List<String> items(Channel channel) {
        List<String> items = new ArrayList<>();
        for (ChannelItem item : channel.getItemList()) {
            items.add(item.getId() + "/" + item.getProgram().getId() + "/" + item.getProgram().getTitle()
                    + "/" + item.getProgram().getSeriesList().size());
        }
        return items;
    }

    @Test
    public void loadsTheChannelWithItsItemsAndPrograms() {
        View view = load("ch01");
        // Nothing is cached at the start, so the first call already carries the server data
        // checked below.
        TestEnv.await(() -> view.channels.size() == 1);
        Channel channel = view.channels.get(0);
        assertEquals("Learn at Home", channel.getTitle());
        assertEquals(Arrays.asList("chi01/p01/Everyday English/3", "chi02/p02/Science in Five/3",
                "chi03/p04/Kitchen Stories/3"), items(channel));
    }

    @Test
    public void showsTheCacheFirstAndAloneOffline() {
        View first = load("ch01");
        TestEnv.await(() -> first.channels.size() == 1);
        List<String> server = items(first.channels.get(0));

        View second = load("ch01");
        // Checked right after load returns: the cached channel is delivered synchronously, before
        // the server reply.
        assertEquals(1, second.channels.size());
        assertEquals(server, items(second.channels.get(0)));
        // The server copy then follows as a second call.
        TestEnv.await(() -> second.channels.size() == 2);

        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        View offline = load("ch01");
        // Runs what was posted to the main looper, so the offline result has arrived before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Offline gives the cached channel alone, with the same title and items the server sent.
        assertEquals(1, offline.channels.size());
        assertEquals("Learn at Home", offline.channels.get(0).getTitle());
        assertEquals(server, items(offline.channels.get(0)));
    }
}
