package com.brabevel.other.sdk;

import android.content.Context;

import com.brabevel.sdk.YYSDK;
import com.ellaro.lib.application.SDKGYLNApplication;

/**
 * The game's application: SDKGYLNApplication's behaviour, and YYSDK's application calls, which
 * register the plugins.
 */
public class PluginApplication extends SDKGYLNApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YYSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YYSDK.getInstance().onApplicationInit(this);
    }
}
