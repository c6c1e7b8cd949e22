package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class DeviceLogCallback implements ResponseListener {
    // 失败后的回调
    public final SdkApiClient sdkCallback;
    // 成功后的回调
    public final UserDataObserver userDataCallback;

    public DeviceLogCallback(SdkApiClient sdkCallback, UserDataObserver userDataCallback) {
        this.sdkCallback = sdkCallback;
        this.userDataCallback = userDataCallback;
    }

    @Override
    public void onGetResultBean(UserDataBean dataBean) {
        // 执行回调
        userDataCallback.onDeviceLogLoaded(dataBean);
    }

    @Override
    public void onError() {
        // 重新请求
        sdkCallback.loadDeviceLog(userDataCallback);
    }
}
