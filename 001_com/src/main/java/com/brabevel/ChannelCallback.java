/*
 * Response listener that passes each successful result bean straight to the account callback's
 * onRegistered. The client passed to the constructor is not stored.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class ChannelCallback implements ResponseListener {
    public final AccountCallback accountCallback;

    public ChannelCallback(SdkApiClient client, AccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    @Override
    public void onGetResultBean(UserDataBean dataBean) {
        accountCallback.onRegistered(dataBean);
    }
}
