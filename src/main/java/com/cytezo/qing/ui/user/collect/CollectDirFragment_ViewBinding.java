/*
 * Binds a CollectDirFragment's refresh layout and list into its fields on creation and nulls them
 * on unbind. There are no click bindings, and a second unbind throws.
 */
package com.cytezo.qing.ui.user.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectDirFragment_ViewBinding implements Unbinder {
  private CollectDirFragment target;

  @UiThread
  public CollectDirFragment_ViewBinding(CollectDirFragment target, View source) {
    this.target = target;

    // Both ids are required: a layout that lacks either one, or holds a different view type under
    // it, fails here.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDirFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
  }
}
