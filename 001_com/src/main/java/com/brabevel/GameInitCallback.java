package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class GameInitCallback implements ResponseListener2 {
    public final UserStatusListener userStatusListener;

    public GameInitCallback(SdkCallback sdkCallback, UserStatusListener userStatusListener) {
        this.userStatusListener = userStatusListener;
    }

    @Override
    public void onSuccess(UserDataBean dataBean) {
        userStatusListener.onGameInit(dataBean);
    }

    @Override
    public void onFailed() {

    }
}
