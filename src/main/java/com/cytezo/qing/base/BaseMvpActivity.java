package com.cytezo.qing.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.BaseView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with presenters. addPresenters() runs in onCreate after the views are bound, so every
 * presenter is attached before initView(); they are detached in onDestroy.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseMvpActivity extends BaseActivity implements BaseView {

    private final List<BasePresenter> mPresenters = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPresenters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BasePresenter presenter : mPresenters) {
            presenter.detachView();
        }
        mPresenters.clear();
    }

    /**
     * Attaches this screen as the presenter's view. The raw type lets a screen use a presenter
     * whose view interface it does not implement.
     */
    protected void addToPresenters(BasePresenter presenter) {
        presenter.attachView(this);
        mPresenters.add(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    protected abstract void addPresenters();
}
