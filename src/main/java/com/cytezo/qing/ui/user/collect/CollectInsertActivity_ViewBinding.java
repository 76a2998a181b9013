/*
 * Binds CollectInsertActivity's title and two edit fields, and connects rl_save and rl_back to
 * clickSave and clickBack through debouncing listeners. The one-argument constructor searches from
 * the window's decor view. unbind clears the fields and listeners and may run only once.
 */
package com.cytezo.qing.ui.user.collect;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class CollectInsertActivity_ViewBinding implements Unbinder {
  private CollectInsertActivity target;

  private View rlSaveView;

  private View rlBackView;

  @UiThread
  public CollectInsertActivity_ViewBinding(CollectInsertActivity target) {
    // The decor view is the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectInsertActivity_ViewBinding(final CollectInsertActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or has the wrong type, naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    target.mEditDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'mEditDesc'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_save, "method 'clickSave'");
    // Kept so that unbind can detach the save listener.
    rlSaveView = view;
    // Repeated taps on save before the debounce reset are dropped, which limits duplicate save
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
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
  @CallSuper
  public void unbind() {
    CollectInsertActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEditTitle = null;
    target.mEditDesc = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    rlSaveView.setOnClickListener(null);
    rlSaveView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
