/*
 * Fills CollectEditDialog's mRecyclerView field and routes taps on the ll_dir_add and tv_save
 * views to clickDirAdd and clickSave. unbind undoes each step and may run only once.
 */
package com.cytezo.qing.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class CollectEditDialog_ViewBinding implements Unbinder {
  private CollectEditDialog target;

  private View llDirAdd;
  private View tvSave;

  @UiThread
  public CollectEditDialog_ViewBinding(CollectEditDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_dir_add, "method 'clickDirAdd'");
    llDirAdd = view;
    // The debouncing listener ignores taps that follow the previous one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDirAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
    tvSave = view;
    // Save taps go through the same debouncing, so quick repeats are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be nulled while the dialog's RecyclerView reference is still
    // cleared below.
    CollectEditDialog target = this.target;
    // A null target means the bindings were already cleared, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes that reference the dialog.
    llDirAdd.setOnClickListener(null);
    llDirAdd = null;
    tvSave.setOnClickListener(null);
    tvSave = null;
  }
}
