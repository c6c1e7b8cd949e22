package com.brabevel.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the statistics plugins and passes each call on to all of them.
 */
public class YYStatistics {

    private static final YYStatistics yyStatistics = new YYStatistics();

    private final List<MWStatistics> statistics = new ArrayList<>();

    public static YYStatistics getInstance() {
        return yyStatistics;
    }

    public void addYyStatistics(MWStatistics plugin) {
        statistics.add(plugin);
    }

    public void attachBaseContext(Application app) {
        for (MWStatistics plugin : statistics) plugin.attachBaseContext(app);
    }

    public void onApplicationInit(Application app, String... optional) {
        for (MWStatistics plugin : statistics) plugin.onApplicationInit(app, optional);
    }

    public void init(Activity activity, boolean isQQLogin, ReportData reportData, String... optional) {
        for (MWStatistics plugin : statistics) plugin.init(activity, isQQLogin, reportData, optional);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (MWStatistics plugin : statistics) plugin.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        for (MWStatistics plugin : statistics) plugin.onStart(activity);
    }

    public void onReStart(Activity activity) {
        for (MWStatistics plugin : statistics) plugin.onReStart(activity);
    }

    public void onResume(Activity activity) {
        for (MWStatistics plugin : statistics) plugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        for (MWStatistics plugin : statistics) plugin.onPause(activity);
    }

    public void onStop(Activity activity) {
        for (MWStatistics plugin : statistics) plugin.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        for (MWStatistics plugin : statistics) plugin.onDestroy(activity);
    }

    public void registered(String loginWay) {
        for (MWStatistics plugin : statistics) plugin.registered(loginWay);
    }

    public void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount) {
        for (MWStatistics plugin : statistics) plugin.pay(goodsName, goodsId, payChannel, isSuccess, amount);
    }

    public void creatingRole(String roleName) {
        for (MWStatistics plugin : statistics) plugin.creatingRole(roleName);
    }

    public void levelLog(int level) {
        for (MWStatistics plugin : statistics) plugin.levelLog(level);
    }

    public void action(String eventName, HashMap<String, Object> map) {
        for (MWStatistics plugin : statistics) plugin.action(eventName, map);
    }

    public void exitGame() {
        for (MWStatistics plugin : statistics) plugin.exitGame();
    }
}
