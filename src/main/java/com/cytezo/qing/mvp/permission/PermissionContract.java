/*
 * Declares the callbacks and entry point for runtime permission requests: the presenter sends each
 * permission result to one of three outcome callbacks, or sends onError if the request stream
 * fails.
 */
package com.cytezo.qing.mvp.permission;

import androidx.fragment.app.FragmentActivity;

import com.cytezo.qing.mvp.BaseView;
import com.tbruyelle.rxpermissions2.Permission;

public interface PermissionContract {


    interface View extends BaseView {

        void onPermissionAllow(Permission permission);

        void onPermissionCheck(Permission permission);

        void onPermissionReject(Permission permission);

        void onError(Throwable throwable);

    }

    interface Presenter {

        void loadPermission(FragmentActivity activity, String... permission);

    }

    interface Model {

    }

}
