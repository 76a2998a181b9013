/*
 * Checks the order in which BaseMvpActivity runs its hooks by building a real activity under
 * Robolectric. Screen logs each step in calls, and its presenter reports whether a view is
 * attached. The expected list shows two things: the subclass onCreate body finishes before
 * initView runs, and the presenter is already attached when initView runs. Destroying a second
 * activity must detach its presenter again.
 */
package com.cytezo.qing.base;

import android.os.Bundle;

import com.cytezo.qing.R;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    public static class Screen extends BaseMvpActivity {
        /**
         * Steps in the order they ran. The initView entry also records attachment, so one list
         * comparison checks both order and attachment.
         */
        final List<String> calls = new ArrayList<>();
        final BasePresenter<BaseView> presenter = new BasePresenter<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            calls.add("onCreate body");
        }

        @Override
        protected void addPresenters() {
            // Registers the presenter with the base class, which attaches it, as the first
            // assertion expects.
            addToPresenters(presenter);
        }

        @Override
        protected void initView() {
            calls.add("initView, attached " + presenter.isViewAttached());
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_web;
        }

        @Override
        protected boolean isMediaShow() {
            return false;
        }

        @Override
        public void onError(Throwable ex) {
        }
    }

    @Test
    public void presentersAttachBeforeInitViewWhichRunsAfterTheSubclassOnCreate() {
        // setup() drives create, start and resume, so every hook has run once this returns.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Arrays.asList("onCreate body", "initView, attached true"), screen.calls);

        // A separate activity is taken through destroy so its presenter's detached state can be
        // checked on its own.
        Screen destroyed = Robolectric.buildActivity(Screen.class).setup().destroy().get();
        assertFalse(destroyed.presenter.isViewAttached());
    }
}
