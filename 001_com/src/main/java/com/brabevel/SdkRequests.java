/*
 * Account-change requests that take an access token: real-name check and set, mobile bind, change
 * key and mobile change, and password change. Each replies through an SdkCallback.
 */
package com.brabevel;

public interface SdkRequests {
    void checkRealName(String accessToken, String type, SdkCallback callback);
    void setRealName(String accessToken, String idCard, String name, SdkCallback callback);
    void changeMobile(String accessToken, String newMobile, String newMobileCode, String uniqueCode, String oldMobile, SdkCallback callback);
    void modifyPassword(String accessToken, String newPassword, SdkCallback callback);
    void getChangeMobileKey(String accessToken, String mobile, String code, SdkCallback callback);
    void bindMobile(String accessToken, String mobile, String code, SdkCallback callback);
}
