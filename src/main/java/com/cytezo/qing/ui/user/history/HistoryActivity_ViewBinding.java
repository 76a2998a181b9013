/*
 * Connects HistoryActivity's views and click handlers to ids in its layout, and undoes that in
 * unbind. The one-argument constructor uses the window's decor view as the root for the lookups.
 * Each clickable view is kept so that its listener can be removed later. unbind may run only once.
 */
package com.cytezo.qing.ui.user.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View view7f080133;

  private View view7f08012b;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'clickClear'");
    view7f080133 = view;
    // Clicks go through DebouncingOnClickListener, which drops rapid repeat taps before they reach
    // clickClear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
    view7f08012b = view;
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
    HistoryActivity target = this.target;
    // A second unbind fails here instead of clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorView = null;
    target.mViewPager = null;

    view7f080133.setOnClickListener(null);
    view7f080133 = null;
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
  }
}
