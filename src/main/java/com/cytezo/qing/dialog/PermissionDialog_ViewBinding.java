/*
 * Connects PermissionDialog's tv_cancel and tv_allow views to clickCancel and clickAllow through
 * debouncing click listeners, and removes them again in unbind. The constructor runs once per
 * inflated view. unbind may run only once after that, because it nulls target and a repeat call
 * throws.
 */
package com.cytezo.qing.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class PermissionDialog_ViewBinding implements Unbinder {
    private PermissionDialog target;

    private View cancelView;
    private View allowView;

    public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
        this.target = target;

        View view;
        //绑定监听事件,并把事件转发，在target里面定义相应的方法
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        // The view is stored so that unbind can remove its listener later.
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
        // Because target is set to null here, this check is what rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        allowView.setOnClickListener(null);
        allowView = null;
    }
}
