/*
 * Looks up BottomPlayerFragment's five bound views in source and stores them in its fields. It
 * routes taps on ll_player, rl_play and rl_list to clickPlayer, clickPlay and clickList through
 * DebouncingOnClickListener. A missing view, or one of the wrong type, fails the lookup at bind
 * time. unbind reverses all of it, clearing the fields and removing the three listeners.
 */
package com.cytezo.qing.ui.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class BottomPlayerFragment_ViewBinding implements Unbinder {

    private BottomPlayerFragment target;

    /**
     * Kept so that unbind can remove the click listeners from the same views.
     */
    private View llPlayerView;
    private View rlPlayView;
    private View rlListView;

    public BottomPlayerFragment_ViewBinding(BottomPlayerFragment target, View source) {
        this.target = target;

        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", TextView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);

        // ll_player is both a field and a click target, so one lookup serves both and is then cast
        // to LinearLayout.
        View view = Utils.findRequiredView(source, R.id.ll_player, "field 'mLlPlayer' and method 'clickPlayer'");
        target.mLlPlayer = Utils.castView(view, R.id.ll_player, "field 'mLlPlayer'", LinearLayout.class);
        llPlayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPlayer();
            }
        });

        rlPlayView = Utils.findRequiredView(source, R.id.rl_play, "method 'clickPlay'");
        rlPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPlay();
            }
        });

        rlListView = Utils.findRequiredView(source, R.id.rl_list, "method 'clickList'");
        rlListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickList();
            }
        });
    }

    @Override
    public void unbind() {
        BottomPlayerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw IllegalStateException.
        this.target = null;

        target.mLlContent = null;
        target.mTvPlay = null;
        target.mProgressView = null;
        target.mRecyclerView = null;
        target.mLlPlayer = null;

        // Removing the listeners drops the views' references to the fragment, which each anonymous
        // listener holds through target.
        llPlayerView.setOnClickListener(null);
        llPlayerView = null;

        rlPlayView.setOnClickListener(null);
        rlPlayView = null;

        rlListView.setOnClickListener(null);
        rlListView = null;
    }

}
