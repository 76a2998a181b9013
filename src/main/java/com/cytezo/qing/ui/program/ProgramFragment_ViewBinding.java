/*
 * Binds ProgramFragment's refresh layout, recycler and tv_block fields by id from the given root,
 * failing on a missing or wrongly typed view, and clears them on unbind. Unbind works once: target
 * is cleared before the fields, so a second call throws IllegalStateException.
 */
package com.cytezo.qing.ui.program;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProgramFragment_ViewBinding implements Unbinder {
    private ProgramFragment target;

    public ProgramFragment_ViewBinding(ProgramFragment target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'mTvBlock'", TextView.class);
    }

    @Override
    public void unbind() {
        ProgramFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
        target.mRecyclerView = null;
        target.mTvBlock = null;
    }
}
