/*
 * Response listener for the ad-info upload request: it logs the returned bean and hands it to the
 * account callback's random-registration hook. The client argument is not kept.
 */
package com.brabevel;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;

public class AdUploadCallback implements ResponseListener {
    public final AccountCallback accountCallback;

    public AdUploadCallback(SdkApiClient client, AccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    @Override
    public void onGetResultBean(UserDataBean dataBean) {
        LogUtil.i("广告信息上传 respond：" + dataBean.toString());
        accountCallback.onRandomRegistered(dataBean);
    }
}
