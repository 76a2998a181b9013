/*
 * Wires a CacheSortDialog to its layout. The two labels go into the dialog's fields, and the two
 * sort rows get click listeners that call sortArticle and sortProgram. unbind clears the fields,
 * detaches both listeners and throws if it is called again.
 */
package com.cytezo.qing.ui.user.cache;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class CacheSortDialog_ViewBinding implements Unbinder {
  private CacheSortDialog target;

  /**
   * Row references are held only so unbind can remove their listeners.
   */
  private View view7f090215;

  private View view7f090216;

  @UiThread
  public CacheSortDialog_ViewBinding(final CacheSortDialog target, View source) {
    this.target = target;

    View view;
    target.mTvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'mTvArticle'", TextView.class);
    target.mTvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'mTvProgram'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sort_article, "method 'sortArticle'");
    view7f090215 = view;
    // The debouncing listener ignores a repeat tap that follows too closely, so a quick double tap
    // does not save and post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_program, "method 'sortProgram'");
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortProgram();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheSortDialog target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArticle = null;
    target.mTvProgram = null;

    view7f090215.setOnClickListener(null);
    view7f090215 = null;
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
  }
}
