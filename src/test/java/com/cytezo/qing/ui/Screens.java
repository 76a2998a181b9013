package com.cytezo.qing.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.net.RetrofitClient;
import com.cytezo.qing.ui.home.HomeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens Home and the screens it starts, and reads what a screen shows. */
final class Screens {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private NetworkInfo network;
    private boolean serverIsDown;

    HomeActivity home() {
        return open(HomeActivity.class, null);
    }

    /** Opens the activity that the screen started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        frame();
        return controller.get();
    }

    void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        if (serverIsDown) {
            serverDown(false);
        }
    }

    /**
     * Points the app at a port where nothing listens, so every request fails as on a network
     * error while the device stays online; or back at the stand-in server.
     */
    void serverDown(boolean down) {
        serverIsDown = down;
        try {
            String url = TestEnv.server().getBaseUrl();
            if (down) {
                try (ServerSocket closed = new ServerSocket(0)) {
                    url = "http://127.0.0.1:" + closed.getLocalPort() + "/app/";
                }
            }
            System.setProperty("qing.base_url", url);
            // The client reads the address once, when it is first made.
            Field client = RetrofitClient.class.getDeclaredField("instance");
            client.setAccessible(true);
            client.set(null, null);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the device off the network, or puts it back. */
    void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** Taps the view and lets the frame run (the bound clicks ignore a second tap within one frame). */
    static void click(View view) {
        view.performClick();
        frame();
    }

    /** Waits until the refresh layout is back at rest, its last refresh or load-more finished. */
    static void settle(SmartRefreshLayout refresh) {
        TestEnv.await(() -> {
            frame();
            return refresh.getState() == RefreshState.None;
        });
    }

    /** Runs the main looper for a frame, so views are measured, laid out and bound. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Destroys the fragment's view and creates a new one on the same instance, as a pager does with
     * a page it detaches and attaches again; returns the new view.
     */
    static View recreateView(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        frame();
        return fragment.requireView();
    }

    /** Collects what event handlers throw from now on, which EventBus catches and only logs. */
    public static final class HandlerErrors {
        final List<Throwable> thrown = new ArrayList<>();

        HandlerErrors() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the shown TextViews with this id under root, in view order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out, null);
        return out;
    }

    /** The first shown view with this id whose row also shows the text. */
    static View row(View root, int rowId, String text) {
        List<View> rows = new ArrayList<>();
        collect(root, rowId, null, rows);
        for (View row : rows) {
            List<String> inRow = new ArrayList<>();
            collect(row, View.NO_ID, inRow, null);
            if (inRow.contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View v, int id, List<String> texts, List<View> views) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (id == View.NO_ID || v.getId() == id) {
            if (texts != null && v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
            if (views != null) {
                views.add(v);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, texts, views);
            }
        }
    }
}
