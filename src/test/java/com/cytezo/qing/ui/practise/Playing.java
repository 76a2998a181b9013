package com.cytezo.qing.ui.practise;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.mvp.LocalData;
import com.cytezo.qing.player.Device;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.program.ProgramContract;
import com.cytezo.qing.mvp.program.ProgramPresenter;
import com.cytezo.qing.mvp.user.cache.CacheModel;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.article.record.RecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * An article playing as a user leaves it: fetched and tapped in a list (lyrics already fetched), the
 * article screen open, and the player service fed the commands the app sends it.
 */
public final class Playing {

    final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<DownloadEvent> downloads = new ArrayList<>();
    /** Every MediaPlayer made, the article's player first. */
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    /** Every event posted while the screen is open. */
    final List<Object> events = new ArrayList<>();

    /** Opens article a01 and, from the article screen's extra bar, the given screen. */
    <T extends Activity> T open(Class<T> screen) throws Exception {
        Device.reset();
        // Animation frames follow the clock instead of running the clock on.
        ShadowChoreographer.setPaused(true);
        Article article = fetch("a01");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(article.getMedia_url()),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The app's own clips (R.raw) and a recording: one second each.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        EventBus.getDefault().register(this);
        new CacheModel().download(article, true);
        TestEnv.await(() -> !downloads.isEmpty());
        downloads.clear();

        FragmentActivity list = start(Robolectric.buildActivity(FragmentActivity.class));
        CenterControl.getInstance().init(list, Collections.singletonList(article), article, true);
        ArticleActivity articleScreen = start(Robolectric.buildActivity(ArticleActivity.class, next()));
        run();
        articleScreen.findViewById(R.id.rl_more).performClick();
        pass(100);
        articleScreen.findViewById(screen == RecordActivity.class ? R.id.rl_speak : R.id.rl_practise).performClick();
        T opened = start(Robolectric.buildActivity(screen, next()));
        pass(100);
        return opened;
    }

    private Intent next() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    private <T extends Activity> T start(ActivityController<T> controller) {
        opened.add(controller);
        controller.setup();
        return controller.get();
    }

    /** Hands every command sent to the player service to it, then lets the main looper run. */
    void run() {
        Device.pump();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass with the player service answering. */
    void pass(long ms) {
        Device.run(ms);
        run();
    }

    /** Lets time pass until the condition holds (at most a minute). */
    void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            pass(50);
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    void close() {
        EventBus.getDefault().unregister(this);
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        run();
        Device.stop();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
        if (event instanceof DownloadEvent && ((DownloadEvent) event).isLrc()) {
            downloads.add((DownloadEvent) event);
        }
    }

    int count(Class<?> type) {
        int n = 0;
        for (Object event : events) {
            n += type.isInstance(event) ? 1 : 0;
        }
        return n;
    }

    /** Whether a MediaPlayer.create of this raw clip was made and started. */
    boolean played(int rawId) {
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == rawId && player.getState() != ShadowMediaPlayer.State.PREPARED) {
                return true;
            }
        }
        return false;
    }

    /** The article is playing in the player service. */
    boolean playing() {
        return players.get(0).getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** A horizontal swipe over the view: positive dx moves right. */
    static void swipe(android.view.View view, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 200 + dx, 210, 0));
    }

    private static Article fetch(String id) {
        List<Program> programs = new ArrayList<>();
        ProgramPresenter program = new ProgramPresenter();
        program.attachView(new Programs() {
            @Override
            public void onProgram(Program p) {
                programs.add(p);
            }
        });
        program.load("p01");
        TestEnv.await(() -> !programs.isEmpty());
        return LocalData.fetchArticle(id);
    }

    abstract static class Programs extends TestEnv.View implements ProgramContract.View {
    }
}
