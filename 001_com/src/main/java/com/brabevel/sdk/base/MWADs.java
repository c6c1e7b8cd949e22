package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

/**
 * An ad plugin (an ad network): it shows the ads; the application and lifecycle calls do nothing
 * unless the plugin needs them.
 */
public interface MWADs {

    void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack);

    void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack);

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
