/*
 * Fills AgreementPolicyDialog's mWebView field from the layout and routes taps on the allow view
 * to clickAllow. unbind clears both, so the dialog holds no views afterward.
 */
package com.cytezo.qing.dialog;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class AgreementPolicyDialog_ViewBinding implements Unbinder {
  private AgreementPolicyDialog target;

  private View tvAllow;

  @UiThread
  public AgreementPolicyDialog_ViewBinding(AgreementPolicyDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_allow, "method 'clickAllow'");
    tvAllow = view;
    // Taps that come too close after the previous one are ignored.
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
    // Kept in a local because the field is cleared before the dialog's WebView reference.
    AgreementPolicyDialog target = this.target;
    // Null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    tvAllow.setOnClickListener(null);
    tvAllow = null;
  }
}
