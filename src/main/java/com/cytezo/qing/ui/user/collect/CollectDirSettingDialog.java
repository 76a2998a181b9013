/*
 * Bottom sheet with edit and delete rows for a collect folder. Taps are forwarded to the
 * OnSettingClick set by the caller, together with the dialog itself.
 */
package com.cytezo.qing.ui.user.collect;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;

public class CollectDirSettingDialog extends BaseBottomSheetFragment {
    public static final String TAG = "CollectDirSettingDialog";

    private OnSettingClick click;

    /**
     * Returns this so the call can be chained at creation. Without a listener, both rows do
     * nothing.
     */
    public CollectDirSettingDialog setOnClick(OnSettingClick click) {
        this.click = click;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_collect_dir_setting;
    }

    @Override
    protected void initView(View view) {

    }

    @OnClick(R.id.ll_edit)
    void clickEdit() {
        if (null != click) click.onEditClick(this);
    }

    @OnClick(R.id.ll_delete)
    void clickDelete() {
        if (null != click) click.onDeleteClick(this);
    }

    /**
     * Callback for the two rows. Each method receives the dialog, which does not dismiss itself
     * here.
     */
    public interface OnSettingClick {
        void onEditClick(CollectDirSettingDialog dialog);

        void onDeleteClick(CollectDirSettingDialog dialog);
    }
}
