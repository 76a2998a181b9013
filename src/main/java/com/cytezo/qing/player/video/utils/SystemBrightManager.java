package com.cytezo.qing.player.video.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system brightness setting.
 */
public class SystemBrightManager {

    private SystemBrightManager() {
    }

    /**
     * True when the system adjusts the screen brightness automatically.
     */
    public static boolean isAutoBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
