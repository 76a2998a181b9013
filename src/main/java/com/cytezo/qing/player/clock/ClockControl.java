/*
 * Runs a sleep timer that stops playback after a chosen number of minutes. Each setNextMode call
 * moves the mode forward or turns it off. initAlarm then sets clockEndTime, and startAlarm
 * replaces the single Timer, whose task calls postEvent every second on the Timer's own thread.
 * postEvent posts a ClockEvent through EventBus with the mode and, while time remains, a countdown
 * string. Once the end time passes it returns to MODE_IDLE and passes COMMAND_DESTROY to
 * CenterControl. mode and clockEndTime are shared between the caller of setNextMode and the Timer
 * thread.
 */
package com.cytezo.qing.player.clock;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.event.ClockEvent;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.core.CoreService;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ClockControl {

    private static ClockControl mControl;

    /**
     * The lock is taken only while no instance exists; every later call returns the cached one.
     */
    public static ClockControl getInstance() {
        if (mControl == null) {
            synchronized (ClockControl.class) {
                if (mControl == null) {
                    mControl = new ClockControl();
                }
            }
        }
        return mControl;
    }

    /**
     * The values follow the order setNextMode steps through: idle, 10, 15, 30, 45 and 60 minutes,
     * then idle again. ClockEvent carries the raw int.
     */
    public static final int MODE_IDLE = 0;                // 关闭
    private static final int MODE_CLOCK_10 = 1;
    private static final int MODE_CLOCK_15 = 2;
    private static final int MODE_CLOCK_30 = 3;
    private static final int MODE_CLOCK_45 = 4;
    private static final int MODE_CLOCK_60 = 5;
    private int mode = MODE_IDLE;                               // 定时器模式

    private Timer timer;
    /**
     * Starts at 0, so the first call sees a huge gap; the mode is idle then, so it still moves to
     * 10 minutes.
     */
    private long lastClickTime;
    /**
     * Epoch milliseconds, set only for the timed modes, so turning the timer off leaves the last
     * end time in place.
     */
    private long clockEndTime = 0L;                             // 定时器结束时间

    private ClockControl() {

    }

    public void setNextMode() {
        long duration = System.currentTimeMillis() - lastClickTime;
        lastClickTime = System.currentTimeMillis();

        // A tap within 10 s of the previous one steps on, while a later tap on a running timer
        // turns it off. For example, taps at 0 s and 4 s give 15 minutes, and a third tap at 20 s
        // turns it off.
        if (mode != MODE_IDLE && duration > 10000L) {
            mode = MODE_IDLE;
            App.getInstance().showToast("定时已关闭");
        } else {
            switch (mode) {
                case MODE_IDLE:
                    mode = MODE_CLOCK_10;
                    App.getInstance().showToast("10分钟后停播");
                    break;
                case MODE_CLOCK_10:
                    mode = MODE_CLOCK_15;
                    App.getInstance().showToast("15分钟后停播");
                    break;
                case MODE_CLOCK_15:
                    mode = MODE_CLOCK_30;
                    App.getInstance().showToast("30分钟后停播");
                    break;
                case MODE_CLOCK_30:
                    mode = MODE_CLOCK_45;
                    App.getInstance().showToast("45分钟后停播");
                    break;
                case MODE_CLOCK_45:
                    mode = MODE_CLOCK_60;
                    App.getInstance().showToast("60分钟后停播");
                    break;
                case MODE_CLOCK_60:
                    mode = MODE_IDLE;
                    App.getInstance().showToast("定时已关闭");
                    break;
            }
        }

        initAlarm();
    }

    private void initAlarm() {
        // Each step restarts the countdown from now, so going from 10 to 15 gives a full 15
        // minutes.
        switch (mode) {
            case MODE_IDLE:
                // Posts at once so listeners see the off state; the restarted Timer's task then
                // returns without posting while idle.
                postEvent();
                break;
            case MODE_CLOCK_10:
                clockEndTime = System.currentTimeMillis() + 10 * 60 * 1000L;
                break;
            case MODE_CLOCK_15:
                clockEndTime = System.currentTimeMillis() + 15 * 60 * 1000L;
                break;
            case MODE_CLOCK_30:
                clockEndTime = System.currentTimeMillis() + 30 * 60 * 1000L;
                break;
            case MODE_CLOCK_45:
                clockEndTime = System.currentTimeMillis() + 45 * 60 * 1000L;
                break;
            case MODE_CLOCK_60:
                clockEndTime = System.currentTimeMillis() + 60 * 60 * 1000L;
                break;
        }

        startAlarm();
    }

    private void startAlarm() {
        // Cancelling first keeps one ticking task. A cancelled Timer cannot be rescheduled, so a
        // new one is built. Delay 0 makes the first tick immediate.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mode == MODE_IDLE) {
                    return;
                }

                postEvent();
            }
        }, 0, 1000L);
    }

    public void postEvent() {
        if (System.currentTimeMillis() >= clockEndTime) {
            if (mode != MODE_IDLE) {
                // The mode goes to idle before the destroy command, so later ticks return early
                // and the command is sent once.
                mode = MODE_IDLE;
                CenterControl.getInstance().initCommand(CoreService.COMMAND_DESTROY);
            }
            ClockEvent clockEvent = new ClockEvent();
            clockEvent.setMode(mode);
            EventBus.getDefault().post(clockEvent);
        } else {
            // 2 s are subtracted before rounding up to minutes: 125000 ms left becomes 123000,
            // then 123000 / 60000 + 1 = 3 minutes. Under 2 s left shows 0, never less.
            long remainTime = clockEndTime - System.currentTimeMillis();
            remainTime = Math.max(0, remainTime - 2000);
            // The cast applies to remainTime before the division; 60 minutes is 3,600,000 ms,
            // which fits in an int.
            String timeStr = String.valueOf((int) remainTime / (60 * 1000) + 1);
            // For example, 61,500 ms left becomes 59,500, the minute count is 1, and "59" seconds
            // is shown.
            if (Integer.parseInt(timeStr) <= 1) {
                // 最后一分钟内按秒显示
                timeStr = String.valueOf(remainTime / 1000);
            }

            ClockEvent clockEvent = new ClockEvent();
            clockEvent.setMode(mode);
            clockEvent.setClockStr(timeStr);
            EventBus.getDefault().post(clockEvent);
        }
    }
}
