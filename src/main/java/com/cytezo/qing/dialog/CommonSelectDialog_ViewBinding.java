/*
 * Connects a CommonSelectDialog to its inflated layout. The constructor looks up the three text
 * views and the two clickable rows by id, and throws if a view is missing or has the wrong type.
 * Each row's click is forwarded to clickLeft or clickRight. unbind undoes all of it and may run
 * only once.
 */
package com.cytezo.qing.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class CommonSelectDialog_ViewBinding implements Unbinder {
  private CommonSelectDialog target;

  /**
   * The rows are kept so unbind can remove their listeners later.
   */
  private View rlLeftView;

  private View rlRightView;

  public CommonSelectDialog_ViewBinding(CommonSelectDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'clickLeft'");
    rlLeftView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run the callback
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'clickRight'");
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight();
      }
    });
  }

  @Override
  public void unbind() {
    CommonSelectDialog target = this.target;
    // Clearing target first makes any second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding on to views after its layout is gone.
    target.mTvTitle = null;
    target.mTvLeft = null;
    target.mTvRight = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
