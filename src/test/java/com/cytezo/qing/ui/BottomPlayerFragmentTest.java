/*
 * Drives the mini-player bar under Home against playback that setUp starts: a program's articles
 * are cached, CenterControl is handed them with the first article, and the test waits for the
 * lyric event, then lets 2.2 s of device time pass. Each test acts on the bar or its play-list
 * sheet. It reads state back from the views, from Device.playing() and from the last
 * PlayerLrcEvent the Lrc listener caught. Icons are compared by the drawable resource a view's
 * background was created from.
 */
package com.cytezo.qing.ui;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.Device;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.player.BottomPlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini-player under Home and the article play-list sheet it opens. */
@RunWith(RobolectricTestRunner.class)
public class BottomPlayerFragmentTest {

    private ActivityController<HomeActivity> home;
    private Device.Lrc lrc;
    private View bar;

    @Before
    public void setUp() throws Exception {
        // Drops any service left by an earlier test before this one starts playback.
        Device.reset();
        // Registered before init so the player's first events are caught; the await below reads
        // the last one.
        lrc = new Device.Lrc();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Caches program p04's articles of series s10, newest first, and makes the first one's
        // audio a 30 s media the device can prepare in 100 ms.
        List<Article> list = Device.articles("p04", "s10", 30_000);
        CenterControl.getInstance().init(home.get(), list, list.get(0), false);
        // Waits until the player has posted an event carrying the four sentences of the first
        // article.
        TestEnv.await(() -> lrc.last.getSentenceList().size() == 4);
        // Lets the service take the commands init started it with, and lets the 100 ms prepare
        // finish, so the bar is read while playing.
        Device.run(2_200);
        bar = home.get().getSupportFragmentManager().findFragmentById(R.id.ll_player).requireView();
    }

    @After
    public void tearDown() {
        lrc.close();
        // Stopping also draws any frame still due, so the next test starts with Robolectric's
        // default frame handling.
        Device.stop();
        home.destroy();
    }

    /**
     * The bar's icons are view backgrounds, so the resource id each was created from tells which
     * icon shows, e.g. ic_home_player_pause while playing.
     */
    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTitleAndSentencePlaysPausesSwipesAndOpensThePlayingScreen() {
        RecyclerView pager = bar.findViewById(R.id.recycler);
        View page = pager.getLayoutManager().findViewByPosition(0);
        assertEquals("Fruit Every Day", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Fruit is good for your body.", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(R.drawable.ic_home_player_pause, background(bar.findViewById(R.id.tv_play)));

        bar.findViewById(R.id.rl_play).performClick();
        // 100 ms lets the pause command reach the service through pump before the state is read.
        Device.run(100);
        assertFalse(Device.playing());
        assertEquals(R.drawable.ic_home_player_play, background(bar.findViewById(R.id.tv_play)));

        // Swiping to the second page plays that article; second in the newest-first list is a34.
        pager.smoothScrollToPosition(1);
        // The smooth scroll animates, so a second of looper time lets it settle on the page before
        // the service is pumped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 300 ms covers the new article's 100 ms prepare and its start.
        Device.run(300);
        assertEquals("a34", lrc.last.getArticle().getId());
        assertTrue(Device.playing());

        bar.findViewById(R.id.ll_player).performClick();
        // The tap only starts ArticleActivity; its intent is read from the activity's queue of
        // started activities.
        assertEquals(ArticleActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventsWhileTheBarHasNoViewAreLeftForItsNextView() {
        // errors.thrown must still be empty at the end.
        Screens.HandlerErrors errors = new Screens.HandlerErrors();
        FragmentManager manager = home.get().getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.ll_player);
        // Detaching destroys the bar's view but keeps the fragment, so 1.5 s of player events
        // arrive with no view to update.
        manager.beginTransaction().detach(fragment).commitNow();
        Device.run(1_500);
        // Attaching builds a new view, which has to take up what arrived meanwhile without
        // throwing.
        manager.beginTransaction().attach(fragment).commitNow();
        assertEquals(Collections.emptyList(), errors.thrown);
    }

    @Test
    public void aNewViewOfTheBarShowsThePlayingListAndState() {
        // The fresh view must show the current article and play state.
        bar = Screens.recreateView(home.get().getSupportFragmentManager().findFragmentById(R.id.ll_player));
        Device.run(100);
        RecyclerView.LayoutManager pages = ((RecyclerView) bar.findViewById(R.id.recycler)).getLayoutManager();
        // A null layout manager would mean the new pager was never set up.
        assertTrue(pages != null);
        assertEquals("Fruit Every Day", ((TextView) pages.findViewByPosition(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.ic_home_player_pause, background(bar.findViewById(R.id.tv_play)));
    }

    @Test
    public void theListSheetShowsTheListCyclesThePlayModeAndPlaysATappedRow() {
        bar.findViewById(R.id.rl_list).performClick();
        // 50 ms lets the first tap's sheet be committed before the second tap comes.
        Device.run(50);
        // A second quick tap keeps the one sheet.
        bar.findViewById(R.id.rl_list).performClick();
        Device.run(50);
        BottomPlayerFragment fragment = (BottomPlayerFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.ll_player);
        View sheet = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("PlayListDialog")).requireView();
        // The count is the length of the article list handed to CenterControl.
        assertEquals("3", ((TextView) sheet.findViewById(R.id.tv_count)).getText().toString());
        TextView mode = sheet.findViewById(R.id.tv_mode);
        assertEquals("顺序播放", mode.getText().toString());
        // Each tap on the mode row moves to the next mode; the label and its icon change at once,
        // with no pumping.
        sheet.findViewById(R.id.ll_mode).performClick();
        assertEquals("随机播放", mode.getText().toString());
        assertEquals(R.drawable.ic_play_list_ramdom, background(sheet.findViewById(R.id.tv_mode_img)));
        Device.run(50);
        sheet.findViewById(R.id.ll_mode).performClick();
        assertEquals("单曲循环", mode.getText().toString());

        RecyclerView rows = sheet.findViewById(R.id.recycler);
        // Row 2 is the third article, a33; the tap switches playback to it.
        rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.ll_item).performClick();
        Device.run(300);
        assertEquals("a33", lrc.last.getArticle().getId());
        assertTrue(Device.playing());
    }
}
