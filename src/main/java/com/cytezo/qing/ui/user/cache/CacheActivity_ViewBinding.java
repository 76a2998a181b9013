/*
 * Binds CacheActivity's views for ButterKnife. The constructor finds the pager, edit bar, player
 * bar and select-all label. It casts the delete and sort rows into their fields while also giving
 * them click handlers, and routes the back, select-all, select-delete and finish rows to the
 * activity's click methods. Each clickable view is kept in its own field so unbind can detach its
 * listener; unbind then nulls every field it set and may run only once.
 */
package com.cytezo.qing.ui.user.cache;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  private View viewDelete;

  private View viewSort;

  private View viewBack;

  private View viewSelectAll;

  private View viewSelectDelete;

  private View viewSelectFinish;

  public CacheActivity_ViewBinding(CacheActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public CacheActivity_ViewBinding(final CacheActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'mRlEdit'", RelativeLayout.class);
    target.mLlPlayer = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'mLlPlayer'", LinearLayout.class);
    // rl_delete serves both a field and a click method, so it is looked up once and then cast, not
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'mRlDelete' and method 'clickDelete'");
    target.mRlDelete = Utils.castView(view, R.id.rl_delete, "field 'mRlDelete'", RelativeLayout.class);
    viewDelete = view;
    // The debouncing listener forwards the tap to clickDelete, which itself decides between
    // entering and leaving edit mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort, "field 'mRlSort' and method 'clickSort'");
    target.mRlSort = Utils.castView(view, R.id.rl_sort, "field 'mRlSort'", RelativeLayout.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSort();
      }
    });
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_all, "method 'clickSelectAll'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_delete, "method 'clickSelectDelete'");
    viewSelectDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_finish, "method 'clickSelectFinish'");
    viewSelectFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectFinish();
      }
    });
  }

  @Override
  public void unbind() {
    CacheActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRlEdit = null;
    target.mLlPlayer = null;
    target.mRlDelete = null;
    target.mRlSort = null;
    target.mTvSelectAll = null;

    // Removing each listener drops the reference to the activity that the anonymous listener class
    // kept alive through the view.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewSelectDelete.setOnClickListener(null);
    viewSelectDelete = null;
    viewSelectFinish.setOnClickListener(null);
    viewSelectFinish = null;
  }
}
