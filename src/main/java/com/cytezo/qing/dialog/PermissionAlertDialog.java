/*
 * A bottom sheet asking the user to allow or decline a permission request. Each button posts a
 * LaunchEvent with its own type and then dismisses the sheet. Whatever subscribes to LaunchEvent
 * decides what happens next. Back presses and outside taps are disabled, so the buttons are the
 * way to close it.
 */
package com.cytezo.qing.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.event.LaunchEvent;

import org.greenrobot.eventbus.EventBus;

public class PermissionAlertDialog extends BaseBottomSheetFragment {

    public static final String TAG = "PermissionAlertDialog";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_alert;
    }

    @Override
    protected void initView(View view) {
        // Not cancelable, so a subscriber waiting for a LaunchEvent is not left without an answer
        // by a back press.
        setCancelable(false);
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        // The event is posted before dismiss, so subscribers hear the answer even as the sheet
        // closes.
        EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_PERMISSION_ALERT_CANCEL));
        dismiss();
    }

    @OnClick(R.id.tv_allow)
    void clickAllow() {
        // Same order as cancel, but with the allow type.
        EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_PERMISSION_ALERT_ALLOW));
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }
}
