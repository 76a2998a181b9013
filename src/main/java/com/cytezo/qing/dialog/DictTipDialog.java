/*
 * A bottom sheet that shows the fixed dict tip layout. Its only action is a close button.
 * DictDialog opens it as a child fragment.
 */
package com.cytezo.qing.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;

public class DictTipDialog extends BaseBottomSheetFragment {

    public static final String TAG = "DictTipDialog";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dict_tip;
    }

    @Override
    protected void initView(View view) {

    }

    @OnClick(R.id.close)
    void clickClose() {
        dismissAllowingStateLoss();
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
