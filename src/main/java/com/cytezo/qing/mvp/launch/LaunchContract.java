/*
 * Declares the launch gate: the Model persists whether the agreement and permission steps are
 * finished, the View receives both flags at once, and the Presenter records or resets them.
 */
package com.cytezo.qing.mvp.launch;

import com.cytezo.qing.mvp.BaseView;

public interface LaunchContract {
    interface Model {
        void reset();

        boolean loadAgreementState();

        boolean loadPermissionState();

        void finishAgreementState();

        void finishPermissionState();

    }

    interface View extends BaseView {
        void onLaunchState(boolean agreement, boolean permission);

        @Override
        void onError(Throwable throwable);
    }

    interface Presenter {
        void reset();

        void loadLaunchState();

        void finishAgreement();

        void finishPermission();
    }
}
