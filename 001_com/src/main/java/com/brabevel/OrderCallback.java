package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class OrderCallback implements ResponseListener2 {
    public final UserInfoListener userInfoListener;

    public OrderCallback(SdkCallback sdkCallback, UserInfoListener userInfoListener) {
        this.userInfoListener = userInfoListener;
    }

    @Override
    public void onSuccess(UserDataBean dataBean) {
        userInfoListener.onOrderResult(dataBean);
    }

}
