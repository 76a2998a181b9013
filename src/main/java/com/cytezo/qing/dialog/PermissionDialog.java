/*
 * A bottom sheet that cannot be cancelled and offers two choices about permissions. Each button
 * posts a LaunchEvent of the cancel or allow type on the default EventBus and then dismisses the
 * sheet, so the LaunchEvent subscribers decide what happens next.
 */
package com.cytezo.qing.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.event.LaunchEvent;

import org.greenrobot.eventbus.EventBus;

public class PermissionDialog extends BaseBottomSheetFragment {

    public static final String TAG = "PermissionDialog";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    protected void initView(View view) {
        // With back press and outside taps disabled, the user can leave only through a button, and
        // each button posts an event before dismissing.
        setCancelable(false);
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        // The event is posted before dismiss() while the fragment is still attached.
        EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_PERMISSION_CANCEL));
        dismiss();
    }

    @OnClick(R.id.tv_allow)
    void clickAllow() {
        EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_PERMISSION_ALLOW));
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is applied in onCreate, before the dialog is created from this fragment.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }
}
