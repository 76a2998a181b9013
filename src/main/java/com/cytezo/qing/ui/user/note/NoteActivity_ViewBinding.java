/*
 * Binds NoteActivity's ViewPager field and wires its three click targets to clickBack,
 * clickTranslate and clickSort. It keeps each clicked view so that unbind can detach its listener.
 */
package com.cytezo.qing.ui.user.note;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  private View backView;
  private View translateView;
  private View sortView;

  public NoteActivity_ViewBinding(NoteActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
    backView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // settled, so a double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_translate, "method 'clickTranslate'");
    translateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTranslate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort, "method 'clickSort'");
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSort();
      }
    });
  }

  @Override
  public void unbind() {
    NoteActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    backView.setOnClickListener(null);
    backView = null;
    translateView.setOnClickListener(null);
    translateView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
