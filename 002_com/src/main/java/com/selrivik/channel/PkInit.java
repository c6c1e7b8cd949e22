/*
 * Starts SDKGYLN initialization for the stored activity and turns its callbacks into PKGameSDK
 * state. onInit first requests init and then registers a logout listener, so from then on logout
 * results are reported as PKGameSDK logout state.
 */
package com.selrivik.channel;

import android.app.Activity;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.cp.LogoutResult;
import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.lib.listener.OnLogoutListener;
import com.selrivik.pksuper.protocol.model.icallback.IPkInit;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;

public class PkInit implements IPkInit {

    private Activity mActivity;

    public PkInit(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onInit() {
        //调用初始化接口
        SDKGYLNManager.getInstance().initSDK(mActivity, new OnInitListener() {

            /**
             * 初始化成功
             */
            @Override
            public void onSuccess() {
                // Success and failure each report a fixed message, and the failure msg from the
                // SDK is not passed on.
                PKGameSDK.getInstance().setInitState(true,"初始化成功");
            }

            /**
             * 初始化失败
             * @param msg
             */
            @Override
            public void onFail(String msg) {
                PKGameSDK.getInstance().setInitState(false,"初始化失败");
            }

        });
        //设置注销监听
        SDKGYLNManager.getInstance().setOnLogoutListener(new OnLogoutListener() {
            @Override
            public void onLogoutResult(LogoutResult logoutResult) {
                // Only code 1 counts as a successful logout; every other code, including 0 or
                // negative ones, is reported as a failure.
                if (logoutResult.getCode() == 1){//logout success
                    PKGameSDK.getInstance().setLogoutState(true);
                }else {
                    PKGameSDK.getInstance().setLogoutState(false);
                }
            }
        });

        // The logout listener is set right after initSDK is called, without waiting for the init
        // callback.
        PKLog.w("pkgame", "onInit() : " + mActivity);
    }
}
