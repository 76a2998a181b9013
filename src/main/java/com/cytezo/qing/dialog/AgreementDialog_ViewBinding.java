/*
 * Fills AgreementDialog's mTvAgreement field and routes taps on its cancel and allow views to
 * clickCancel and clickAllow. unbind reverses all three, so the dialog stops holding the views.
 */
package com.cytezo.qing.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View tvCancel;
  private View tvAllow;

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView.
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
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
    // Copied to a local so the field can be cleared first while the dialog's own field is still
    // reset below.
    AgreementDialog target = this.target;
    // A second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the dialog's reference to the bound TextView.
    target.mTvAgreement = null;

    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvAllow.setOnClickListener(null);
    tvAllow = null;
  }
}
