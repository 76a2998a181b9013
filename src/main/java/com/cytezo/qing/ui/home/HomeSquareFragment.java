/*
 * Inflates R.layout.fragment_home_square for the Square tab; it registers no presenters, sets up
 * no views and ignores errors.
 */
package com.cytezo.qing.ui.home;

import android.view.View;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;

public class HomeSquareFragment extends BaseMvpFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_square;
    }

    @Override
    protected void addPresenters() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
