package com.brabevel;

public interface SdkRequests {
    void sendRequest(String str, String str2, RequestCallback callback);
    void sendRequestWithParam(String str, String str2, String str3, RequestCallback callback);
    void sendRequestWithParams(String str, String str2, String str3, String str4, String str5, RequestCallback callback);
    void sendPostRequest(String str, String str2, RequestCallback callback);
    void sendPostRequestWithParam(String str, String str2, String str3, RequestCallback callback);
    void sendGetRequest(String str, String str2, String str3, RequestCallback callback);
}
