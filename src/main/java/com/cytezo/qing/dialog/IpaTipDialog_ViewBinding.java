/*
 * Connects the close view of an IpaTipDialog to clickClose through a debouncing listener. A
 * missing view throws during binding. unbind detaches the listener and clears references, and
 * fails if it is called twice.
 */
package com.cytezo.qing.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class IpaTipDialog_ViewBinding implements Unbinder {
  private IpaTipDialog target;

  /**
   * Held so the listener can be removed in unbind.
   */
  private View closeView;

  public IpaTipDialog_ViewBinding(final IpaTipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    IpaTipDialog target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
