/*
 * Declares the login, verify code, phone number and password reset requests of the API client.
 * Each one takes its inputs as strings and reports its answer through the UserStatusListener
 * handed in. Only the channel and OAuth logins take three inputs besides the listener.
 */
package com.brabevel;

/**
 * Login requests of SdkApiClient; each answers a UserStatusListener.
 */
public interface PayApi {
    void loginWithToken(String accessToken, UserStatusListener callback);

    void loginNormal(String name, String password, UserStatusListener callback);

    void loginByPhoneCode(String phone, String code, UserStatusListener callback);

    void getVerifyCode(String phone, String type, UserStatusListener callback);

    void fetchPhoneNumber(String token, String carrier, UserStatusListener callback);

    void forgetPassword(String phone, String newPassword, String code, UserStatusListener callback);

    void loginByChannelSdk(String channelId, String sonId, String data, UserStatusListener callback);

    void loginOAuth(String code, String state, String oauth, UserStatusListener callback);
}
