package com.ellaro.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ellaro.lib.SDKGYLNManager;

/**
 * For a host whose Application is not SDKGYLNApplication: the host calls these from its own
 * Application's methods of the same names.
 */
public class SDKGYLNProxyApplication {

    private final Application application;

    public SDKGYLNProxyApplication(Application application) {
        this.application = application;
    }

    public void attachBaseContext(Context base) {
        SDKGYLNManager.getInstance().attachBaseContext(base);
    }

    public void onCreate() {
        SDKGYLNManager.getInstance().onCreate(application);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SDKGYLNManager.getInstance().onConfigurationChanged(newConfig);
    }
}
