/*
 * Connects ChannelActivity to its layout. The constructor fills the activity's title,
 * refresh-layout and list fields by id and routes taps on the back view to clickBack(). unbind
 * clears those fields and the listener, and it may run only once; a second call throws.
 */
package com.cytezo.qing.ui.channel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChannelActivity_ViewBinding implements Unbinder {
    private ChannelActivity target;

    /**
     * The back view is kept so unbind can remove its click listener.
     */
    private View view2131296727;

    public ChannelActivity_ViewBinding(ChannelActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
        view2131296727 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ChannelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled first, so a repeated unbind fails at the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mRefreshView = null;
        target.mRecyclerView = null;

        view2131296727.setOnClickListener(null);
        view2131296727 = null;
    }
}
