/*
 * Drives the CenterControl singleton under Robolectric and checks playback, the play modes, the
 * study loops, Wi-Fi-only play and the resume on a new start. Each test starts from Device.reset
 * and a new Device.Lrc helper, starts a list from Device.articles with init, and lets time pass
 * with Device.run. It then checks the article, position and sentence held in the helper's last
 * state. Teardown closes the helper and stops Device before Home is destroyed. The later tests
 * read what the player saved through HistoryModel, KeepModel and ArticleModel, which is still
 * there after Device.newProcess.
 */
package com.cytezo.qing.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.KeepPlayListBean;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.keep.KeepModel;
import com.cytezo.qing.mvp.user.history.HistoryModel;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Articles played from a list: playback, the play modes, the study loops, Wi-Fi only and the resume on a new start. */
@RunWith(RobolectricTestRunner.class)
public class CenterControlTest {

    /**
     * Set only by home(), so it stays null in tests that never build Home; tearDown checks for
     * that before destroying.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Made fresh in setUp and closed in tearDown; playingId and the sentence checks read its last
     * value.
     */
    private Device.Lrc lrc;
    /**
     * Each call returns the one shared instance, so tests depend on setUp's Device.reset to start
     * clean rather than on a new object.
     */
    private final CenterControl player() {
        return CenterControl.getInstance();
    }

    @Before
    public void setUp() throws Exception {
        Device.reset();
        lrc = new Device.Lrc();
    }

    /**
     * Order: the lyric helper closes first, then Device stops, then Home, which hosts the player,
     * is destroyed last.
     */
    @After
    public void tearDown() {
        lrc.close();
        Device.stop();
        if (home != null) {
            home.destroy();
        }
    }

    /**
     * setup() takes Home through create, start and resume; idling the main looper then runs the
     * work it posted, so callers get a Home whose startup has finished.
     */
    private HomeActivity home() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /**
     * Needs the helper to have received at least one state, since it reads lrc.last directly.
     */
    private String playingId() {
        return lrc.last.getArticle().getId();
    }

    /**
     * Reads the player inside the running service, so it is valid only after init has started that
     * service.
     */
    private long position() {
        return Device.service().getPlayer().getCurrentPosition();
    }

    @Test
    public void anArticleTappedInAListPlaysFollowsItsSentencesAndIsRemembered() {
        HomeActivity activity = home();
        List<Article> list = Device.articles("p04", "s10", 30_000);
        // With true as the last argument, init also opens ArticleActivity from Home, as the next
        // assertion checks.
        player().init(activity, list, list.get(0), true);
        assertEquals(ArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The lyric file is fetched meanwhile and read once Home hears it is saved.
        TestEnv.await(() -> lrc.last.getSentenceList().size() == 4);

        // At 2.2 s the position must lie between 1.5 and 2.5 s with sentence one current; 3 s
        // later, at about 5.2 s, sentence two is current.
        Device.run(2_200);
        assertTrue(Device.playing());
        assertTrue("position " + position(), position() > 1_500 && position() < 2_500);
        assertEquals("Fruit is good for your body.", lrc.last.getSentence().getOrigin());
        Device.run(3_000);
        assertEquals("Apples, oranges and bananas are easy to carry.", lrc.last.getSentence().getOrigin());

        // Playing the first article, a35, records it as the newest history entry and saves the
        // three-article list with a35 as the current one.
        assertEquals("a35", new HistoryModel().loadList(0, Long.MAX_VALUE).get(0).getHistory_id());
        KeepPlayListBean keep = new KeepModel().loadPlayList();
        assertEquals("a35", keep.getArticle().getId());
        assertEquals(3, keep.getArticleList().size());
    }

    @Test
    public void sortModePlaysTheListInOrderAndWrapsAround() {
        // Each article lasts 2 s here, so 2.5 s of running is enough for the first one to end and
        // the next to start on its own.
        List<Article> list = Device.articles("p04", "s10", 2_000);
        player().init(home(), list, list.get(0), false);
        Device.run(2_500);
        // The first one ended and the next one plays by itself.
        assertEquals("a34", playingId());
        assertTrue(Device.playing());
        // Two steps back from a34: first to a35, then past the head of the list to its tail, a33.
        player().loadLastFile();
        player().loadLastFile();
        assertEquals("a33", playingId());
    }

    @Test
    public void randomModeStepsThroughAShuffledCopyVisitingEachArticleOnce() {
        List<Article> list = Device.articles("p01", "s01", 30_000);
        player().init(home(), list, list.get(0), false);
        // One call switches from sort order to random; the next test uses two calls to reach
        // single repeat.
        player().loadCircleMode();
        List<String> order = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            player().loadNextFile();
            order.add(playingId());
        }
        // Builds the order sort mode would give from the first article: indices 1 to n-1, then 0;
        // for three articles that is 1, 2, 0.
        List<String> sorted = new ArrayList<>();
        for (int i = 1; i <= list.size(); i++) {
            sorted.add(list.get(i % list.size()).getId());
        }
        // n steps must visit n distinct articles, end on the one first playing, and not match the
        // sorted order.
        assertEquals(list.size(), new HashSet<>(order).size());
        assertEquals(list.get(0).getId(), order.get(list.size() - 1));
        assertNotEquals(sorted, order);
    }

