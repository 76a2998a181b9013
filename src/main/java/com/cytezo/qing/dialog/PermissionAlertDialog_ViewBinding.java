/*
 * Connects the cancel and allow views of a PermissionAlertDialog to its clickCancel and clickAllow
 * methods through debouncing click listeners, and removes those listeners in unbind. The
 * constructor runs once against the inflated layout. unbind may then run once: it clears target,
 * so a second call throws.
 */
package com.cytezo.qing.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class PermissionAlertDialog_ViewBinding implements Unbinder {
    private PermissionAlertDialog target;

    private View cancelView;
    private View allowView;

    public PermissionAlertDialog_ViewBinding(final PermissionAlertDialog target, View source) {
        this.target = target;

        View view;
        //绑定监听事件,并把事件转发，在target里面定义相应的方法
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        // The view is kept so unbind can detach its listener without looking it up again.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_allow, "method 'clickAllow'");
        allowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAllow();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes this check the guard against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        allowView.setOnClickListener(null);
        allowView = null;
    }
}
