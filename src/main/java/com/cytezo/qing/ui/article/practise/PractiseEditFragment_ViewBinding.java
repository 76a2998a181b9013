/*
 * Binds the practice edit fragment's content area, translation text and flex layout from the given
 * root view into its fields, and sends taps on the tip view to clickTip through a debounced
 * listener. Each lookup throws if its id is missing or has the wrong type. unbind nulls those
 * fields, detaches the listener and throws if it is called a second time.
 */
package com.cytezo.qing.ui.article.practise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.google.android.flexbox.FlexboxLayout;

public class PractiseEditFragment_ViewBinding implements Unbinder {
    private PractiseEditFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View tipView;

    public PractiseEditFragment_ViewBinding(PractiseEditFragment target, View source) {
        this.target = target;

        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'mTvTranslate'", TextView.class);
        target.mFlexMain = Utils.findRequiredViewAsType(source, R.id.flex_main, "field 'mFlexMain'", FlexboxLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tip, "method 'clickTip'");
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTip();
            }
        });
    }

    @Override
    public void unbind() {
        PractiseEditFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContent = null;
        target.mTvTranslate = null;
        target.mFlexMain = null;

        tipView.setOnClickListener(null);
        tipView = null;
    }
}
