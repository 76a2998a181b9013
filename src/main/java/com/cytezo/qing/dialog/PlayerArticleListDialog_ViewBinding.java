/*
 * Binds PlayerArticleListDialog's RecyclerView and its three TextViews into the dialog's fields.
 * It also routes clicks on ll_mode and ll_download to clickMode and clickDownload through
 * debouncing listeners. The constructor must run after the layout is inflated and before the
 * dialog uses those fields. unbind nulls the fields, removes both listeners, and throws if it is
 * called again.
 */
package com.cytezo.qing.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class PlayerArticleListDialog_ViewBinding implements Unbinder {
    private PlayerArticleListDialog target;

    /**
     * These views are stored so that unbind can remove their click listeners.
     */
    private View modeView;
    private View downloadView;

    public PlayerArticleListDialog_ViewBinding(final PlayerArticleListDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the layout lacks the id or the view has a different
        // type, so a layout edit must keep these ids and types.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvModeImg = Utils.findRequiredViewAsType(source, R.id.tv_mode_img, "field 'mTvModeImg'", TextView.class);
        target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_mode, "method 'clickMode'");
        modeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download, "method 'clickDownload'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDownload();
            }
        });
    }

    @Override
    public void unbind() {
        // Working on a local copy lets this.target be cleared first while the dialog's fields are
        // still nulled below.
        PlayerArticleListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are nulled, the dialog must not touch its views until a new binding is made.
        target.mRecyclerView = null;
        target.mTvModeImg = null;
        target.mTvMode = null;
        target.mTvCount = null;

        modeView.setOnClickListener(null);
        modeView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
