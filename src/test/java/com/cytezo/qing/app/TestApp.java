package com.cytezo.qing.app;

import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.clock.ClockControl;
import com.cytezo.qing.player.desktop.DesktopControl;
import com.cytezo.qing.player.focus.AudioFocusControl;
import com.cytezo.qing.player.notify.NotifyControl;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Timer;

/**
 * Robolectric creates this in place of App for every test (its TestApp naming rule). Android gives
 * each run of the app a new process; the tests share one, so what the previous test left in static
 * fields (EventBus's subscribers, the player's singletons, the sleep clock's timer) is dropped
 * before App starts.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        dropStatics(EventBus.class);
        dropPlayer();
        super.onCreate();
    }

    /** The player's singletons, as a new process starts without them; the clock's timer stops. */
    public static void dropPlayer() {
        try {
            Field control = ClockControl.class.getDeclaredField("mControl");
            control.setAccessible(true);
            if (control.get(null) != null) {
                Field timer = ClockControl.class.getDeclaredField("timer");
                timer.setAccessible(true);
                if (timer.get(control.get(null)) != null) {
                    ((Timer) timer.get(control.get(null))).cancel();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        dropStatics(CenterControl.class, ClockControl.class, DesktopControl.class, NotifyControl.class,
                AudioFocusControl.class);
    }

    /** Clears each class's static field that holds its single instance. */
    private static void dropStatics(Class<?>... classes) {
        try {
            for (Class<?> c : classes) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
