package com.brabevel;

public interface SdkRequests {
    void checkRealName(String str, String str2, SdkCallback callback);
    void sendRequestWithParam(String str, String str2, String str3, SdkCallback callback);
    void changeMobile(String str, String str2, String str3, String str4, String str5, SdkCallback callback);
    void sendPostRequest(String str, String str2, SdkCallback callback);
    void sendPostRequestWithParam(String str, String str2, String str3, SdkCallback callback);
    void bindMobile(String str, String str2, String str3, SdkCallback callback);
}
