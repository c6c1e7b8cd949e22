package com.brabevel;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;

public class AdUploadCallback implements ResponseListener2 {
    public final AccountCallback accountCallback;

    public AdUploadCallback(SdkCallback sdkCallback, AccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    @Override
    public void onSuccess(UserDataBean dataBean) {
        LogUtil.i("广告信息上传 respond：" + dataBean.toString());
        accountCallback.onAdUploaded(dataBean);
    }
}
