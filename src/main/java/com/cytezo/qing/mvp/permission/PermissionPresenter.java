/*
 * Requests runtime permissions through RxPermissions and reports every result to the attached
 * view, one callback per permission, with the subscription bound through the view's
 * bindAutoDispose.
 */
package com.cytezo.qing.mvp.permission;

import androidx.fragment.app.FragmentActivity;

import com.cytezo.qing.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionPresenter extends BasePresenter<PermissionContract.View> implements PermissionContract.Presenter {

    private PermissionModel model = new PermissionModel();

    @Override
    public void loadPermission(FragmentActivity activity, String... permissions) {
        // With no attached view the request is never made, because mView is needed both for the
        // binding and for every callback.
        if (!isViewAttached())
            return;
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits one Permission per requested name, so asking for camera and microphone
        // produces two separate callbacks.
        rxPermissions.requestEach(permissions)
                .as(mView.bindAutoDispose())
                .subscribe(
                        permission -> {
                            // A grant is checked first; a denial for which the system still allows
                            // an explanation goes to onPermissionCheck, and any other denial, such
                            // as one after "don't ask again", goes to onPermissionReject.
                            if (permission.granted) {
                                mView.onPermissionAllow(permission);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                mView.onPermissionCheck(permission);
                            } else {
                                mView.onPermissionReject(permission);
                            }
                        },
                        throwable -> {
                            mView.onError(throwable);
                        }
                );
    }
}
