package com.ellaro.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application base for a game on the GYLN SDK: hands the application's calls to the SDK.
 */
public class SDKGYLNApplication extends Application {

    private final SDKGYLNProxyApplication proxyApplication = new SDKGYLNProxyApplication(this);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        proxyApplication.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        proxyApplication.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        proxyApplication.onConfigurationChanged(newConfig);
    }
}
