/*
 * Finds the view with id root, casts it to RelativeLayout and stores it in
 * LaunchActivity.mRootView; unbind clears that field. The one-argument constructor searches the
 * window's decor view. Clearing target first makes a second unbind throw IllegalStateException.
 */
package com.cytezo.qing.ui.launch;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class LaunchActivity_ViewBinding implements Unbinder {

    private LaunchActivity target;

    public LaunchActivity_ViewBinding(LaunchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
    }

}
