/*
 * Binds the fragment's single RecyclerView from the inflated view in the constructor and clears
 * that field in unbind. unbind throws if it is called a second time on the same binding.
 */
package com.cytezo.qing.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class HotArticleFragment_ViewBinding implements Unbinder {
  private HotArticleFragment target;

  public HotArticleFragment_ViewBinding(HotArticleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
