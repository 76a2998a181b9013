/*
 * Forwards launch-flag reads and writes to LaunchModel and reports both flags to the view on
 * loadLaunchState. Every call, writes included, returns without effect when no view is attached,
 * so flags change only while a view is present.
 */
package com.cytezo.qing.mvp.launch;

import com.cytezo.qing.mvp.BasePresenter;

public class LaunchPresenter extends BasePresenter<LaunchContract.View> implements LaunchContract.Presenter {
    private LaunchModel model = new LaunchModel();

    @Override
    public void reset() {
        if (!isViewAttached()) {
            return;
        }
        model.reset();
    }

    @Override
    public void loadLaunchState() {
        if (!isViewAttached()) {
            return;
        }
        mView.onLaunchState(model.loadAgreementState(), model.loadPermissionState());
    }

    @Override
    public void finishAgreement() {
        if (!isViewAttached()) {
            return;
        }
        model.finishAgreementState();
    }

    @Override
    public void finishPermission() {
        if (!isViewAttached()) {
            return;
        }
        model.finishPermissionState();
    }
}
