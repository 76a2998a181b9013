/*
 * Launch screen that lets the user reach the home screen only after accepting the agreement and
 * granting storage permission. initView asks LaunchPresenter for the saved state, and
 * onLaunchState then shows the agreement dialog or the permission dialog, or requests storage
 * access directly. Choices made in the dialogs come back as LaunchEvent over EventBus, and onEvent
 * turns each one into the next dialog, a presenter call, a permission request or finishing the
 * activity. PermissionPresenter reports results through the three onPermission callbacks; a
 * storage grant records the permission and opens HomeActivity one second later.
 */
package com.cytezo.qing.ui.launch;

import android.Manifest;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.event.LaunchEvent;
import com.cytezo.qing.dialog.AgreementAlertDialog;
import com.cytezo.qing.dialog.AgreementDialog;
import com.cytezo.qing.dialog.AgreementPolicyDialog;
import com.cytezo.qing.dialog.AgreementUserDialog;
import com.cytezo.qing.dialog.PermissionAlertDialog;
import com.cytezo.qing.dialog.PermissionDialog;
import com.cytezo.qing.mvp.launch.LaunchContract;
import com.cytezo.qing.mvp.launch.LaunchPresenter;
import com.cytezo.qing.mvp.permission.PermissionContract;
import com.cytezo.qing.mvp.permission.PermissionPresenter;
import com.cytezo.qing.ui.home.HomeActivity;
import com.tbruyelle.rxpermissions2.Permission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both view contracts so that each presenter reports straight back to this activity.
 */
public class LaunchActivity extends BaseMvpActivity implements LaunchContract.View, PermissionContract.View {

    @BindView(R.id.root)
    RelativeLayout mRootView;

    private LaunchPresenter mLaunchPresenter;
    private PermissionPresenter mPermissionPresenter;

    /**
     * Each dialog is created once with the activity and shown again whenever its step repeats,
     * such as the agreement dialog after the agreement alert is confirmed.
     */
    private AgreementDialog mAgreementDialog = new AgreementDialog();
    private AgreementUserDialog mAgreementUserDialog = new AgreementUserDialog();
    private AgreementPolicyDialog mAgreementPolicyDialog = new AgreementPolicyDialog();

    private PermissionDialog mPermissionDialog = new PermissionDialog();

    private AgreementAlertDialog mAgreementAlertDialog = new AgreementAlertDialog();
    private PermissionAlertDialog mPermissionAlertDialog = new PermissionAlertDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLaunchPresenter = new LaunchPresenter());
        addToPresenters(mPermissionPresenter = new PermissionPresenter());
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    protected void initView() {
        // Starts the flow; the stored state comes back through onLaunchState.
        mLaunchPresenter.loadLaunchState();
    }

    /**
     * Runs on the main thread because the branches show dialogs, call presenters or finish the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LaunchEvent event) {
        switch (event.getType()) {
            case LaunchEvent.TYPE_AGREEMENT_USER:
                mAgreementUserDialog.show(getSupportFragmentManager(), "LaunchAgreementUserDialog");
                break;

            case LaunchEvent.TYPE_AGREEMENT_POLICY:
                mAgreementPolicyDialog.show(getSupportFragmentManager(), "LaunchAgreementUserDialog");
                break;

            case LaunchEvent.TYPE_AGREEMENT_CANCEL:
                mAgreementAlertDialog.show(getSupportFragmentManager(), "LaunchAgreementAlertDialog");
                break;

            case LaunchEvent.TYPE_AGREEMENT_ALLOW:
                // Acceptance is recorded before the state is reloaded, so the reload can report
                // the agreement as done and onLaunchState can move on to the permission step.
                mLaunchPresenter.finishAgreement();
                mLaunchPresenter.loadLaunchState();
                break;

            case LaunchEvent.TYPE_PERMISSION_CANCEL:
                // Cancelling the permission dialog still requests storage, since only a storage
                // grant opens the home screen; allowing it also asks for audio recording.
                mPermissionPresenter.loadPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;

            case LaunchEvent.TYPE_PERMISSION_ALLOW:
                mPermissionPresenter.loadPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                break;

            case LaunchEvent.TYPE_AGREEMENT_ALERT_CANCEL:
            case LaunchEvent.TYPE_PERMISSION_ALERT_CANCEL:
                // Declining either alert closes the launch screen without opening home.
                finish();
                break;

            case LaunchEvent.TYPE_AGREEMENT_ALERT_ALLOW:
                // Confirming an alert shows the dialog it came from again, so the user loops until
                // they accept or decline for good.
                mAgreementDialog.show(getSupportFragmentManager(), "LaunchAgreementDialog");
                break;

            case LaunchEvent.TYPE_PERMISSION_ALERT_ALLOW:
                mPermissionDialog.show(getSupportFragmentManager(), "PermissionDialog");
                break;

            default:
                break;
        }
    }

    @Override
    public void onLaunchState(boolean isAgreement, boolean isPermission) {
        // The checks run in order, agreement first and then permission. For example, (true, false)
        // shows the permission dialog, and (true, true) requests storage access at once, and that
        // grant ends in onPermissionAllow.
        if (!isAgreement) {
            mAgreementDialog.show(getSupportFragmentManager(), "LaunchAgreementDialog");
            return;
        }

        if (!isPermission) {
            mPermissionDialog.show(getSupportFragmentManager(), "PermissionDialog");
            return;
        }

        mPermissionPresenter.loadPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onPermissionAllow(Permission permission) {
        // Only the storage grant moves on; a separate audio grant from the two-permission request
        // changes nothing here.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
            mLaunchPresenter.finishPermission();
            // Open the home screen after a short delay
            mRootView.postDelayed(() -> {
                // Finishing after starting home removes the launch screen, so Back from home does
                // not return to it.
                HomeActivity.start(mContext);
                finish();
            }, 1000);
        }
    }

    @Override
    public void onPermissionCheck(Permission permission) {
        // Only a storage result shows the permission alert; results for other permissions are
        // ignored.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE .equals(permission.name)) {
            mPermissionAlertDialog.show(getSupportFragmentManager(), "PermissionAlertDialog");
        }
    }

    @Override
    public void onPermissionReject(Permission permission) {
        // Shows a toast for the denied permission. For storage only, it then shows the alert that
        // offers to retry or quit.
        switch (permission.name) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                App.getInstance().showToast("被禁止的存储权限，请至手机设置中设置");
                break;

            case Manifest.permission.RECORD_AUDIO:
                App.getInstance().showToast("被禁止的录音权限，请至手机设置中设置");
                break;

            default:
                break;
        }

        if (Manifest.permission.WRITE_EXTERNAL_STORAGE .equals(permission.name)) {
            mPermissionAlertDialog.show(getSupportFragmentManager(), "PermissionAlertDialog");
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered from creation to destruction so that dialog events are received for the
        // activity's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

}
