/*
 * Tests the desktop lyrics overlay, a DesktopView added through the WindowManager once Home goes
 * to the background. setUp turns the desktop setting on before Home is built, starts the first
 * article, waits for its four sentences and runs to 2.2 s, inside sentence one. window() finds the
 * overlay among the views the shadow window manager holds. The settings tests open its settings
 * row, then use reopen to check that colour, font size and translation choices carry into a new
 * window. The last two tests cover a missing overlay permission: the setting turns off and a
 * dialog is offered on a page.
 */
package com.cytezo.qing.player;

import android.app.Notification;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.player.desktop.DesktopView;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Desktop lyrics: the overlay window while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class DesktopControlTest {

    private ActivityController<HomeActivity> home;
    private Device.Lrc lrc;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        lrc = new Device.Lrc();
        // Set before Home is built so the overlay is due from the first time Home goes to the
        // background.
        PlayerConstant.setDesktopOpen(true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        List<Article> list = Device.articles("p04", "s10", 30_000);
        CenterControl.getInstance().init(home.get(), list, list.get(0), false);
        // Waiting for the four sentences lets the window show the sentence and its translation
        // rather than nothing.
        TestEnv.await(() -> lrc.last.getSentenceList().size() == 4);
        Device.run(2_200);
    }

    @After
    public void tearDown() {
        lrc.close();
        Device.stop();
        home.destroy();
    }

    /**
     * Returns the first DesktopView the window manager holds, or null when no overlay is attached.
     */
    private DesktopView window() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof DesktopView) {
                return (DesktopView) view;
            }
        }
        return null;
    }

    @Test
    public void withTheOverlayPermissionTheWindowShowsTheSentenceWhileInTheBackground() {
        ShadowSettings.setCanDrawOverlays(true);
        // No window while Home is in front; pausing and stopping Home brings it up with sentence
        // one and its translation.
        assertNull(window());
        home.pause().stop();
        DesktopView window = window();
        assertEquals("Fruit is good for your body.", ((TextView) window.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("水果对你的身体有好处。", ((TextView) window.findViewById(R.id.tv_translate)).getText().toString());

        // Play pauses; next plays on and the text line changes to A Simple Salad.
        window.findViewById(R.id.tv_play).performClick();
        Device.run(100);
        assertFalse(Device.playing());
        window.findViewById(R.id.tv_next).performClick();
        Device.run(300);
        assertTrue(Device.playing());
        assertEquals("A Simple Salad", ((TextView) window.findViewById(R.id.tv_text)).getText().toString());
        // Lock sets FLAG_NOT_TOUCHABLE, so the window no longer receives touches.
        window.findViewById(R.id.rl_lock).performClick();
        assertTrue(PlayerConstant.isDesktopLock());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        // Coming back to the front removes the window.
        home.start();
        assertNull(window());
    }

    /** The window as it shows once the app goes to the background, with its settings row opened. */
    private DesktopView windowWithSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        home.pause().stop();
        DesktopView window = window();
        window.findViewById(R.id.rl_set).performClick();
        assertEquals(View.VISIBLE, window.findViewById(R.id.ll_extend).getVisibility());
        return window;
    }

    /** The app comes to the front and goes to the background again: a new window is made. */
    private void reopen() {
        // restart then resume brings Home to the front, where the window must be gone; stop sends
        // it back so a new window is made.
        home.restart().resume();
        assertNull(window());
        home.pause().stop();
    }

    private TextView text(DesktopView window) {
        return window.findViewById(R.id.tv_text);
    }

    private TextView translation(DesktopView window) {
        return window.findViewById(R.id.tv_translate);
    }

    /**
     * RecyclerView makes no item views until it is measured and laid out, so a 1000 by 200 pixel
     * pass is forced before the holder at position is looked up.
     */
    private View swatch(DesktopView window, int position) {
        RecyclerView colors = window.findViewById(R.id.recycler);
        colors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 1000, 200);
        return colors.findViewHolderForAdapterPosition(position).itemView;
    }

    private int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void aColourTappedColoursBothLinesIsTickedAndKeptAndTappedAgainGoesBackToWhite() {
        DesktopView window = windowWithSettings();
        // Six swatches; in this test index 2 gives blue and index 4 orange, each colouring both
        // lines.
        assertEquals(6, ((RecyclerView) window.findViewById(R.id.recycler)).getAdapter().getItemCount());
        swatch(window, 2).performClick();
        assertEquals(color(R.color.color_desktop_blue), text(window).getCurrentTextColor());
        assertEquals(color(R.color.color_desktop_blue), translation(window).getCurrentTextColor());
        assertEquals(View.VISIBLE, swatch(window, 2).findViewById(R.id.tv_choose).getVisibility());
        // Choosing another swatch moves the tick, hiding it on blue.
        swatch(window, 4).performClick();
        assertEquals(color(R.color.color_desktop_orange), text(window).getCurrentTextColor());
        assertEquals(View.GONE, swatch(window, 2).findViewById(R.id.tv_choose).getVisibility());

        // The next window starts in the chosen colour.
        reopen();
        assertEquals(color(R.color.color_desktop_orange), text(window()).getCurrentTextColor());
        window = window();
        window.findViewById(R.id.rl_set).performClick();
        // Tapping the chosen swatch again drops the choice: the text goes back to white and the
        // tick is hidden.
        swatch(window, 4).performClick();
        assertEquals(color(R.color.color_desktop_white), text(window).getCurrentTextColor());
        assertEquals(View.GONE, swatch(window, 4).findViewById(R.id.tv_choose).getVisibility());
    }

    /**
     * getTextSize reports pixels, so expected sizes in sp are converted with the app's display
     * metrics.
     */
    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void fontSizesStepFromFifteenToTwentyOneAndBackAndAreKept() {
        DesktopView window = windowWithSettings();
        View bigger = window.findViewById(R.id.tv_extend_font_bigger);
        View smaller = window.findViewById(R.id.tv_extend_font_smaller);
        // Starts at 15 sp, the smallest, where smaller has no effect; four presses up reach 21 sp
        // for the text and 20 for the translation, and one press down gives 19 and 18.
        assertEquals(sp(15), text(window).getTextSize(), 0.01f);
        smaller.performClick();
        assertEquals(sp(15), text(window).getTextSize(), 0.01f);
        for (int step = 0; step < 4; step++) {
            bigger.performClick();
        }
        assertEquals(sp(21), text(window).getTextSize(), 0.01f);
        assertEquals(sp(20), translation(window).getTextSize(), 0.01f);
        smaller.performClick();
        assertEquals(sp(19), text(window).getTextSize(), 0.01f);
        assertEquals(sp(18), translation(window).getTextSize(), 0.01f);

        reopen();
        assertEquals(sp(19), text(window()).getTextSize(), 0.01f);
    }

    @Test
    public void translationTurnsOffAndOnAndTheChoiceIsKept() {
        DesktopView window = windowWithSettings();
        // Turns off only the translation line; the sentence line stays visible.
        window.findViewById(R.id.tv_extend_translate).performClick();
        assertEquals(View.GONE, translation(window).getVisibility());
        assertEquals(View.VISIBLE, text(window).getVisibility());

        reopen();
        window = window();
        assertEquals(View.GONE, translation(window).getVisibility());
        window.findViewById(R.id.rl_set).performClick();
        window.findViewById(R.id.tv_extend_translate).performClick();
        assertEquals(View.VISIBLE, translation(window).getVisibility());
        // Turned back on, the translation shows the current sentence's translation again.
        assertEquals("水果对你的身体有好处。", translation(window).getText().toString());
    }

    @Test
    public void aLockedWindowIsUnlockedFromTheNotificationAndTakesTouchesAgain() {
        ShadowSettings.setCanDrawOverlays(true);
        home.pause().stop();
        DesktopView window = window();
        window.findViewById(R.id.rl_lock).performClick();
        Device.run(100);

        // The locked window takes no touches: the notification's desktop button unlocks it.
        Notification n = shadowOf(Device.service()).getLastForegroundNotification();
        View notification = n.bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        // While the window is locked, the notification shows its lock marker; it is hidden once
        // unlocked.
        assertEquals(View.VISIBLE, notification.findViewById(R.id.rl_desktop_lock).getVisibility());
        notification.findViewById(R.id.rl_desktop).performClick();
        Device.run(100);
        assertFalse(PlayerConstant.isDesktopLock());
        assertTrue(PlayerConstant.isDesktopOpen());
        // Unlocking keeps the same window object, clears its not-touchable flag and leaves desktop
        // lyrics on.
        assertTrue(window == window());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        n = shadowOf(Device.service()).getLastForegroundNotification();
        notification = n.bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(View.GONE, notification.findViewById(R.id.rl_desktop_lock).getVisibility());
    }

    @Test
    public void withoutThePermissionTheSettingTurnsOffAndTheSettingsDialogIsOffered() {
        ShadowSettings.setCanDrawOverlays(false);
        // As the settings screen turns it on.
        CenterControl.getInstance().openDesktop();
        // Without the permission, the setting turns off at once and the dialog appears on Home,
        // which is in front.
        assertFalse(PlayerConstant.isDesktopOpen());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(home.get().getSupportFragmentManager().findFragmentByTag("CommonSelectDialog"));
        assertNull(window());
    }

    @Test
    public void withoutThePermissionInTheBackgroundTheSettingTurnsOffAndTheDialogWaitsForTheNextPage() {
        ShadowSettings.setCanDrawOverlays(false);
        // Going to the background without the permission turns the setting off instead of adding a
        // window.
        home.pause().stop();
        assertFalse(PlayerConstant.isDesktopOpen());
        // The notification's desktop button, still in the background.
        Notification n = shadowOf(Device.service()).getLastForegroundNotification();
        n.bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.rl_desktop).performClick();
        // The notification's desktop button cannot turn it on in the background either, and no
        // window is made.
        Device.run(100);
        assertFalse(PlayerConstant.isDesktopOpen());
        assertNull(window());

        // The dialog is offered only once Home is back in front and resumed.
        home.restart().resume();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(home.get().getSupportFragmentManager().findFragmentByTag("CommonSelectDialog"));
    }
}
