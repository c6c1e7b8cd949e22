package com.brabevel;

import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;

// 请求配置信息回调
public class ConfigLoadCallback implements ResponseListener2 {
    // 成功后的回调
    public final UserInfoListener userInfoListener;
    // 失败后的回调
    public final SdkCallback sdkCallback;

    public ConfigLoadCallback(SdkCallback callback, UserInfoListener userInfoListener) {
        sdkCallback = callback;
        this.userInfoListener = userInfoListener;
    }

    @Override
    public void onSuccess(UserDataBean dataBean) {
        Log.d("BRABEVEL_SDK", "日志: " + (dataBean.getDebug() == 1 ? "打开" : "关闭"));
        // 设置日志开关
        LogUtil.setDebug(dataBean.getDebug() == 1);
        if(LogUtil.isLogOpen()) {
            LogUtil.setDebug(true);
        }
        // 执行回调
        userInfoListener.onConfigLoaded(dataBean);
    }

    @Override
    public void onFailed() {
        SdkCallback.countRetry(sdkCallback);
        sdkCallback.loadGameConfiguration(userInfoListener);
    }
}
