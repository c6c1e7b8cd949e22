/*
 * Response listener that forwards each successful result bean to the user-info listener's
 * onGameReportLoaded. The client constructor argument is not kept.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class OrderCallback implements ResponseListener {
    public final UserInfoListener userInfoListener;

    public OrderCallback(SdkApiClient client, UserInfoListener userInfoListener) {
        this.userInfoListener = userInfoListener;
    }

    @Override
    public void onGetResultBean(UserDataBean dataBean) {
        userInfoListener.onGameReportLoaded(dataBean);
    }

}
