/*
 * Binds the three views of PractisePureFragment by id: the constructor finds each in the inflated
 * root, checked against the field's type, and stores it in the fragment. unbind nulls them again.
 */
package com.cytezo.qing.ui.article.practise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class PractisePureFragment_ViewBinding implements Unbinder {
  private PractisePureFragment target;

  public PractisePureFragment_ViewBinding(PractisePureFragment target, View source) {
    this.target = target;

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mTvOrigin'", TextView.class);
    target.mTvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'mTvTranslate'", TextView.class);
  }

  @Override
  public void unbind() {
    PractisePureFragment target = this.target;
    // A second unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mTvOrigin = null;
    target.mTvTranslate = null;
  }
}
