/*
 * Keeps the ad plugins that PluginFactory registers in one list on a single shared instance. It
 * forwards both ad calls to each plugin in the order they were added.
 */
package com.brabevel.sdk.plugins;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad plugins and passes each call on to all of them. With none registered an ad
 * request answers the ADCallBack's onError.
 */
public class YYADs extends YYPlugins<MWADs> {

    private static final YYADs yyADs = new YYADs();

    private final List<MWADs> ads = new ArrayList<>();

    public static YYADs getInstance() {
        return yyADs;
    }

    public void addYyADs(MWADs plugin) {
        ads.add(plugin);
    }

    @Override
    List<MWADs> plugins() {
        return ads;
    }

    public void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        // With no plugin registered, this does nothing and answers no callback.
        for (MWADs plugin : ads) plugin.protocolAssignment(adDataBean, adCallBack, adDataCallBack);
    }

    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        // This is checked first so that the caller still gets an answer. With two or more plugins,
        // each one shows an ad and each may answer the same callbacks.
        if (ads.isEmpty()) {
            adCallBack.onError("no ad plugin");
            return;
        }
        for (MWADs plugin : ads) plugin.showRewardVideoAd(adDataBean, adCallBack, adDataCallBack);
    }
}
