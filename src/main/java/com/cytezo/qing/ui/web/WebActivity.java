package com.cytezo.qing.ui.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseActivity;

/**
 * Shows a web page (a banner link) under a title bar with a back button.
 */
public class WebActivity extends BaseActivity {

    private static final String INTENT_KEY_TITLE = "INTENT_KEY_TITLE";
    private static final String INTENT_KEY_URL = "INTENT_KEY_URL";

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra(INTENT_KEY_TITLE));

        mWebView = findViewById(R.id.web);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(INTENT_KEY_URL));
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The page shows only the title; the subtitle is not displayed.
     */
    public static void start(Context context, String title, String subtitle, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(INTENT_KEY_TITLE, title);
        intent.putExtra(INTENT_KEY_URL, url);
        context.startActivity(intent);
    }
}
