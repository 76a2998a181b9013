/*
 * Connects AgreementAlertDialog's cancel and allow views to its clickCancel and clickAllow
 * methods, and keeps both views so unbind can remove the listeners again. The constructor looks up
 * and wires the views, and unbind may be called only once.
 */
package com.cytezo.qing.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class AgreementAlertDialog_ViewBinding implements Unbinder {
  private AgreementAlertDialog target;

  private View tvCancel;
  private View tvAllow;

  @UiThread
  public AgreementAlertDialog_ViewBinding(AgreementAlertDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The text names the bound method in the error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    tvCancel = view;
    // The debouncing listener ignores taps that follow the previous one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allow, "method 'clickAllow'");
    tvAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the binding as already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes that hold the dialog.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvAllow.setOnClickListener(null);
    tvAllow = null;
  }
}
