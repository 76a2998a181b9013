/*
 * Robolectric tests check that the settings screen and its pronunciation, line-control and about
 * sub-screens save what the user taps. Saved values are read back from GeneralPreference and
 * PlayerConstant. The UserScreens helpers start and open screens, tap rows, read text and report
 * toasts. setUp calls TestEnv.server() before starting SettingActivity, and tearDown closes every
 * screen the helpers opened.
 */
package com.cytezo.qing.ui.setting;

import android.content.Intent;
import android.view.View;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.ui.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

import static com.cytezo.qing.ui.user.UserScreens.lastToast;
import static com.cytezo.qing.ui.user.UserScreens.open;
import static com.cytezo.qing.ui.user.UserScreens.tap;
import static com.cytezo.qing.ui.user.UserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity setting;

    @Before
    public void setUp() {
        TestEnv.server();
        setting = UserScreens.start(SettingActivity.class);
    }

    @After
    public void tearDown() {
        UserScreens.closeAll();
    }

    /**
     * The current value is read before the tap, so the check holds whatever the starting value is.
     * For example, false before the tap must read true after it.
     */
    private void flips(int row, BooleanSupplier preference) {
        boolean before = preference.getAsBoolean();
        tap(setting, row);
        assertEquals(!before, preference.getAsBoolean());
    }

    @Test
    public void eachSwitchSavesItsPreference() {
        // Desktop lyrics need the overlay permission; without it the player turns them off again.
        ShadowSettings.setCanDrawOverlays(true);
        flips(R.id.rl_wifi_play, GeneralPreference::getOnlyWifiPlay);
        flips(R.id.rl_wifi_download, GeneralPreference::getOnlyWifiDownload);
        flips(R.id.rl_player_auto_download, GeneralPreference::isPlayerAutoDownloadOpen);
        flips(R.id.rl_silence_run, GeneralPreference::isAppSilenceRun);
        flips(R.id.rl_media_focus, GeneralPreference::isMediaFocusOpen);
        // Desktop lyrics are switched on here, and the lock row is expected to be visible only
        // after that.
        flips(R.id.rl_desktop, PlayerConstant::isDesktopOpen);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.rl_desktop_lock).getVisibility());
        flips(R.id.rl_desktop_lock, PlayerConstant::isDesktopLock);
        // A second tap on the desktop row switches desktop lyrics back off, which also checks the
        // reverse change.
        flips(R.id.rl_desktop, PlayerConstant::isDesktopOpen);
    }

    @Test
    public void pronunciationAndLineControlScreensUpdateTheSettings() {
        // The settings screen's root is kept so its pronunciation and line-control labels can be
        // read after a sub-screen changes them.
        View root = setting.findViewById(android.R.id.content);
        tap(setting, R.id.rl_pron);
        SettingPronActivity pron = open(setting, SettingPronActivity.class);
        tap(pron, R.id.rl_uk);
        // Choosing UK stores pronunciation value 1. The UK check mark shows and the US mark hides.
        assertEquals(1, GeneralPreference.getPron());
        assertEquals(View.VISIBLE, pron.findViewById(R.id.tv_uk).getVisibility());
        assertEquals(View.GONE, pron.findViewById(R.id.tv_us).getVisibility());
        assertEquals("英音优先", text(root, R.id.tv_pron));
        tap(pron, R.id.rl_us);
        assertEquals("美音优先", text(root, R.id.tv_pron));

        tap(setting, R.id.rl_line);
        SettingLineControlActivity line = open(setting, SettingLineControlActivity.class);
        boolean before = GeneralPreference.isLineControlOpen();
        tap(line, R.id.rl_line_control);
        assertEquals(!before, GeneralPreference.isLineControlOpen());
        // The expected label depends on the earlier value: if it was on, the label now reads
        // closed, otherwise open.
        assertEquals(before ? "已关闭" : "已开启", text(root, R.id.tv_line_control));
    }

    @Test
    public void aboutShowsTheVersionAgreementsUpdateAndPraise() {
        tap(setting, R.id.rl_about);
        SettingAboutActivity about = open(setting, SettingAboutActivity.class);
        assertEquals("1.0", text(about.findViewById(android.R.id.content), R.id.tv_version));
        tap(about, R.id.rl_update);
        // The update row does not start an update. It only shows this toast.
        assertEquals("需应用市场更新", lastToast());
        tap(about, R.id.rl_agree_user);
        assertNotNull(about.getSupportFragmentManager().findFragmentByTag("LaunchAgreementUserDialog").getView());
        tap(about, R.id.rl_praise);
        Intent intent = shadowOf(about).getNextStartedActivity();
        // Praise starts a market link built from the app's package name.
        assertEquals("market://details?id=com.cytezo.qing", intent.getDataString());
    }
}
