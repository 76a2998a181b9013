/*
 * Connects a CacheFragment to its inflated layout. The constructor looks up the refresh layout,
 * the list, the empty-state text and the download button in the given root view and writes them
 * into the fragment's fields. unbind undoes this and may run only once.
 */
package com.cytezo.qing.ui.user.cache;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CacheFragment_ViewBinding implements Unbinder {
  private CacheFragment target;

  /**
   * Held only so unbind can detach the click listener from the download button.
   */
  private View view7f0900be;

  @UiThread
  public CacheFragment_ViewBinding(final CacheFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download, "method 'clickDownload'");
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheFragment target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;

    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
  }
}
