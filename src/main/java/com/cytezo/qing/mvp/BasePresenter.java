/*
 * Keeps a reference to its view between attachView and detachView; after detach mView is null,
 * which isViewAttached reports.
 */
package com.cytezo.qing.mvp;

/**
 * Presenter 基类：持有 View，页面销毁时解除
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