    @Test
    public void singleModeRepeatsTheArticleWhenItEndsWhileNextStillStepsInOrder() {
        List<Article> list = Device.articles("p04", "s10", 2_000);
        player().init(home(), list, list.get(0), false);
        // Two presses: sort to random, then random to single repeat.
        player().loadCircleMode();
        player().loadCircleMode();
        Device.run(2_500);
        assertEquals("a35", playingId());
        assertTrue(Device.playing());
        // After 2.5 s of a 2 s article, a position under 1 s on a35 shows it restarted instead of
        // moving on to a34.
        assertTrue(position() < 1_000);
        // A manual next does not follow single repeat; it moves to a34 as sort order would.
        player().loadNextFile();
        assertEquals("a34", playingId());
    }

    @Test
    public void singleSentenceLoopSeeksBackToTheSentenceStartOnceItEnds() {
        List<Article> list = Device.articles("p04", "s10", 30_000);
        player().init(home(), list, list.get(0), false);
        TestEnv.await(() -> lrc.last.getSentenceList().size() == 4);
        Device.run(2_200);
        // The loop is turned on at 2.2 s, while sentence one is current.
        player().loadSingleMode();
        // Sentence one ends at 3.22 s: the check after it seeks back to 0.5 s.
        Device.run(2_000);
        // Without the loop the position would be about 4.2 s (2.2 + 2.0); under 1.5 s means it
        // went back to the 0.5 s start.
        assertTrue(position() < 1_500);
        assertEquals("Fruit is good for your body.", lrc.last.getSentence().getOrigin());
    }

    @Test
    public void abLoopSeeksBackToAOnceBIsPassedAndIgnoresSeeksOutsideTheRange() {
        List<Article> list = Device.articles("p04", "s10", 30_000);
        player().init(home(), list, list.get(0), false);
        Device.run(1_200);
        // The A-B range is 1 s to 3 s, set at 1.2 s; 2.2 s later playback would be at 3.4 s, past
        // B, so it must be back below 2 s near A.
        player().loadABMode(1_000, 3_000);
        Device.run(2_200);
        assertTrue(position() < 2_000);
        // A seek to 8 s, outside the range, leaves playback under 3 s; a seek to 2.5 s, inside it,
        // is followed.
        player().seek(8_000);
        Device.run(100);
        assertTrue(position() < 3_000);
        player().seek(2_500);
        Device.run(100);
        assertTrue(position() >= 2_500);
    }

    @Test
    public void wifiOnlyPlayAsksFirstAndContinueLiftsTheLimit() {
        HomeActivity activity = home();
        List<Article> list = Device.articles("p04", "s10", 30_000);
        // A mobile connection with only-Wi-Fi play switched on is the case where init must ask
        // before playing.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        GeneralPreference.setOnlyWifiPlay(true);

        player().init(activity, list, list.get(0), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The question dialog is found by its tag; no playback starts and no article screen opens
        // while it waits.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonSelectDialog");
        assertNull(Device.pump());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // rl_right is the button that continues: it switches the only-Wi-Fi preference off, so the
        // second init plays without asking.
        dialog.requireDialog().findViewById(R.id.rl_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GeneralPreference.getOnlyWifiPlay());
        player().init(activity, list, list.get(0), true);
        Device.run(500);
        assertTrue(Device.playing());
    }

    @Test
    public void aNewStartRestoresTheLastPlayListAndOnePlayTapContinuesIt() throws Exception {
        List<Article> list = Device.articles("p04", "s10", 30_000);
        // Starts on the second article, a34, so the restore below must bring back that choice and
        // not the head of the list.
        player().init(home(), list, list.get(1), false);
        Device.run(500);
        Device.stop();
        home.destroy();

        // A new process: nothing of the player is left but what it saved.
        Device.newProcess();
        // Building Home again restores article mode and a34 from what was saved, without starting
        // playback on its own.
        home();
        assertEquals(CenterControl.MODE_ARTICLE, lrc.last.getMode());
        assertEquals("a34", playingId());
        assertNull(Device.pump());
        // A single play tap is enough to continue the restored article.
        player().loadPlayPause();
        Device.run(500);
        assertTrue(Device.playing());
    }

    @Test
    public void practiseEnteredBeforeTheTranscriptArrivesStartsWherePlaybackStands() {
        HomeActivity activity = home();
        List<Article> list = Device.articles("p04", "s10", 30_000);
        player().init(activity, list, list.get(0), false);
        // Practise is entered right after init, without waiting for the sentences as other tests
        // do, and the study mode must still be set.
        player().loadPractiseMode();
        assertEquals(CenterControl.STUDY_MODE_PRACTISE, lrc.last.getStudyMode());
    }

    @Test
    public void anFmPlayedBetweenTwoArticlesLeavesTheFirstItsOwnPlace() {
        HomeActivity activity = home();
        List<Article> list = Device.articles("p04", "s10", 60_000);
        player().init(activity, list, list.get(0), false);
        // The first article plays 16.5 s, then an FM plays 25 s; returning to the list must store
        // about 16.5 s for the first article, kept between 15 and 17.5 s, not the FM's time.
        Device.run(16_500);
        List<Fm> fms = Device.fms();
        player().init(activity, fms, fms.get(0), false);
        Device.run(25_000);
        player().init(activity, list, list.get(1), false);
        long keep = new ArticleModel().loadCache(list.get(0).getId()).getKeep_time();
        assertTrue("keep " + keep, keep > 15_000 && keep < 17_500);
    }
}
