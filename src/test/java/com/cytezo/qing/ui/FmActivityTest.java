/*
 * Plays the first cached FM through CenterControl, which opens FmActivity; the screen is built
 * from that very intent, and 500 ms of device time let the stream prepare and start. Tests then
 * use the screen's controls and its play-list sheet, reading back the views, Device.playing() and
 * the last PlayerLrcEvent. One test instead restarts the process with an empty player and checks
 * that collect then throws nothing and stores nothing. tearDown stops the service before the
 * screens are destroyed.
 */
package com.cytezo.qing.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmModel;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.Device;
import com.cytezo.qing.ui.fm.FmActivity;
import com.cytezo.qing.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An FM stream played on its screen, and the FM play-list sheet. */
@RunWith(RobolectricTestRunner.class)
public class FmActivityTest {

    private ActivityController<HomeActivity> home;
    private ActivityController<FmActivity> screen;
    private Device.Lrc lrc;
    private List<Fm> fms;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        // Registered before init so the player's first events are caught.
        lrc = new Device.Lrc();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Caches the FM list and makes the first FM's stream a 30 s media the device knows.
        fms = Device.fms();
        // init here starts FmActivity, as the assertion below checks.
        CenterControl.getInstance().init(home.get(), fms, fms.get(0), true);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FmActivity.class.getName(), intent.getComponent().getClassName());
        // Building from that intent gives the screen what init started it with.
        screen = Robolectric.buildActivity(FmActivity.class, intent).setup();
        // 500 ms covers the stream's 100 ms prepare and its start.
        Device.run(500);
    }

    @After
    public void tearDown() {
        lrc.close();
        Device.stop();
        screen.destroy();
        home.destroy();
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the view's background drawable was created from, e.g. ic_fm_pause
     * while playing.
     */
    private int background(int id) {
        return shadowOf(screen.get().findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void playsWithCoverAndTitlePausesStepsBetweenFmsAndCollects() {
        assertTrue(Device.playing());
        assertEquals(fms.get(0).getTitle(), text(R.id.tv_title));
        assertEquals(fms.get(0).getSubtitle(), text(R.id.tv_desc));
        assertEquals(R.drawable.ic_fm_pause, background(R.id.tv_play));
        // The cover loads asynchronously and is set as the view's background.
        TestEnv.await(() -> screen.get().findViewById(R.id.imgv_cover).getBackground() != null);

        screen.get().findViewById(R.id.tv_play).performClick();
        Device.run(100);
        assertFalse(Device.playing());
        assertEquals(R.drawable.ic_fm_play, background(R.id.tv_play));
        // Next moves to the second FM and, after 300 ms, plays it even from paused.
        screen.get().findViewById(R.id.rl_next).performClick();
        Device.run(300);
        assertTrue(Device.playing());
        assertEquals(fms.get(1).getTitle(), text(R.id.tv_title));
        // The title follows the previous button at once, with no pumping.
        screen.get().findViewById(R.id.rl_last).performClick();
        assertEquals(fms.get(0).getTitle(), text(R.id.tv_title));

        // Runs pending main-looper work so the screen holds the current FM before collect is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.rl_collect).performClick();
        // The collect is written asynchronously; the wait ends once the model finds fms[0].
        TestEnv.await(() -> new CollectFmModel().load(fms.get(0).getId()) != null);
        assertEquals(R.drawable.ic_fm_collect_s, background(R.id.tv_collect));
    }

    @Test
    public void withNoFmInThePlayerTheScreenLeavesCollectAlone() throws Exception {
        Screens.HandlerErrors errors = new Screens.HandlerErrors();
        // The app started again on this screen, as Android restores it, with the player holding
        // nothing yet.
        Device.stop();
        screen.destroy();
        // The player's singletons are dropped, so the screen built next finds no FM in the player.
        Device.newProcess();
        // Built with no intent, as Android would restore it.
        screen = Robolectric.buildActivity(FmActivity.class).setup();
        screen.get().findViewById(R.id.rl_collect).performClick();
        // Idling runs any handler work the tap posted, so an exception there would reach
        // errors.thrown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), errors.thrown);
        // Nothing may have been collected.
        assertEquals(0, new CollectFmModel().loadList().size());
    }

    @Test
    public void theListSheetPlaysATappedFm() {
        screen.get().findViewById(R.id.rl_list).performClick();
        // The first tap's sheet is committed before the second tap.
        Device.run(50);
        // A second quick tap keeps the one sheet.
        screen.get().findViewById(R.id.rl_list).performClick();
        Device.run(50);
        View sheet = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("PlayListDialog")).requireView();
        // The count is the length of the FM list the player holds.
        assertEquals(String.valueOf(lrc.last.getFmList().size()), ((TextView) sheet.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView rows = sheet.findViewById(R.id.recycler);
        rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.ll_item).performClick();
        Device.run(300);
        // The player's current FM is now the third of its list.
        assertEquals(lrc.last.getFmList().get(2).getId(), lrc.last.getFm().getId());
        assertTrue(Device.playing());
    }
}
