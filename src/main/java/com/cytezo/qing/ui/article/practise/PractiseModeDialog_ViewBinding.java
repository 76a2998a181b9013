/*
 * Finds the mode dialog's recycler view in the given root and stores it in the dialog's field,
 * throwing if the id is missing or the view is not a RecyclerView; unbind clears the field and
 * throws if it is called twice.
 */
package com.cytezo.qing.ui.article.practise;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class PractiseModeDialog_ViewBinding implements Unbinder {
    private PractiseModeDialog target;

    public PractiseModeDialog_ViewBinding(PractiseModeDialog target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PractiseModeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
