/*
 * Connects SettingActivity's fields and click handlers to its layout. The constructor fills ten
 * view fields from the source view and fails if any required id is missing or of the wrong type.
 * It gives eleven rows debouncing click listeners that call the matching handler, and keeps each
 * row so unbind can detach its listener. unbind nulls the activity's fields and this object's own
 * references, and it works only once.
 */
package com.cytezo.qing.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.cytezo.qing.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that were already
   * released.
   */
  private SettingActivity target;

  /**
   * Clickable rows are held only so unbind can remove their listeners.
   */
  private View rlDesktopLockView;
  private View rlWifiPlayView;
  private View rlWifiDownloadView;
  private View rlPronView;
  private View rlSilenceRunView;
  private View rlPlayerAutoDownloadView;
  private View rlDesktopView;
  private View rlLineView;
  private View rlMediaFocusView;
  private View rlAboutView;
  private View rlBackView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binding against the decor view requires the content view to be set already; otherwise the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mWifiPlayButton = Utils.findRequiredViewAsType(source, R.id.bt_wifi_play, "field 'mWifiPlayButton'", SwitchButton.class);
    target.mWifiDownloadButton = Utils.findRequiredViewAsType(source, R.id.bt_wifi_download, "field 'mWifiDownloadButton'", SwitchButton.class);
    target.mSilenceRunButton = Utils.findRequiredViewAsType(source, R.id.bt_silence_run, "field 'mSilenceRunButton'", SwitchButton.class);
    target.mPlayerAutoDownloadButton = Utils.findRequiredViewAsType(source, R.id.bt_player_auto_download, "field 'mPlayerAutoDownloadButton'", SwitchButton.class);
    target.mDesktopButton = Utils.findRequiredViewAsType(source, R.id.bt_desktop, "field 'mDesktopButton'", SwitchButton.class);
    target.mMediaFocusButton = Utils.findRequiredViewAsType(source, R.id.bt_media_focus, "field 'mMediaFocusButton'", SwitchButton.class);
    target.mTvPron = Utils.findRequiredViewAsType(source, R.id.tv_pron, "field 'mTvPron'", TextView.class);
    // rl_desktop_lock is both a field and a click target, so it is looked up once. It is cast to
    // RelativeLayout for mRlDesktopLock, and the cast fails if the layout uses another type. The
    // same view is also stored for unbinding, and its message names both uses.
    view = Utils.findRequiredView(source, R.id.rl_desktop_lock, "field 'mRlDesktopLock' and method 'clickDesktopLock'");
    target.mRlDesktopLock = Utils.castView(view, R.id.rl_desktop_lock, "field 'mRlDesktopLock'", RelativeLayout.class);
    rlDesktopLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDesktopLock();
      }
    });
    target.mDesktopLockButton = Utils.findRequiredViewAsType(source, R.id.bt_desktop_lock, "field 'mDesktopLockButton'", SwitchButton.class);
    target.mTvLineControl = Utils.findRequiredViewAsType(source, R.id.tv_line_control, "field 'mTvLineControl'", TextView.class);
    // The remaining rows are click-only. Each forwards to a SettingActivity handler that either
    // flips a switch or opens another screen.
    view = Utils.findRequiredView(source, R.id.rl_wifi_play, "method 'clickOnlyWifiPlay'");
    rlWifiPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnlyWifiPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wifi_download, "method 'clickOnlyWifiDownload'");
    rlWifiDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnlyWifiDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pron, "method 'clickPron'");
    rlPronView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPron();
      }
    });
    // The rl_silence_run row is wired to clickListenBackRun, which flips mSilenceRunButton.
    view = Utils.findRequiredView(source, R.id.rl_silence_run, "method 'clickListenBackRun'");
    rlSilenceRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListenBackRun();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_player_auto_download, "method 'clickPlayerDownload'");
    rlPlayerAutoDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayerDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_desktop, "method 'clickDesktop'");
    rlDesktopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDesktop();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_line, "method 'clickLineControl'");
    rlLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLineControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_media_focus, "method 'clickMediaFocus'");
    rlMediaFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMediaFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'clickAbout'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    // The back row calls clickBack, which finishes the activity.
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
    SettingActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means it no longer references its views after unbind; any
    // handler that touches them afterwards sees null.
    target.mWifiPlayButton = null;
    target.mWifiDownloadButton = null;
    target.mSilenceRunButton = null;
    target.mPlayerAutoDownloadButton = null;
    target.mDesktopButton = null;
    target.mMediaFocusButton = null;
    target.mTvPron = null;
    target.mRlDesktopLock = null;
    target.mDesktopLockButton = null;
    target.mTvLineControl = null;

    // Each row's listener captures the activity, so it is removed before the row reference is
    // dropped.
    rlDesktopLockView.setOnClickListener(null);
    rlDesktopLockView = null;
    rlWifiPlayView.setOnClickListener(null);
    rlWifiPlayView = null;
    rlWifiDownloadView.setOnClickListener(null);
    rlWifiDownloadView = null;
    rlPronView.setOnClickListener(null);
    rlPronView = null;
    rlSilenceRunView.setOnClickListener(null);
    rlSilenceRunView = null;
    rlPlayerAutoDownloadView.setOnClickListener(null);
    rlPlayerAutoDownloadView = null;
    rlDesktopView.setOnClickListener(null);
    rlDesktopView = null;
    rlLineView.setOnClickListener(null);
    rlLineView = null;
    rlMediaFocusView.setOnClickListener(null);
    rlMediaFocusView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
