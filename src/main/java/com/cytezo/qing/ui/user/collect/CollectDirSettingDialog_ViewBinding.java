/*
 * Attaches click listeners to the edit and delete rows of a CollectDirSettingDialog, calling
 * clickEdit and clickDelete. The dialog has no bound fields, so unbind only removes the two
 * listeners.
 */
package com.cytezo.qing.ui.user.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class CollectDirSettingDialog_ViewBinding implements Unbinder {
  private CollectDirSettingDialog target;

  /**
   * Held only so unbind can detach this row's listener.
   */
  private View view7f09013b;

  private View view7f090137;

  @UiThread
  public CollectDirSettingDialog_ViewBinding(final CollectDirSettingDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'clickEdit'");
    view7f09013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'clickDelete'");
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target serves as the bound flag: a second unbind finds it null and throws. It is nulled
    // directly, with no local copy, because no target fields need clearing afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f09013b.setOnClickListener(null);
    view7f09013b = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
  }
}
