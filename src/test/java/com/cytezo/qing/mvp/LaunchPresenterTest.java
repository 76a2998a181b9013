/*
 * Checks the launch flags for the agreement and the permission steps. Each finish call sets its
 * flag, the flags are read back by a later presenter, and reset clears both. state() sets
 * view.state to null before each load, so a missing callback shows as null rather than the
 * previous value.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.mvp.launch.LaunchContract;
import com.cytezo.qing.mvp.launch.LaunchPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchPresenterTest {

    static class View extends TestEnv.View implements LaunchContract.View {
        String state;

        @Override
        public void onLaunchState(boolean agreement, boolean permission) {
            state = agreement + "/" + permission;
        }
    }

    /**
     * Reads view.state right after loadLaunchState, so the presenter must call back before it
     * returns.
     */
    private static String state(LaunchPresenter presenter, View view) {
        view.state = null;
        presenter.loadLaunchState();
        return view.state;
    }

    /** LaunchActivity shows the agreement while the first flag is false, then the permission dialog, then asks for storage. */
    @Test
    public void stepsAreRememberedInOrderAndResetClearsBoth() {
        View view = new View();
        LaunchPresenter presenter = new LaunchPresenter();
        presenter.attachView(view);
        assertEquals("false/false", state(presenter, view));
        presenter.finishAgreement();
        assertEquals("true/false", state(presenter, view));
        presenter.finishPermission();
        assertEquals("true/true", state(presenter, view));

        // A later launch (a new screen and presenter) reads the stored flags.
        View next = new View();
        // The new presenter and view share no objects with the first pair, so "true/true" can only
        // come from the stored flags.
        LaunchPresenter nextPresenter = new LaunchPresenter();
        nextPresenter.attachView(next);
        assertEquals("true/true", state(nextPresenter, next));
        // After reset a load reports both steps as not done.
        nextPresenter.reset();
        assertEquals("false/false", state(nextPresenter, next));
    }
}
