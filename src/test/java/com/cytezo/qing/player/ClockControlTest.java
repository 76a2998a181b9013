/*
 * Tests the sleep clock that CenterControl.setNextClockMode steps through, by watching the
 * ClockEvent posts on the default EventBus. The test registers itself before Home is built and
 * unregisters in tearDown. tapAndSee presses once and waits until the latest event has the
 * expected mode and, when given, the expected minutes left. The second test starts playback, lets
 * ten minutes pass on the main looper, and waits for playback to stop and the service to be gone.
 */
package com.cytezo.qing.player;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.event.ClockEvent;
import com.cytezo.qing.player.clock.ClockControl;
import com.cytezo.qing.ui.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sleep clock; its package reads the test's clock, so ten minutes pass at once. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cytezo.qing.player.clock")
public class ClockControlTest {

    private ActivityController<HomeActivity> home;
    /**
     * Written on the thread that posts the event and read by the waiting test, hence volatile.
     */
    private volatile ClockEvent last;

    @Subscribe
    public void onEvent(ClockEvent event) {
        last = event;
    }

    @Before
    public void setUp() throws Exception {
        Device.reset();
        EventBus.getDefault().register(this);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Device.stop();
        home.destroy();
    }

    /**
     * A null left accepts any clock text, used for mode 0, where the clock is off.
     */
    private void tapAndSee(int mode, String left) {
        CenterControl.getInstance().setNextClockMode();
        TestEnv.await(() -> last != null && last.getMode() == mode && (left == null || left.equals(last.getClockStr())));
    }

    @Test
    public void tapsCycleOffTenFifteenThirtyFortyFiveSixtyAndALateTapTurnsItOff() {
        // Modes 1 to 5 give 10, 15, 30, 45 and 60 minutes; a sixth press returns to mode 0, off.
        tapAndSee(1, "10");
        tapAndSee(2, "15");
        tapAndSee(3, "30");
        tapAndSee(4, "45");
        tapAndSee(5, "60");
        tapAndSee(0, null);
        tapAndSee(1, "10");
        // Eleven seconds after starting at 10, a press turns the clock off instead of stepping to
        // 15.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        tapAndSee(0, null);
    }

    @Test
    public void theClockCountsDownInTheNotificationAndStopsPlaybackAtTheEnd() {
        // Twenty-minute articles, so playback would still be running when the ten-minute clock
        // ends.
        List<Article> list = Device.articles("p04", "s10", 20 * 60_000);
        CenterControl.getInstance().init(home.get(), list, list.get(0), false);
        Device.run(500);
        tapAndSee(1, "10");
        // The notification's big view is inflated afresh on each try, with Device.pump run first,
        // until its clock text reads 10.
        TestEnv.await(() -> {
            Device.pump();
            TextView clock = shadowOf(Device.service()).getLastForegroundNotification().bigContentView
                    .apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()))
                    .findViewById(R.id.tv_clock);
            return "10".equals(clock.getText().toString());
        });

        // Right after ten minutes pass, playback is still on; it stops and the service is gone
        // only after the waiting below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(Device.playing());
        TestEnv.await(() -> Device.pump() == null);
        assertFalse(Device.playing());
        assertNull(Device.service());
    }
}
