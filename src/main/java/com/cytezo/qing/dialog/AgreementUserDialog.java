/*
 * Non-cancelable bottom sheet that shows the bundled user agreement page in a WebView. The sheet
 * offers only an allow button. Tapping it posts a LaunchEvent of type TYPE_AGREEMENT_ALERT_ALLOW
 * to the default EventBus and closes the sheet, the same outcome as the alert dialog's allow
 * button.
 */
package com.cytezo.qing.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.event.LaunchEvent;

import org.greenrobot.eventbus.EventBus;

public class AgreementUserDialog extends BaseBottomSheetFragment {
    public static final String TAG = "LaunchAgreementUserDialog";

    @BindView(R.id.web)
    WebView mWebView;

    @Override
    protected void initView(View view) {
        setCancelable(false);
        // Relies on mWebView, so binding must fill the field before initView is called.
        initWebView();
    }

    private void initWebView() {
        // The page runs with JavaScript and DOM storage turned on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The mixed content setting exists only from Lollipop onward, so the check keeps older
        // devices from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With a WebChromeClient set, JavaScript alerts and similar browser calls from the page
        // are handled instead of dropped.
        mWebView.setWebChromeClient(new WebChromeClient());
        // Loads html/user_agreement.html from the app's assets folder.
        mWebView.loadUrl("file:///android_asset/html/user_agreement.html");
    }

    @OnClick(R.id.tv_allow)
    void clickAllow() {
        // This is the only event the sheet posts, because there is no cancel button.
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
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement_user;
    }
}
