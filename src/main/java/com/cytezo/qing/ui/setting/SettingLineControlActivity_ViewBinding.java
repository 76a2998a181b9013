/*
 * Binds SettingLineControlActivity to its layout. The constructor puts the switch into
 * mLineControlButton and gives the line control and back rows debouncing listeners that call
 * clickLineControl and clickBack. unbind can be called once; it detaches both listeners and nulls
 * the switch field and the stored row references.
 */
package com.cytezo.qing.ui.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.cytezo.qing.widget.SwitchButton;

public class SettingLineControlActivity_ViewBinding implements Unbinder {
  private SettingLineControlActivity target;

  private View rlLineControlView;
  private View rlBackView;

  public SettingLineControlActivity_ViewBinding(SettingLineControlActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SettingLineControlActivity_ViewBinding(final SettingLineControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLineControlButton = Utils.findRequiredViewAsType(source, R.id.bt_line_control, "field 'mLineControlButton'", SwitchButton.class);
    // The row is kept only so unbind can remove the listener that captures the activity.
    view = Utils.findRequiredView(source, R.id.rl_line_control, "method 'clickLineControl'");
    rlLineControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLineControl();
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
    SettingLineControlActivity target = this.target;
    // A repeated unbind fails fast, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineControlButton = null;

    rlLineControlView.setOnClickListener(null);
    rlLineControlView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
