/*
 * Stores the two launch flags as preference booleans that default to false, so a fresh install
 * reports both steps as unfinished.
 */
package com.cytezo.qing.mvp.launch;

import com.cytezo.qing.util.PreferenceUtil;

public class LaunchModel implements LaunchContract.Model {
    private static final String SP_FINISH_AGREEMENT = "SP_FINISH_AGREEMENT";
    private static final String SP_FINISH_PERMISSION = "SP_FINISH_PERMISSION";

    @Override
    public void reset() {
        // Writes false explicitly instead of removing the keys; reads give the same result either
        // way because of the false default.
        PreferenceUtil.putBoolean(SP_FINISH_AGREEMENT, false);
        PreferenceUtil.putBoolean(SP_FINISH_PERMISSION, false);
    }

    @Override
    public boolean loadAgreementState() {
        return PreferenceUtil.getBoolean(SP_FINISH_AGREEMENT, false);
    }

    @Override
    public boolean loadPermissionState() {
        return PreferenceUtil.getBoolean(SP_FINISH_PERMISSION, false);
    }

    @Override
    public void finishAgreementState() {
        // Once set, the flag stays true until reset is called.
        PreferenceUtil.putBoolean(SP_FINISH_AGREEMENT, true);
    }

    @Override
    public void finishPermissionState() {
        PreferenceUtil.putBoolean(SP_FINISH_PERMISSION, true);
    }
}
