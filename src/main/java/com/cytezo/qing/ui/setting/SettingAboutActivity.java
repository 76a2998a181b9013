/*
 * Shows the about screen. initView puts the app version from PackageUtil into the label. Each
 * clickable row, wired through ButterKnife's @OnClick, opens the store page, shows a toast, shows
 * one of two agreement dialogs kept in fields, or closes the screen. Other screens open it through
 * the static start helper.
 */
package com.cytezo.qing.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseActivity;
import com.cytezo.qing.dialog.AgreementPolicyDialog;
import com.cytezo.qing.dialog.AgreementUserDialog;
import com.cytezo.qing.util.PackageUtil;

/**
 * @description: 关于我们
 */
public class SettingAboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    /**
     * Both dialogs are created once per activity instance, and every tap on their row shows that
     * same fragment object again.
     */
    private AgreementUserDialog mAgreementUserDialog = new AgreementUserDialog();
    private AgreementPolicyDialog mAgreementPolicyDialog = new AgreementPolicyDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_about;
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    protected void initView() {
        mTvVersion.setText(PackageUtil.getAppVersion(mContext));
    }

    @OnClick(R.id.rl_praise)
    void clickPraise() {
        // The market: URI only resolves when an app store handles it. Without one, startActivity
        // throws and the catch just logs the error, so the tap does nothing instead of crashing
        // the screen.
        try {
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_update)
    void clickUpdate() {
        // No update check runs here; the tap only shows a fixed toast through the App singleton.
        App.getInstance().showToast("需应用市场更新");
    }

    @OnClick(R.id.rl_agree_user)
    void clickUserAgreement() {
        mAgreementUserDialog.show(getSupportFragmentManager(), "LaunchAgreementUserDialog");
    }

    @OnClick(R.id.rl_agree_private)
    void clickPrivateAgreement() {
        mAgreementPolicyDialog.show(getSupportFragmentManager(), "LaunchAgreementUserDialog");
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    /**
     * Opens the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingAboutActivity.class));
    }
}
