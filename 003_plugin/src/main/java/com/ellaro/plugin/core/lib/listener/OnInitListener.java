package com.ellaro.plugin.core.lib.listener;

/**
 * Result of the SDK's init: the app-init request answered and ApiConstant.initAPI ran, or not.
 */
public interface OnInitListener {
    void onSuccess();

    void onFail(String msg);
}
