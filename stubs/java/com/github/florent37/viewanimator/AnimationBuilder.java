// Stand-in for the unserved ViewAnimator library: only the members this app calls, written from the app's callers.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The property animations of some views within one ViewAnimator step. Values are absolute
 * property values (from, ..., to); after dp(), translation values are in dp.
 */
public class AnimationBuilder {

    private final ViewAnimator mViewAnimator;
    private final View[] mViews;
    private final List<Animator> mAnimators = new ArrayList<>();
    private boolean mDp;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        mViewAnimator = viewAnimator;
        mViews = views;
    }

    /** Translation values given after this call are in dp. */
    public AnimationBuilder dp() {
        mDp = true;
        return this;
    }

    public AnimationBuilder translationX(float... x) {
        return property("translationX", toPx(x));
    }

    public AnimationBuilder translationY(float... y) {
        return property("translationY", toPx(y));
    }

    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    /** Grows from 30% with a small overshoot while fading in. */
    public AnimationBuilder bounceIn() {
        property("scaleX", 0.3f, 1.05f, 0.9f, 1f);
        property("scaleY", 0.3f, 1.05f, 0.9f, 1f);
        return property("alpha", 0f, 1f, 1f, 1f);
    }

    /** Shrinks to 30% after a small overshoot while fading out. */
    public AnimationBuilder bounceOut() {
        property("scaleX", 1f, 0.9f, 1.05f, 0.3f);
        property("scaleY", 1f, 0.9f, 1.05f, 0.3f);
        return property("alpha", 1f, 1f, 1f, 0f);
    }

    public AnimationBuilder duration(long duration) {
        mViewAnimator.duration(duration);
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        mViewAnimator.onStart(startListener);
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        mViewAnimator.onStop(stopListener);
        return this;
    }

    public AnimationBuilder thenAnimate(View... views) {
        return mViewAnimator.thenAnimate(views);
    }

    public ViewAnimator start() {
        return mViewAnimator.start();
    }

    List<Animator> getAnimators() {
        return mAnimators;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : mViews) {
            if (view != null) {
                mAnimators.add(ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat(name, values)));
            }
        }
        return this;
    }

    private float[] toPx(float[] values) {
        if (!mDp || mViews.length == 0 || mViews[0] == null) {
            return values;
        }
        float density = mViews[0].getResources().getDisplayMetrics().density;
        float[] px = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            px[i] = values[i] * density;
        }
        return px;
    }
}
