/*
 * Binds HistoryArticleFragment's refresh layout, list and empty text from the view passed in by
 * the caller, and sets those fields back to null in unbind. There are no click listeners here, so
 * unbinding only clears fields.
 */
package com.cytezo.qing.ui.user.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoryArticleFragment_ViewBinding implements Unbinder {
  private HistoryArticleFragment target;

  @UiThread
  public HistoryArticleFragment_ViewBinding(HistoryArticleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // type.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryArticleFragment target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
  }
}
