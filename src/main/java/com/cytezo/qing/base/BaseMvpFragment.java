/*
 * Ties presenters to the fragment's view rather than to the fragment itself. onCreateView inflates
 * the layout, and onViewCreated binds it before addPresenters runs. addPresenters attaches and
 * collects each presenter through addToPresenters, and initView comes last. Both bound views and
 * presenters therefore exist when initView runs. onDestroyView detaches every collected presenter,
 * empties the list and unbinds, so when a pager rebuilds the view a new set is attached.
 */
package com.cytezo.qing.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.mvp.BaseView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment with presenters. onCreateView inflates getLayoutId(); onViewCreated binds it, attaches
 * the presenters from addPresenters() and then calls initView(root). Both run after the
 * subclass's onCreate. The presenters are detached and the views unbound in onDestroyView.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseMvpFragment extends Fragment implements BaseView {

    /**
     * The host activity.
     */
    protected Context mContext;

    private Unbinder mUnbinder;

    // Holds every presenter passed to addToPresenters; each is detached in onDestroyView and the
    // list emptied.
    private final List<BasePresenter> mPresenters = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // After binding, so addPresenters can use bound views; before initView, so initView can
        // already call the presenters.
        addPresenters();
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (BasePresenter presenter : mPresenters) {
            presenter.detachView();
        }
        // Emptying lets the next onViewCreated attach a new set without detaching the old ones a
        // second time.
        mPresenters.clear();
        // Unbound last, after the presenters are detached.
        mUnbinder.unbind();
    }

    /**
     * Attaches this fragment as the presenter's view (raw type, see BaseMvpActivity).
     */
    protected void addToPresenters(BasePresenter presenter) {
        presenter.attachView(this);
        mPresenters.add(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Uses the fragment's lifecycle, not the view's, so disposal follows fragment events such
        // as onStop or onDestroy.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    protected abstract int getLayoutId();

    protected abstract void addPresenters();

    protected abstract void initView(View root);
}
