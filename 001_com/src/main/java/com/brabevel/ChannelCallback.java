package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class ChannelCallback implements ResponseListener2 {
    public final AccountCallback accountCallback;

    public ChannelCallback(SdkCallback sdkCallback, AccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    @Override
    public void onSuccess(UserDataBean dataBean) {
        accountCallback.onChannelResponse(dataBean);
    }
}
