package com.cytezo.qing.player.video.utils;

import android.view.View;

/**
 * View animations used by the video player.
 */
public class AnimHelper {

    private AnimHelper() {
    }

    /**
     * Slides the view horizontally from startX to endX (translationX, px) while fading it in.
     * The listener is cleared because the view's animator is shared: a hide animation may have
     * left one that sets the view GONE when it ends.
     */
    public static void doSlideRightIn(View view, int startX, int endX, int duration) {
        view.setTranslationX(startX);
        view.setAlpha(0.0f);
        view.animate()
                .translationX(endX)
                .alpha(1.0f)
                .setDuration(duration)
                .setListener(null)
                .start();
    }
}
