package com.brabevel.sdk.base;

import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

/**
 * An ad plugin (an ad network): it shows the ads; the application and lifecycle calls do nothing
 * unless the plugin needs them.
 */
public interface MWADs extends MWLifecycle {

    void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack);

    void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack);
}
