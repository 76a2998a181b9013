/*
 * Lazily created singleton that requests and abandons music-stream audio focus and turns focus
 * changes into calls on one registered OnFocusChangeListener. registerListener must run first,
 * because it supplies the AudioManager that requestAudioFocus and abandonMediaFocus use. A
 * transient duckable loss halves the music volume and remembers the prior level. The next gain
 * restores that level only if the volume is still at the halved value.
 */
package com.cytezo.qing.player.focus;

import android.content.Context;
import android.media.AudioManager;

import com.cytezo.qing.data.preference.GeneralPreference;

public class AudioFocusControl {

    private OnFocusChangeListener listener;
    private static AudioFocusControl mControl;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
    /**
     * Zero means there is nothing to restore, and every focus gain resets it to zero.
     */
    private int mLossNoticeVolume;// 音量减小，暂停时。会先减小音量。重新获取媒体焦点时音量恢复前的音量。这里记录需要恢复时需要把音量恢复成的目标

    private AudioFocusControl() {

    }

    /**
     * Returns the one shared instance, creating it on the first call under the class lock.
     */
    public static AudioFocusControl getInstance() {
        if (mControl == null) {
            synchronized (AudioFocusControl.class) {
                if (mControl == null) {
                    mControl = new AudioFocusControl();
                }
            }
        }
        return mControl;
    }

    public void registerListener(Context context, OnFocusChangeListener l) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        listener = l;
    }

    public void requestAudioFocus() {
        // The listener is built once and reused, so abandonMediaFocus passes the same object that
        // requestAudioFocus registered with the system.
        if (mAudioFocusListener == null) {
            mAudioFocusListener = focusChange -> {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // Halving uses integer division, so a volume of 7 becomes 3 and 7 is
                        // stored; at volume 0 nothing is lowered or recorded, so a later gain
                        // restores nothing.
                        if (volume > 0) {
                            mLossNoticeVolume = volume;
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume / 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (listener != null) {
                            listener.onFocusPause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // A permanent loss reaches the listener only when the media-focus
                        // preference is on; otherwise it is ignored.
                        if (listener != null && GeneralPreference.isMediaFocusOpen()) {
                            listener.onFocusLost();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (listener != null) {
                            listener.onFocusObtain();
                        }

                        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // Continuing the example, 7 is restored only while the current volume is
                        // still 7 / 2 = 3, so a volume the user changed during ducking is left
                        // alone.
                        if (mLossNoticeVolume > 0 && currentVolume == mLossNoticeVolume / 2) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLossNoticeVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }

                        mLossNoticeVolume = 0;
                        break;
                    default:
                        break;
                }
            };
        }
        mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonMediaFocus() {
        if (mAudioFocusListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }
    }

    /**
     * Clears the AudioManager reference, so registerListener must run again before focus can be
     * requested.
     */
    public void destroy() {
        if (mAudioManager != null) {
            mAudioManager = null;
        }
    }

    public interface OnFocusChangeListener {
        void onFocusLost();

        void onFocusPause();

        void onFocusObtain();
    }
}
