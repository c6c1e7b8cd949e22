package com.brabevel.yysdk.callback;

import com.brabevel.LoginBoxListener;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * The game's login listener: login(token) once the SDK's login succeeded; switchAccount when the
 * player leaves the account. A channel on another SDK answers loginData with its own login data,
 * which the SDK's channel login turns into the SDK's user and token before login(token) runs.
 */
public interface LoginCallBack {

    void login(String token);

    void switchAccount();

    default void loginData(String channelId, String channelSonId, String data) {
        BrabeVelSDK.getInstance().dispatcher().loginByChannelSdk(channelId, channelSonId, data, new LoginBoxListener() {
            @Override
            public void onLoginSuccess(UserDataBean userData) {
                BrabeVelSDK.getInstance().modifyCacheInformation(userData);
                login(userData.getAccess_token());
            }

            @Override
            public void onLoginError(int code) {
            }
        });
    }
}
