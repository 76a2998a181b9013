package com.cytezo.qing;

import android.os.Looper;

import com.cytezo.qing.mvp.BaseView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server, started once and named by the setting that points the app at a server, and a
 * wait for answers that come back through the io thread to the main looper.
 */
public final class TestEnv {

    public static final StubServer SERVER = start();

    private static StubServer start() {
        StubServer server = StubServer.start(0);
        System.setProperty("qing.base_url", server.getBaseUrl());
        return server;
    }

    private TestEnv() {
    }

    /** Called before the app first talks to its server, so the app is pointed at the stand-in. */
    public static StubServer server() {
        return SERVER;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A view that outlives every stream, as a screen that stays open. */
    public abstract static class View implements BaseView {
        public Throwable error;

        @Override
        public void onError(Throwable ex) {
            error = ex;
        }

        @Override
        public <T> AutoDisposeConverter<T> bindAutoDispose() {
            return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
        }
    }
}
