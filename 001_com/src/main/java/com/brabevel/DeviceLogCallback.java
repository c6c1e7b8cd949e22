package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class DeviceLogCallback implements ResponseListener2 {
    // 失败后的回调
    public final SdkCallback sdkCallback;
    // 成功后的回调
    public final UserDataCallback userDataCallback;

    public DeviceLogCallback(SdkCallback sdkCallback, UserDataCallback userDataCallback) {
        this.sdkCallback = sdkCallback;
        this.userDataCallback = userDataCallback;
    }

    @Override
    public void onSuccess(UserDataBean dataBean) {
        // 执行回调
        userDataCallback.onDeviceLogLoaded(dataBean);
    }

    @Override
    public void onFailed() {
        // 重新请求
        sdkCallback.loadDeviceLog(userDataCallback);
    }
}
