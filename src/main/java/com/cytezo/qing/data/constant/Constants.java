package com.cytezo.qing.data.constant;

import android.os.Build;

public class Constants {

    public static String getModel(){
        return Build.MODEL;
    }

    private static final boolean isDebug = false;

    /**
     * The system property qing.base_url, when set, points the app at another server (such as the
     * stand-in in stubs/server).
     */
    public static String getBaseUrl(){
        return System.getProperty("qing.base_url", "https://api.learning-app.example/app/");
    }

    /**
     * Yields the same value as WECHAT_APPID, so callers may use either one.
     */
    public static String getAppId() {
        return WECHAT_APPID;
    }

    public static final String WECHAT_APPID = "WECHAT_APP_ID_PLACEHOLDER";
    public static final String QQ_KEY = "QQ_APP_ID_PLACEHOLDER";
}
