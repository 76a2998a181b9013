/*
 * Handles headphone-unplug and media-button broadcasts. Unplugging pauses playback, and headset
 * hook presses are counted so that one, two or three presses, each within 500 ms of the previous,
 * become play/pause, next file and last file on CenterControl. Counting state lives in static
 * fields because each broadcast may reach a new receiver instance. The decision is deferred
 * through a static Handler message whose delay gives further presses time to arrive. A partial
 * wake lock keeps the device awake while a decision is pending and is released once no messages
 * remain queued.
 */
package com.cytezo.qing.player.line;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.player.CenterControl;

public class LineControlReceiver extends WakefulBroadcastReceiver {

    private static final boolean DEBUG = false;
    private static final String TAG = "LineControlReceiver";

    private static final int MSG_LONG_PRESS_TIMEOUT = 1;
    private static final int MSG_HEADSET_DOUBLE_CLICK_TIMEOUT = 2;
    private static final int LONG_PRESS_DELAY = 1000;
    private static final int DOUBLE_CLICK = 500;

    /**
     * Marks a key as held, so repeated ACTION_DOWN events for the same press are not counted as
     * new clicks.
     */
    private static boolean mDown = false;
    private static int mClickCounter = 0;
    private static long mLastClickTime = 0;
    private static PowerManager.WakeLock mWakeLock;

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEADSET_DOUBLE_CLICK_TIMEOUT:
                    // The preference is checked when the pending decision fires, so presses made
                    // while line control is off are consumed without any action.
                    if (!GeneralPreference.isLineControlOpen()) {
                        return;
                    }

                    // arg1 carries the click count, which never exceeds 3 because the counter
                    // resets on the third press.
                    int clickCount = msg.arg1;
                    switch (clickCount) {
                        case 1:
                            CenterControl.getInstance().loadPlayPause();
                            break;
                        case 2:
                            CenterControl.getInstance().loadNextFile();
                            break;
                        case 3:
                            CenterControl.getInstance().loadLastFile();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Creates the wake lock lazily and without reference counting, so one release frees it however
     * many times acquire ran. The 10 s timeout limits how long it stays held when a delayed
     * message runs and no later event arrives to release it.
     */
    private static void acquireWakeLockAndSendMessage(Context context, Message msg, long delay) {
        if (mWakeLock == null) {
            Context appContext = context.getApplicationContext();
            PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Audio : Listener headset button");
                mWakeLock.setReferenceCounted(false);
            }
        }

        mWakeLock.acquire(10000);
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Release is skipped while a decision or long-press message is still queued, because the
     * device must stay awake until that message is handled.
     */
    private static void releaseWakeLockIfHandlerIdle() {
        if (mHandler.hasMessages(MSG_LONG_PRESS_TIMEOUT) || mHandler.hasMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT)) {
            return;
        }
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
            CenterControl.getInstance().loadPause();
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return;
            }

            int keycode = event.getKeyCode();
            int action = event.getAction();
            long eventtime = event.getEventTime();

            if (action == KeyEvent.ACTION_DOWN) {
                // A further DOWN while the key is held is a key repeat. Once more than 1 s has
                // passed since the last counted click, a long-press message is queued at once.
                if (mDown) {
                    if ((mLastClickTime != 0) && (eventtime - mLastClickTime > LONG_PRESS_DELAY)) {
                        acquireWakeLockAndSendMessage(context, mHandler.obtainMessage(MSG_LONG_PRESS_TIMEOUT, context), 0);
                    }
                } else if (event.getRepeatCount() == 0) {
                    // Only the headset hook key is counted; other keys just mark the key as down.
                    if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                        long diff = eventtime - mLastClickTime;
                        // Example: presses at 0 ms and 300 ms give counts 1 and 2, the first
                        // message is removed, and the second fires at 800 ms as next file. Presses
                        // at 0 ms and 600 ms each restart at 1 and give two play/pause actions.
                        if (diff >= DOUBLE_CLICK) {
                            mClickCounter = 0;
                        }

                        mClickCounter += 1;
                        mHandler.removeMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT);

                        Message msg = mHandler.obtainMessage(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT, mClickCounter, 0, context);
                        // The third press needs no waiting window, so it is dispatched immediately
                        // and counting starts over.
                        long delayTime = (mClickCounter < 3 ? DOUBLE_CLICK : 0);

                        if (mClickCounter >= 3) {
                            mClickCounter = 0;
                        }

                        // 存下最新一次点击事件时间
                        mLastClickTime = eventtime;
                        acquireWakeLockAndSendMessage(context, msg, delayTime);
                    }
                    mDown = true;
                }
            } else {
                // Releasing the key cancels any pending long-press message.
                mHandler.removeMessages(MSG_LONG_PRESS_TIMEOUT);
                mDown = false;
            }
            // For an ordered broadcast, aborting stops lower-priority receivers from also handling
            // the same key.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
            releaseWakeLockIfHandlerIdle();
        }
    }
}
