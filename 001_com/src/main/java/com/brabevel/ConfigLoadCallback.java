/*
 * Response listener for the game-config request. On success it sets the SDK log switch from the
 * bean's debug field and passes the bean on. On error it resets the client session and requests
 * the config again with the same callback.
 */
package com.brabevel;

import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;

// 请求配置信息回调
public class ConfigLoadCallback implements ResponseListener {
    // 成功后的回调
    public final UserDataCallback userDataCallback;
    // 失败后的回调
    public final SdkApiClient client;

    public ConfigLoadCallback(SdkApiClient client, UserDataCallback userDataCallback) {
        this.client = client;
        this.userDataCallback = userDataCallback;
    }

    @Override
    public void onGetResultBean(UserDataBean dataBean) {
        Log.d("BRABEVEL_SDK", "日志: " + (dataBean.getDebug() == 1 ? "打开" : "关闭"));
        // 设置日志开关
        LogUtil.setDebug(dataBean.getDebug() == 1);
        // A true isLogOpen() overrides the server flag, so a bean with debug 0 still leaves
        // logging on; only debug == 1 enables it otherwise.
        if(LogUtil.isLogOpen()) {
            LogUtil.setDebug(true);
        }
        // 执行回调
        userDataCallback.onGameConfigLoaded(dataBean);
    }

    @Override
    public void onError() {
        // Resets the client's session first, then reissues the request with the same
        // userDataCallback; each failure repeats this cycle.
        SdkApiClient.resetSession(client);
        client.loadGameConfiguration(userDataCallback);
    }
}
