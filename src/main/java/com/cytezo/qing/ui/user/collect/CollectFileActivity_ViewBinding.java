/*
 * Binds CollectFileActivity's four views and two click handlers. The one-argument constructor uses
 * the window's decor view as the root. Each required view is found by id and stored into the
 * activity's fields, and rl_setting and rl_back call clickSetting and clickBack through debouncing
 * listeners. unbind reverses all of it and may run only once.
 */
package com.cytezo.qing.ui.user.collect;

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

public class CollectFileActivity_ViewBinding implements Unbinder {
  private CollectFileActivity target;

  private View rlSettingView;

  private View rlBackView;

  @UiThread
  public CollectFileActivity_ViewBinding(CollectFileActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectFileActivity_ViewBinding(final CollectFileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and its
    // message names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickSetting'");
    // The view is kept so that unbind can remove its listener later.
    rlSettingView = view;
    // The debouncing listener ignores a second click that arrives before the first one's reset has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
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
  @CallSuper
  public void unbind() {
    CollectFileActivity target = this.target;
    // Clearing target marks the binding as spent, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRefreshView = null;
    target.mTvDesc = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
