/*
 * Response listener for the device-log request. Success forwards the bean to the observer. Failure
 * immediately reissues the same request with the same observer, without resetting the session.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class DeviceLogCallback implements ResponseListener {
    // 失败后的回调
    public final SdkApiClient client;
    // 成功后的回调
    public final UserDataObserver observer;

    public DeviceLogCallback(SdkApiClient client, UserDataObserver observer) {
        this.client = client;
        this.observer = observer;
    }

    @Override
    public void onGetResultBean(UserDataBean dataBean) {
        // 执行回调
        observer.onDeviceLogLoaded(dataBean);
    }

    @Override
    public void onError() {
        // 重新请求
        client.loadDeviceLog(observer);
    }
}
