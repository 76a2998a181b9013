/*
 * Bottom sheet with cancel and allow buttons. Each button posts a LaunchEvent carrying its own
 * type to the default EventBus and then closes the sheet. The sheet cannot be dismissed by back
 * press or an outside touch, so a subscriber decides what follows.
 */
package com.cytezo.qing.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.event.LaunchEvent;

import org.greenrobot.eventbus.EventBus;

public class AgreementAlertDialog extends BaseBottomSheetFragment {
    public static final String TAG = "LaunchAgreementAlertDialog";

    @Override
    protected void initView(View view) {
        // Turns off back-press and outside-touch dismissal, leaving the two buttons to close the
        // sheet.
        setCancelable(false);
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_AGREEMENT_ALERT_CANCEL));
        dismiss();
    }

    @OnClick(R.id.tv_allow)
    void clickAllow() {
        EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_AGREEMENT_ALERT_ALLOW));
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is built, for the bottom-sheet theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement_alert;
    }

}
