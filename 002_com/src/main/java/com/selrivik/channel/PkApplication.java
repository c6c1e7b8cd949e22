/*
 * Connects an application lifecycle interface to the SDKGYLN proxy application and routes game
 * activity events to SDKGYLNManager. onAttachBaseContext creates the proxy from the host
 * Application and has to run first, because onCreate and onConfigurationChanged call through
 * proxyApplication, which is only assigned there. onCreate then registers a single activity
 * listener with PKGameSDK. That listener forwards back-press, activity results, permission results
 * and game logout to SDKGYLNManager, and its other handlers do nothing.
 */
package com.selrivik.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.application.SDKGYLNProxyApplication;
import com.ellaro.lib.listener.OnExitListener;
import com.selrivik.pksuper.protocol.model.icallback.IApplication;
import com.selrivik.pksuper.protocol.sdk.IPKGameActivityListener;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;

public class PkApplication implements IApplication {

    private Context mContext;
    /**
     * Stays null until onAttachBaseContext assigns it. It is package-private, so other classes in
     * this package can reach it as well.
     */
    SDKGYLNProxyApplication proxyApplication;


    public PkApplication(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(Application application) {
        // 在Application的onCreate方法中调用SDK的onCreate初始化
        proxyApplication.onCreate();
        // The listener is registered only after the proxy's onCreate has run.
        PKGameSDK.getInstance().setActivityListener(new IPKGameActivityListener() {
            @Override
            public void onCreate(Activity activity) {

            }

            @Override
            public void onStart(Activity activity) {

            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onRestart(Activity activity) {

            }

            @Override
            public void onPause(Activity activity) {

            }

            @Override
            public void onStop(Activity activity) {

            }

            @Override
            public void onDestroy(Activity activity) {

            }

            @Override
            public void onBackPressed(final Activity activity) {
                // Back-press goes through the SDK's exit flow instead of closing the activity
                // directly. The activity finishes only when the exit reports success; a failure
                // leaves it open and its message is ignored.
                SDKGYLNManager.getInstance().exit(new OnExitListener() {

                    @Override
                    public void onSuccess() {
                        activity.finish();//执行系统退出
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {

            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // The activity argument is not passed on; only the request code, result code and
                // data reach the SDK.
                SDKGYLNManager.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {

            }

            @Override
            public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                // Results that arrive for a null or finishing activity are dropped instead of
                // forwarded.
                if (activity != null && !activity.isFinishing()) {
                    SDKGYLNManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }

            @Override
            public void onGameLogout() {
                SDKGYLNManager.getInstance().logout();
            }

            @Override
            public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
                // Returns false for every key, and no key event reaches the SDK.
                return false;
            }
        });

    }

    @Override
    public void onAttachBaseContext(Context base, Application application) {
        // 在Application的attachBaseContext方法中调用SDK的attachBaseContext初始化
        proxyApplication = new SDKGYLNProxyApplication(application);
        // The proxy is built from the Application and then given the base context, in that order,
        // before anything else uses it.
        proxyApplication.attachBaseContext(base);
        PKLog.w("pkgame","onAttachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Application application) {
        // 在Application的onConfigurationChanged方法中调用SDK的onConfigurationChanged方法
        proxyApplication.onConfigurationChanged(newConfig);
        PKLog.w("pkgame","onConfigurationChanged");
    }

    @Override
    public void onTerminate(Application application) {
        // Only logs; the proxy is not told about termination.
        PKLog.w("pkgame","onTerminate");
    }
}
