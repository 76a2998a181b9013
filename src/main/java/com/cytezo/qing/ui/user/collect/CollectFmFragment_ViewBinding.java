/*
 * Binds CollectFmFragment's refresh layout, recycler and empty text from the root view it is
 * given; no click handlers are wired. unbind clears the three fields and fails if it is called
 * twice.
 */
package com.cytezo.qing.ui.user.collect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectFmFragment_ViewBinding implements Unbinder {
  private CollectFmFragment target;

  @UiThread
  public CollectFmFragment_ViewBinding(CollectFmFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or has another type, naming the field in the message.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFmFragment target = this.target;
    // target is nulled before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
  }
}
