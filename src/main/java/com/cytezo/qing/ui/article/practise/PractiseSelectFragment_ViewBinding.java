/*
 * Binds the five views PractiseSelectFragment uses by id. The constructor finds each one in the
 * inflated root, checked against the field's type, and stores it in the fragment. A missing id or
 * a view of another type makes the lookup throw. unbind drops the target and nulls every field
 * again.
 */
package com.cytezo.qing.ui.article.practise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.google.android.flexbox.FlexboxLayout;

public class PractiseSelectFragment_ViewBinding implements Unbinder {
  private PractiseSelectFragment target;

  public PractiseSelectFragment_ViewBinding(PractiseSelectFragment target, View source) {
    this.target = target;

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'mTvTranslate'", TextView.class);
    target.mFlexMain = Utils.findRequiredViewAsType(source, R.id.flex_main, "field 'mFlexMain'", FlexboxLayout.class);
    target.mFlex = Utils.findRequiredViewAsType(source, R.id.flex, "field 'mFlex'", FlexboxLayout.class);
    target.mFlexBottom = Utils.findRequiredViewAsType(source, R.id.flex_bottom, "field 'mFlexBottom'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    PractiseSelectFragment target = this.target;
    // A second unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view.
    target.mLlContent = null;
    target.mTvTranslate = null;
    target.mFlexMain = null;
    target.mFlex = null;
    target.mFlexBottom = null;
  }
}
