/*
 * Connects SettingAboutActivity to its layout. The constructor looks up the version label and five
 * clickable rows in the source view and stores the label into the activity's field. Each row gets
 * a debouncing click listener that forwards to the matching handler. The rows are kept so unbind
 * can later detach their listeners and drop every reference. unbind works once and then leaves
 * target null.
 */
package com.cytezo.qing.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class SettingAboutActivity_ViewBinding implements Unbinder {
  private SettingAboutActivity target;

  private View rlPraiseView;
  private View rlUpdateView;
  private View rlAgreeUserView;
  private View rlAgreePrivateView;
  private View rlBackView;

  public SettingAboutActivity_ViewBinding(SettingAboutActivity target) {
    // The one-argument form searches the whole window's decor view. It must run after the
    // activity's content view is set, or the required lookups fail for missing ids.
    this(target, target.getWindow().getDecorView());
  }

  public SettingAboutActivity_ViewBinding(final SettingAboutActivity target, View source) {
    this.target = target;

    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_praise, "method 'clickPraise'");
    rlPraiseView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until the main thread re-enables
    // clicks, so a quick double tap on the row runs clickPraise once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPraise();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'clickUpdate'");
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agree_user, "method 'clickUserAgreement'");
    rlAgreeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agree_private, "method 'clickPrivateAgreement'");
    rlAgreePrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivateAgreement();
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
  public void unbind() {
    SettingAboutActivity target = this.target;
    // A second unbind fails fast here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;

    // Each listener is an anonymous class that captures the activity, so it is removed before the
    // row reference is dropped.
    rlPraiseView.setOnClickListener(null);
    rlPraiseView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlAgreeUserView.setOnClickListener(null);
    rlAgreeUserView = null;
    rlAgreePrivateView.setOnClickListener(null);
    rlAgreePrivateView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
