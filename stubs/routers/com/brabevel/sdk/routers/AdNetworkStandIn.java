// Stand-in for an ad network (a plugin that the build ships in com.brabevel.sdk.routers): each
// reward video "plays" at once to its end and rewards the player.
package com.brabevel.sdk.routers;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

public class AdNetworkStandIn implements MWADs {
    public void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
    }

    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        adCallBack.onAdShow();
        adCallBack.onVideoComplete();
        adCallBack.onReward();
        adCallBack.onAdClose();
    }
}
