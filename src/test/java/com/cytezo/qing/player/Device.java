package com.cytezo.qing.player;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.TestApp;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.net.RetrofitClient;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.fm.FmModel;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.player.core.CoreService;

import com.cytezo.qing.data.event.PlayerLrcEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does under the player in a test: CoreService created and handed every intent the app
 * starts it with, the media the device can play (the stand-in server's audio is a 30 s tone), the
 * clock, and beans fetched from the stand-in server into the local cache.
 */
public final class Device {

    private static ServiceController<CoreService> service;
    private static int startId;

    private Device() {
    }

    /**
     * Each test has its own app and database, and TestApp drops the player's singletons before the
     * app starts; what is left here is the service of an earlier test.
     */
    public static void reset() {
        service = null;
        TestEnv.server();
    }

    /**
     * A new process within one test (the app started again): the player's singletons are dropped as
     * TestApp drops them before a test's app starts. The sleep clock must be off.
     */
    public static void newProcess() throws Exception {
        TestApp.dropPlayer();
        reset();
    }

    /** The device knows this media and its duration; preparing it takes 100 ms. */
    public static void knows(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 100));
    }

    /** Hands CoreService every intent started since the last call; a service that stopped itself is destroyed. */
    public static CoreService pump() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!CoreService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(CoreService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
        }
        return service();
    }

    public static CoreService service() {
        return service == null ? null : service.get();
    }

    /**
     * Lets this much time pass on the main looper, the service taking its commands as they come.
     * From here to the end of the test frames are drawn only as the clock passes them: Robolectric
     * by default draws a frame the moment one is asked for and moves the clock on by a frame each
     * time, so screens animating as images or answers arrive would push the clock, and playback,
     * ahead by however long they animate.
     */
    public static CoreService run(long ms) {
        ShadowChoreographer.setPaused(true);
        for (long t = 0; t < ms; t += 50) {
            pump();
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        return pump();
    }

    public static boolean playing() {
        return service() != null && service().getPlayer().isPlaying();
    }

    /**
     * Ends the test's playback. A frame still due is drawn and frames go back to Robolectric's
     * default; a frame left due would otherwise never be drawn, in this test or the next.
     */
    public static void stop() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        ShadowChoreographer.setPaused(false);
        long due = ShadowChoreographer.getNextVsyncTimeNanos();
        if (due != 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.max(0, due / 1_000_000 + 1 - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
        }
    }

    /** The articles of a program as its list shows them (newest first), cached with their program; their audio is known. */
    public static List<Article> articles(String programId, String seriesId, int durationMs) {
        new ProgramModel().saveCache(RetrofitClient.getInstance().getApi().fetchProgram(programId).blockingFirst().getData());
        List<Article> list = RetrofitClient.getInstance().getApi().fetchArticleList(programId, seriesId, Long.MAX_VALUE).blockingFirst().getData();
        ArticleModel model = new ArticleModel();
        model.saveCacheUnderOrderNoSort(programId, seriesId, list, true);
        List<Article> cached = model.loadCacheList(programId, seriesId, Long.MAX_VALUE);
        knows(cached.get(0).getMedia_url(), durationMs);
        return cached;
    }

    /** The first FMs of the FM list, cached; their stream is known. */
    public static List<Fm> fms() {
        List<Fm> list = RetrofitClient.getInstance().getApi().fetchFmList(Long.MAX_VALUE).blockingFirst().getData();
        for (Fm fm : list) {
            new FmModel().saveCache(fm);
        }
        knows(list.get(0).getUrl(), 30_000);
        return list;
    }

    /** The last PlayerLrcEvent the player posted, as the screens get it. */
    public static final class Lrc {
        public PlayerLrcEvent last;

        public Lrc() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(PlayerLrcEvent event) {
            last = event;
        }

        public void close() {
            EventBus.getDefault().unregister(this);
        }
    }
}
