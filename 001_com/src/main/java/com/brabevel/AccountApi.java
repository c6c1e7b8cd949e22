/*
 * Declares the account requests: login by saved token, by name and password, by phone code, by
 * channel SDK data or by OAuth code and state, plus password reset with a code, fetching a
 * verification code and looking up a phone number by token and carrier.
 */
package com.brabevel;

/**
 * Account requests. Each result goes to the given LoginBoxListener.
 */
public interface AccountApi {

    void loginWithToken(String token, LoginBoxListener requestListener);

    void loginNormal(String name, String password, LoginBoxListener requestListener);

    void forgetPassword(String phone, String newPassword, String code, LoginBoxListener requestListener);

    void loginByPhoneCode(String phone, String code, LoginBoxListener requestListener);

    void loginByChannelSdk(String channelId, String sonId, String data, LoginBoxListener requestListener);

    void getVerifyCode(String phone, String type, LoginBoxListener requestListener);

    void loginOAuth(String code, String state, String oauth,LoginBoxListener requestListener);

    void fetchPhoneNumber(String token, String carrier, LoginBoxListener requestListener);
}
