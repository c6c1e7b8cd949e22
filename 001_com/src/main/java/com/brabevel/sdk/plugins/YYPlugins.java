/*
 * Fans each application and activity lifecycle call out to every plugin that plugins() returns, in
 * list order and with the same arguments. A subclass supplies the list, and plugins() is read
 * again on each call, so plugins added later receive the calls that follow. An exception from one
 * plugin ends the loop, and the plugins after it miss that call.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brabevel.sdk.base.MWLifecycle;
import com.brabevel.sdk.base.ReportData;

import java.util.List;

/**
 * Passes the application and activity calls on to each plugin of one type.
 */
public abstract class YYPlugins<T extends MWLifecycle> {

    /** The plugins that take the calls now. */
    abstract List<T> plugins();

    public void attachBaseContext(Application app) {
        for (T plugin : plugins()) plugin.attachBaseContext(app);
    }

    /**
     * The varargs array is passed on as one array, so every plugin gets the same array.
     */
    public void onApplicationInit(Application app, String... optional) {
        for (T plugin : plugins()) plugin.onApplicationInit(app, optional);
    }

    public void init(Activity activity, boolean isQQLogin, ReportData reportData, String... optional) {
        for (T plugin : plugins()) plugin.init(activity, isQQLogin, reportData, optional);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (T plugin : plugins()) plugin.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        for (T plugin : plugins()) plugin.onStart(activity);
    }

    public void onReStart(Activity activity) {
        for (T plugin : plugins()) plugin.onReStart(activity);
    }

    public void onResume(Activity activity) {
        for (T plugin : plugins()) plugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        for (T plugin : plugins()) plugin.onPause(activity);
    }

    public void onStop(Activity activity) {
        for (T plugin : plugins()) plugin.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        for (T plugin : plugins()) plugin.onDestroy(activity);
    }
}
