/*
 * Response listener that forwards a successful result bean to the user-status listener's
 * onPhoneCodeLogin; onError is overridden with an empty body.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class GameInitCallback implements ResponseListener {
    public final UserStatusListener userStatusListener;

    public GameInitCallback(SdkApiClient client, UserStatusListener userStatusListener) {
        this.userStatusListener = userStatusListener;
    }

    @Override
    public void onGetResultBean(UserDataBean dataBean) {
        userStatusListener.onPhoneCodeLogin(dataBean);
    }

    @Override
    public void onError() {

    }
}
