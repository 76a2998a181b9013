/*
 * Robolectric tests drive the sentence recording practice screen by tapping its views, letting
 * time pass through the shared Playing helper, and then checking view visibility, label text and
 * media player state. Every test opens RecordActivity through the same Playing instance, and
 * tearDown closes that instance after each test. Tests that record grant the audio-recording
 * permission to the App before the screen opens. The covered flow is this: the sentence plays, a
 * tap on the speak button plays a prompt sound and starts recording, and a second tap stops it.
 * Settings switches then decide whether the recording replays on its own and whether the next
 * recording starts without a tap.
 */
package com.cytezo.qing.ui.practise;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.event.PractiseSentenceEndEvent;
import com.cytezo.qing.ui.article.record.RecordActivity;
import com.cytezo.qing.ui.article.record.RecordSettingDialog;
import com.cytezo.qing.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own helper. The
     * helper opens screens and keeps the media players it sees and the events it counts.
     */
    private final Playing playing = new Playing();

    @After
    public void tearDown() {
        // Runs after every test, including one stopped by a failed assertion, so the helper is
        // always closed before the next test starts.
        playing.close();
    }

    /**
     * The cast requires id to name a TextView, or the test fails with a ClassCastException. The
     * text is turned into a String because getText returns a CharSequence, which would not equal a
     * String literal.
     */
    private String text(RecordActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the raw visibility constant so assertions can compare it directly with View.VISIBLE
     * or View.GONE.
     */
    private int shown(RecordActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void recordsTheSentenceAfterThePromptAndPlaysTheRecordingBack() throws Exception {
        // The permission is granted before the screen opens, so it is already held when the speak
        // button is tapped. Tests that never record skip this step.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordActivity screen = playing.open(RecordActivity.class);
        assertEquals("I wake up at seven every morning.", text(screen, R.id.tv_origin));
        // Auto play starts the sentence a second after opening.
        playing.pass(1000);
        assertTrue(playing.playing());

        // The first tap plays the R.raw.speak prompt within 100 ms. The stop label appears only
        // once recording has started.
        screen.findViewById(R.id.rl_speak).performClick();
        playing.pass(100);
        assertTrue(playing.played(R.raw.speak));
        // The test waits on a condition rather than a fixed delay because the prompt's length
        // decides when recording begins.
        playing.until(() -> shown(screen, R.id.tv_speak_stop) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_tip_speak));
        // One second into the recording, the timer label must read 00:01, which ties the shown
        // time to elapsed time.
        playing.pass(1000);
        assertEquals("00:01", text(screen, R.id.tv_speak_time));

        // Stop: the recording is played back on its own (auto replay) from aac/record.aac.
        screen.findViewById(R.id.rl_speak).performClick();
        playing.pass(100);
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_record_play));
        playing.until(() -> shown(screen, R.id.ll_tip_try) == View.VISIBLE);
        File record = new File(screen.getExternalFilesDir(null), "aac/record.aac");
        // The newest player is the one created for playback. Its data source must be the absolute
        // path of aac/record.aac under the app's external files directory, and it must already be
        // started.
        ShadowMediaPlayer last = playing.players.get(playing.players.size() - 1);
        assertEquals(DataSource.toDataSource(record.getAbsolutePath()), last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());

        // The original is replayed from the sentence start.
        playing.until(() -> shown(screen, R.id.ll_tip_try) == View.GONE);
        // The recording is reset first, then ll_replay is tapped. The last check needs only that
        // something is playing again.
        screen.findViewById(R.id.ll_record_reset).performClick();
        playing.pass(100);
        screen.findViewById(R.id.ll_replay).performClick();
        playing.pass(100);
        assertTrue(playing.playing());
    }

    @Test
    public void closedDuringThePromptTheScreenStartsNoRecording() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordActivity screen = playing.open(RecordActivity.class);
        screen.findViewById(R.id.rl_speak).performClick();
        playing.pass(100);
        // The prompt's player is kept before the screen goes away so its state can still be read
        // afterwards.
        ShadowMediaPlayer prompt = playing.players.get(playing.players.size() - 1);
        // Removes the newest screen controller from the helper's list and drives it through pause,
        // stop and destroy, which closes the screen while the prompt is still playing.
        playing.opened.remove(playing.opened.size() - 1).pause().stop().destroy();
        // The prompt would have ended by now and the recording begun.
        playing.pass(1500);
        // END is the MediaPlayer state after release, so the prompt player was released along with
        // the screen.
        assertEquals(ShadowMediaPlayer.State.END, prompt.getState());
    }

    @Test
    public void onceTheSentenceIsPlayedAgainThePlayButtonPauses() throws Exception {
        RecordActivity screen = playing.open(RecordActivity.class);
        // The test waits for the first auto-play to end (one end event) so that ll_replay starts a
        // fresh play.
        playing.until(() -> playing.count(PractiseSentenceEndEvent.class) == 1);
        screen.findViewById(R.id.ll_replay).performClick();
        playing.pass(500);
        assertTrue(playing.playing());
        // Tapping ll_play during playback must pause it, and the play count stays at 1.
        screen.findViewById(R.id.ll_play).performClick();
        playing.pass(100);
        assertFalse(playing.playing());
        assertEquals("1", text(screen, R.id.tv_play_count));

        // So it does on the next sentence, swiped to once this one ended again.
        screen.findViewById(R.id.ll_play).performClick();
        playing.until(() -> playing.count(PractiseSentenceEndEvent.class) == 2);
        // A negative offset moves to the next sentence. In the settings test, -200 goes from
        // sentence 1 to 2 and +200 goes back.
        Playing.swipe(screen.findViewById(R.id.ll_content), -200);
        playing.pass(500);
        assertTrue(playing.playing());
        screen.findViewById(R.id.ll_play).performClick();
        playing.pass(100);
        assertFalse(playing.playing());
        // The count reads 1 again on the new sentence, which shows that it is kept for each
        // sentence separately.
        assertEquals("1", text(screen, R.id.tv_play_count));
    }

    @Test
    public void aSecondQuickTapOnTheSettingsButtonKeepsTheOneSheet() throws Exception {
        RecordActivity screen = playing.open(RecordActivity.class);
        screen.findViewById(R.id.rl_setting).performClick();
        playing.pass(100);
        // The second tap comes only 100 ms after the first. The fragment found under the sheet's
        // tag must still be added.
        screen.findViewById(R.id.rl_setting).performClick();
        playing.pass(100);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("RecordSettingDialog").isAdded());
    }

    @Test
    public void settingsSwitchesShowAndSwipesChangeTheSentence() throws Exception {
        RecordActivity screen = playing.open(RecordActivity.class);
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_setting_auto_play));
        screen.findViewById(R.id.rl_setting).performClick();
        playing.pass(100);
        // The sheet is found by its tag. requireView throws if the dialog has no view yet.
        View sheet = ((RecordSettingDialog) screen.getSupportFragmentManager().findFragmentByTag("RecordSettingDialog")).requireView();
        ((SwitchButton) sheet.findViewById(R.id.bt_play)).setChecked(false);
        ((SwitchButton) sheet.findViewById(R.id.bt_record)).setChecked(true);
        // After auto play is switched off and auto record on, the screen's own indicators must
        // follow within 100 ms.
        playing.pass(100);
        assertEquals(View.GONE, shown(screen, R.id.ll_setting_auto_play));
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_setting_auto_record));

        Playing.swipe(screen.findViewById(R.id.ll_content), -200);
        playing.pass(100);
        // The swipe updates both the sentence number and the original text.
        assertEquals("2", text(screen, R.id.tv_num));
        assertEquals("First, I open the window and look outside.", text(screen, R.id.tv_origin));
        Playing.swipe(screen.findViewById(R.id.ll_content), 200);
        playing.pass(100);
        assertEquals("1", text(screen, R.id.tv_num));
    }

    @Test
    public void autoRecordStartsRecordingWhenTheSentenceEndsAndAutoReplayOffLeavesItUnplayed() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordActivity screen = playing.open(RecordActivity.class);
        screen.findViewById(R.id.rl_setting).performClick();
        playing.pass(100);
        View sheet = ((RecordSettingDialog) screen.getSupportFragmentManager().findFragmentByTag("RecordSettingDialog")).requireView();
        ((SwitchButton) sheet.findViewById(R.id.bt_record)).setChecked(true);
        ((SwitchButton) sheet.findViewById(R.id.bt_replay)).setChecked(false);
        // The sheet is closed through its close view before the sentence's end is awaited.
        sheet.findViewById(R.id.close).performClick();
        playing.pass(100);
        assertEquals(View.GONE, shown(screen, R.id.ll_setting_auto_replay));

        // Auto play plays the sentence once (count 1); at its end no countdown runs and, without a
        // tap, the prompt plays and recording starts.
        playing.until(() -> playing.count(PractiseSentenceEndEvent.class) == 1);
        // With auto record on, the countdown label stays hidden when the sentence ends.
        assertEquals(View.GONE, shown(screen, R.id.tv_delay_count));
        playing.until(() -> shown(screen, R.id.tv_speak_stop) == View.VISIBLE);
        assertTrue(playing.played(R.raw.speak));
        assertFalse(playing.playing());
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_tip_speak));

        // Stop: the recording waits for its play button instead of playing back on its own.
        int made = playing.players.size();
        screen.findViewById(R.id.rl_speak).performClick();
        playing.pass(1000);
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_record_play));
        assertEquals(View.GONE, shown(screen, R.id.ll_tip_try));
        assertEquals(made, playing.players.size());
    }
}
