// Stand-in for the unserved ViewAnimator library: only the members this app calls, written from the app's callers.
package com.github.florent37.viewanimator;

/** Callbacks of a ViewAnimator step. */
public interface AnimationListener {

    /** Runs when the step starts. */
    interface Start {
        void onStart();
    }

    /** Runs when the step ends (also after a cancel). */
    interface Stop {
        void onStop();
    }
}
