/*
 * Answers whether the device has a connected active network, and whether that network is Wi-Fi,
 * both from the active NetworkInfo that ConnectivityManager reports.
 */
package com.cytezo.qing.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtil {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give null, which both public checks treat
        // as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否联网
     */
    public static boolean isOnline(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否为 Wi-Fi
     */
    public static boolean isWifiActive(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
