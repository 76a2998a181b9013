/*
 * Checks how BaseObserver maps a reply's code to its callbacks and to a toast. Replies are parsed
 * from JSON with Gson into BaseEntity<String> and pushed through an Observable into a Recorder,
 * which logs each callback as a string. The latest Robolectric toast shows what the user would
 * see. Code 100 passes the data on without a toast, and code 200 both reports and toasts its msg.
 * Codes 300, 301 and 500 only toast. Network errors are reported, but toasted only while a network
 * is active.
 */
package com.cytezo.qing.data.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cytezo.qing.app.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /** Records the callbacks as "success:data" / "error:msg". */
    static class Recorder extends BaseObserver<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String data) {
            calls.add("success:" + data);
        }

        @Override
        public void onError(String error) {
            calls.add("error:" + error);
        }
    }

    /**
     * Observable.just and Observable.error are subscribed here with no scheduler, so they emit
     * synchronously and the recorder's list is complete when subscribe returns.
     */
    private static List<String> feed(Observable<BaseEntity<String>> source) {
        Recorder recorder = new Recorder();
        source.subscribe(recorder);
        return recorder.calls;
    }

    private static List<String> reply(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so data is parsed as a
        // String.
        BaseEntity<String> entity = new Gson().fromJson(json, new TypeToken<BaseEntity<String>>() {
        }.getType());
        return feed(Observable.just(entity));
    }

    /** The app's toasts carry their text in a custom view, so it is read from there. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    @Test
    public void code100PassesTheDataOn() {
        assertEquals(Collections.singletonList("success:r1"), reply("{\"code\":100,\"msg\":\"ok\",\"data\":\"r1\"}"));
        // No toast appears at all on success: the latest toast is still null.
        assertNull(toast());
    }

    @Test
    public void code200ShowsTheMessageAndReportsIt() {
        assertEquals(Collections.singletonList("error:bad id"), reply("{\"code\":200,\"msg\":\"bad id\"}"));
        assertEquals("bad id", toast());
    }

    @Test
    public void loginCodesOnlyShowAToast() {
        // An empty call list means neither onSuccess nor onError ran for these codes.
        assertEquals(Collections.emptyList(), reply("{\"code\":300,\"msg\":\"x\"}"));
        assertEquals("弹出登录框", toast());
        assertEquals(Collections.emptyList(), reply("{\"code\":301,\"msg\":\"x\"}"));
        assertEquals("弹出登录超时框", toast());
        // Code 500 shows the same toast text as code 301.
        assertEquals(Collections.emptyList(), reply("{\"code\":500,\"msg\":\"x\"}"));
        assertEquals("弹出登录超时框", toast());
    }

    @Test
    public void networkErrorReportsItsMessageAndToastsOnlyOnline() {
        assertEquals(Collections.singletonList("error:x"), feed(Observable.error(new IOException("x"))));
        assertEquals("x", toast());

        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(Collections.singletonList("error:y"), feed(Observable.error(new IOException("y"))));
        // The latest toast is still the earlier "x", so no toast was shown for "y", although
        // onError still received it.
        assertEquals("x", toast());
    }

    @Test
    public void failureInsideACallbackDoesNotReachOnError() {
        List<String> calls = new ArrayList<>();
        // Parsed inline so the observer can be an anonymous class whose onSuccess throws.
        Observable.just(new Gson().<BaseEntity<String>>fromJson("{\"code\":100,\"data\":\"r1\"}",
                new TypeToken<BaseEntity<String>>() {
                }.getType())).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                calls.add("success");
                throw new IllegalStateException("boom");
            }

            @Override
            public void onError(String error) {
                calls.add("error:" + error);
            }
        });
        // Only the success entry is recorded: the exception thrown inside onSuccess is not routed
        // to onError.
        assertEquals(Arrays.asList("success"), calls);
    }
}
