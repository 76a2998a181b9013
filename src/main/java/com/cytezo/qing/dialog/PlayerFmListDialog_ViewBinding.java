/*
 * Binds PlayerFmListDialog's RecyclerView and count TextView from the inflated layout and nulls
 * them in unbind. There are no click bindings, and a second unbind throws.
 */
package com.cytezo.qing.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class PlayerFmListDialog_ViewBinding implements Unbinder {
    private PlayerFmListDialog target;

    public PlayerFmListDialog_ViewBinding(final PlayerFmListDialog target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared before the dialog's fields are nulled.
        PlayerFmListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvCount = null;
    }
}
