/*
 * Runs SDKGYLN login and reports the outcome to PKGameSDK, using the activity given at
 * construction. A successful result is turned into a PKLoginInfo that carries the channel user id
 * and access token.
 */
package com.selrivik.channel;

import android.app.Activity;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.cp.UserResult;
import com.ellaro.lib.listener.OnLoginListener;
import com.selrivik.pksuper.protocol.model.icallback.IPkLogin;
import com.selrivik.pksuper.protocol.request.PKLoginInfo;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;

public class PkLogin implements IPkLogin {

    private Activity mActivity;

    public PkLogin(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onLogin() {
        // 回调为登录结果
        SDKGYLNManager.getInstance().login(new OnLoginListener() {
            @Override
            public void onFinish(UserResult loginResult) {
                // Only codes 1 and -1 are handled; any other result code reports nothing to
                // PKGameSDK.
                switch (loginResult.getResultCode()) {
                    case 1://login success
                        String uid = loginResult.getUserId();
                        // The SDK's auth value is passed on unchanged as the access token.
                        String token = loginResult.getAuth();
                        PKLoginInfo pkLoginInfo = new PKLoginInfo();
                        pkLoginInfo.setChannel_user_id(uid);
                        pkLoginInfo.setAccess_token(token);
                        PKGameSDK.getInstance().setLoginState(mActivity, true, pkLoginInfo);
                        break;

                    case -1://login failed
                        // A failure still passes a non-null, empty PKLoginInfo.
                        PKGameSDK.getInstance().setLoginState(mActivity, false, new PKLoginInfo());
                        break;
                }
            }
        });

        // Logged once login has been requested, not when a result arrives.
        PKLog.w("pkgame", "onLogin()");
    }
}
