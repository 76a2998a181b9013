package com.cytezo.qing.player;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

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
        PlayerConstant.setDesktopOpen(true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        List<Article> list = Device.articles("p04", "s10", 30_000);
        CenterControl.getInstance().init(home.get(), list, list.get(0), false);
        TestEnv.await(() -> lrc.last.getSentenceList().size() == 4);
        Device.run(2_200);
    }

    @After
    public void tearDown() {
        lrc.close();
        Device.stop();
        home.destroy();
    }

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
        assertNull(window());
        home.pause().stop();
        DesktopView window = window();
        assertEquals("Fruit is good for your body.", ((TextView) window.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("水果对你的身体有好处。", ((TextView) window.findViewById(R.id.tv_translate)).getText().toString());

        window.findViewById(R.id.tv_play).performClick();
        Device.run(100);
        assertFalse(Device.playing());
        window.findViewById(R.id.tv_next).performClick();
        Device.run(300);
        assertTrue(Device.playing());
        assertEquals("A Simple Salad", ((TextView) window.findViewById(R.id.tv_text)).getText().toString());
        window.findViewById(R.id.rl_lock).performClick();
        assertTrue(PlayerConstant.isDesktopLock());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        home.start();
        assertNull(window());
    }

    @Test
    public void withoutThePermissionTheSettingTurnsOffAndTheSettingsDialogIsOffered() {
        ShadowSettings.setCanDrawOverlays(false);
        // As the settings screen turns it on.
        CenterControl.getInstance().openDesktop();
        assertFalse(PlayerConstant.isDesktopOpen());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(home.get().getSupportFragmentManager().findFragmentByTag("CommonSelectDialog"));
        assertNull(window());
    }
}
