/*
 * Ties presenters to the sheet's view. addPresenters runs before the parent's onViewCreated binds
 * the views and calls initView, and onDestroyView detaches and forgets them before the parent
 * unbinds. Because the list is emptied, a sheet shown again after dismissal attaches a new set of
 * presenters.
 */
package com.cytezo.qing.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.BaseView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with presenters: they are attached before initView(view) and detached in
 * onDestroyView.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseBottomSheetMvpFragment extends BaseBottomSheetFragment implements BaseView {

    private final List<BasePresenter> mPresenters = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super, so bound view fields are still null inside addPresenters.
        addPresenters();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        for (BasePresenter presenter : mPresenters) {
            presenter.detachView();
        }
        // Emptied so the next onViewCreated starts fresh and no presenter is detached twice.
        mPresenters.clear();
        super.onDestroyView();
    }

    /**
     * Attaches this sheet as the presenter's view (raw type, see BaseMvpActivity).
     */
    protected void addToPresenters(BasePresenter presenter) {
        presenter.attachView(this);
        mPresenters.add(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Scoped to the fragment's lifecycle, so a subscription ends at the matching event; one
        // made in onStart is disposed at onStop.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    protected abstract void addPresenters();
}
