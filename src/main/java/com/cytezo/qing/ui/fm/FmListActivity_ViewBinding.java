/*
 * Connects FmListActivity to its layout. The constructor finds the refresh layout and the recycler
 * view, stores them in the activity, and sets a debounced back-click listener that calls
 * clickBack. unbind clears those fields and removes the listener, and a second call throws.
 */
package com.cytezo.qing.ui.fm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FmListActivity_ViewBinding implements Unbinder {
  private FmListActivity target;

  private View rlBackView;

  public FmListActivity_ViewBinding(FmListActivity target) {
    // Searches from the decor view, so the layout must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public FmListActivity_ViewBinding(final FmListActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FmListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;

    // Removing the listener stops the back view from holding the activity through the captured
    // target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
