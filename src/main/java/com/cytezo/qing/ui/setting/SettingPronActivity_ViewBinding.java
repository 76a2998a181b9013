/*
 * Connects SettingPronActivity to its layout for ButterKnife. The constructor finds the two marker
 * views and the three clickable rows, assigns the views to the activity's fields and routes each
 * row's click to the matching activity method; unbind reverses all of it.
 */
package com.cytezo.qing.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class SettingPronActivity_ViewBinding implements Unbinder {
  private SettingPronActivity target;

  private View viewUs;

  private View viewUk;

  private View viewBack;

  public SettingPronActivity_ViewBinding(SettingPronActivity target) {
    // The one-argument form searches the whole window, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPronActivity_ViewBinding(final SettingPronActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method if its id is missing
    // from the layout, so a layout lacking any of these ids cannot be bound.
    target.mTvUs = Utils.findRequiredViewAsType(source, R.id.tv_us, "field 'mTvUs'", TextView.class);
    target.mTvUk = Utils.findRequiredViewAsType(source, R.id.tv_uk, "field 'mTvUk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_us, "method 'clickUs'");
    viewUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_uk, "method 'clickUk'");
    viewUk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUk();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingPronActivity target = this.target;
    // A second unbind throws, because target is cleared on the first; clearing the listeners below
    // stops the rows from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUs = null;
    target.mTvUk = null;

    viewUs.setOnClickListener(null);
    viewUs = null;
    viewUk.setOnClickListener(null);
    viewUk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
