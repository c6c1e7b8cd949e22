package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

/**
 * A statistics plugin (an analytics network): it receives the game's events; the application and
 * lifecycle calls do nothing unless the plugin needs them.
 */
public interface MWStatistics {

    void registered(String loginWay);

    void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount);

    void creatingRole(String roleName);

    void levelLog(int level);

    void action(String eventName, HashMap<String, Object> map);

    void exitGame();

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
