package com.brabevel.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad plugins and passes each call on to all of them. With none registered an ad
 * request answers the ADCallBack's onError.
 */
public class YYADs {

    private static final YYADs yyADs = new YYADs();

    private final List<MWADs> ads = new ArrayList<>();

    public static YYADs getInstance() {
        return yyADs;
    }

    public void addYyADs(MWADs plugin) {
        ads.add(plugin);
    }

    public void attachBaseContext(Application app) {
        for (MWADs plugin : ads) plugin.attachBaseContext(app);
    }

    public void onApplicationInit(Application app, String... optional) {
        for (MWADs plugin : ads) plugin.onApplicationInit(app, optional);
    }

    public void init(Activity activity, boolean isQQLogin, ReportData reportData, String... optional) {
        for (MWADs plugin : ads) plugin.init(activity, isQQLogin, reportData, optional);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (MWADs plugin : ads) plugin.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        for (MWADs plugin : ads) plugin.onStart(activity);
    }

    public void onReStart(Activity activity) {
        for (MWADs plugin : ads) plugin.onReStart(activity);
    }

    public void onResume(Activity activity) {
        for (MWADs plugin : ads) plugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        for (MWADs plugin : ads) plugin.onPause(activity);
    }

    public void onStop(Activity activity) {
        for (MWADs plugin : ads) plugin.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        for (MWADs plugin : ads) plugin.onDestroy(activity);
    }

    public void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        for (MWADs plugin : ads) plugin.protocolAssignment(adDataBean, adCallBack, adDataCallBack);
    }

    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        if (ads.isEmpty()) {
            adCallBack.onError("no ad plugin");
            return;
        }
        for (MWADs plugin : ads) plugin.showRewardVideoAd(adDataBean, adCallBack, adDataCallBack);
    }
}
