/*
 * Checks how CoreService answers input from outside the app's screens: the buttons in its
 * foreground notification, headset clicks through its media session, and audio focus changes.
 * setUp starts the first of three articles and confirms it plays, so every test begins with a
 * playing service. notificationView inflates the service's last foreground notification into a new
 * view tree on each call. Clicks go to those views, and Device.run gives the service time to act
 * before each check.
 */
package com.cytezo.qing.player;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.player.core.CoreService;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What reaches the playing service from outside the app: notification buttons, the headset and audio focus. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    private ActivityController<HomeActivity> home;
    private Device.Lrc lrc;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        lrc = new Device.Lrc();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        List<Article> list = Device.articles("p04", "s10", 30_000);
        CenterControl.getInstance().init(home.get(), list, list.get(0), false);
        // Every test needs a playing service, so setup stops here if playback has not started
        // after 0.5 s.
        Device.run(500);
        assertTrue(Device.playing());
    }

    @After
    public void tearDown() {
        lrc.close();
        Device.stop();
        home.destroy();
    }

    /**
     * The big content view is applied into a new tree each call, so after a click the view must be
     * fetched again to see the update.
     */
    private View notificationView() {
        Notification n = shadowOf(Device.service()).getLastForegroundNotification();
        return n.bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theNotificationShowsWhatPlaysAndItsButtonsReachTheService() {
        View view = notificationView();
        assertEquals("Fruit Every Day", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Kitchen Stories", ((TextView) view.findViewById(R.id.tv_subtitle)).getText().toString());

        // Play pauses; next then moves to a34 and plays; close takes the service away altogether.
        view.findViewById(R.id.rl_play).performClick();
        Device.run(100);
        assertFalse(Device.playing());
        notificationView().findViewById(R.id.rl_next).performClick();
        Device.run(300);
        assertEquals("a34", lrc.last.getArticle().getId());
        assertTrue(Device.playing());
        notificationView().findViewById(R.id.rl_close).performClick();
        Device.run(100);
        assertEquals(null, Device.service());
    }

    /**
     * Reads the resource id the desktop icon was set from, which tells the on and off icons apart.
     */
    private int desktopIcon() {
        return shadowOf(((android.widget.ImageView) notificationView().findViewById(R.id.imgv_desktop)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theNotificationsDesktopButtonTurnsDesktopLyricsOnAndOff() {
        // The overlay permission is granted here; without it the setting is switched off, as
        // DesktopControlTest shows.
        ShadowSettings.setCanDrawOverlays(true);
        assertFalse(PlayerConstant.isDesktopOpen());
        assertEquals(R.drawable.ic_notice_light_desktop_n, desktopIcon());
        notificationView().findViewById(R.id.rl_desktop).performClick();
        Device.run(100);
        assertTrue(PlayerConstant.isDesktopOpen());
        assertEquals(R.drawable.ic_notice_light_desktop_s, desktopIcon());
        notificationView().findViewById(R.id.rl_desktop).performClick();
        Device.run(100);
        assertFalse(PlayerConstant.isDesktopOpen());
        assertEquals(R.drawable.ic_notice_light_desktop_n, desktopIcon());
    }

    private String clockText() {
        return ((TextView) notificationView().findViewById(R.id.tv_clock)).getText().toString();
    }

    @Test
    public void theNotificationsClockButtonStepsTheSleepClockAndTheNotificationCountsDown() {
        View view = notificationView();
        // The clock text stays hidden until the sleep clock is started.
        assertEquals(View.GONE, view.findViewById(R.id.tv_clock).getVisibility());
        view.findViewById(R.id.rl_clock).performClick();
        // The clock ticks on its own timer thread; each tick reaches the notification through Home.
        TestEnv.await(() -> Device.run(50) != null && "10".equals(clockText()));
        assertEquals(View.VISIBLE, notificationView().findViewById(R.id.tv_clock).getVisibility());
        // A second press steps the clock from 10 to 15 minutes.
        notificationView().findViewById(R.id.rl_clock).performClick();
        TestEnv.await(() -> Device.run(50) != null && "15".equals(clockText()));
    }

    /**
     * Reaches the platform MediaSession behind the service's compat session by reflection and
     * calls onMediaButton on its callback stub, the entry the system uses. Of the methods with
     * that name, the one with six parameters is taken. Each click is a down and an up of the hook
     * key, with the main looper idled after each event. The closing 700 ms run lets the service
     * act on the whole group of clicks before the caller checks.
     */
    private void headset(int clicks) throws Exception {
        Field field = CoreService.class.getDeclaredField("mMediaSession");
        field.setAccessible(true);
        MediaSession session = (MediaSession) ((MediaSessionCompat) field.get(Device.service())).getMediaSession();
        Field stubField = MediaSession.class.getDeclaredField("mCbStub");
        stubField.setAccessible(true);
        Object stub = stubField.get(session);
        Method onMediaButton = null;
        for (Method m : stub.getClass().getMethods()) {
            if (m.getName().equals("onMediaButton") && m.getParameterCount() == 6) {
                onMediaButton = m;
            }
        }
        // As the system hands a headset button to the active session.
        for (int i = 0; i < clicks; i++) {
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now, now, action, KeyEvent.KEYCODE_HEADSETHOOK, 0));
                // The sender is given as the system UI package with uid 1000, the system uid.
                onMediaButton.invoke(stub, "com.android.systemui", 1, 1000, intent, 0, null);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Device.run(700);
    }

    @Test
    public void headsetClicksPlayPauseGoNextAndBackWhenLineControlIsOn() throws Exception {
        // With line control off, a click leaves playback on; once it is on, one click pauses, two
        // go to the next article, a34, and three go back to a35.
        headset(1);
        assertTrue(Device.playing());
        GeneralPreference.setLineControl(true);
        headset(1);
        assertFalse(Device.playing());
        headset(2);
        assertEquals("a34", lrc.last.getArticle().getId());
        headset(3);
        assertEquals("a35", lrc.last.getArticle().getId());
    }

    @Test
    public void audioFocusLossPausesGainResumesAndDuckingHalvesTheVolumeTillGain() {
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The listener from the last focus request is called directly, as the system would on a
        // focus change.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(Device.playing());
        // Focus is kept, so the system reports its gain once the interruption ends.
        assertNull(shadowOf(am).getLastAbandonedAudioFocusListener());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Device.playing());

        // Volume 10 ducks to 5, half of it, and the gain that follows restores 10.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(10, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A lasting loss pauses only with the media-focus setting on.
        GeneralPreference.setMediaFocus(false);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(Device.playing());
        GeneralPreference.setMediaFocus(true);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(Device.playing());
    }
}
