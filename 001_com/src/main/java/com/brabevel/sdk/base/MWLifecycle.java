package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application and activity calls that every plugin (channel, statistics, ad) receives; each
 * does nothing unless the plugin needs it.
 */
public interface MWLifecycle {

    default void attachBaseContext(Application app) {}

    default void onApplicationInit(Application app, String... optional) {}

    default void init(Activity activity, boolean isQQLogin, ReportData reportData, String... optional) {}

    default void onCreate(Activity activity, Bundle savedInstanceState) {}

    default void onStart(Activity activity) {}

    default void onReStart(Activity activity) {}

    default void onResume(Activity activity) {}

    default void onPause(Activity activity) {}

    default void onStop(Activity activity) {}

    default void onDestroy(Activity activity) {}
}
