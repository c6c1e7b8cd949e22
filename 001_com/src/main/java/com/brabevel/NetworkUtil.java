/*
 * Reports whether the device has a usable network connection. From Android M on, the active
 * network must offer internet access and must have been validated by the system. Before M, the
 * active network only has to be connected. A missing ConnectivityManager or a missing active
 * network gives false.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 网络工具类
 * 提供网络连接状态检测功能
 */
public class NetworkUtil {
    /**
     * 检查网络连接是否可用
     * @param activity 当前Activity上下文
     * @return true如果网络可用,false如果网络不可用
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = manager.getActiveNetwork();
            if (network == null) return false;

            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            // Both capabilities are required, so a connected network that has not passed
            // validation still returns false.
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
