package com.brabevel;

/**
 * Account requests. Each result goes to the given LoginBoxListener. The WithCode variants also
 * take a timestamp alongside the code.
 */
public interface AccountApi {

    void requestLogin(String token, LoginBoxListener requestListener);

    void requestLoginWithToken(String params, String token, LoginBoxListener requestListener);

    void requestLoginWithCode(String account, String code, String timestamp, LoginBoxListener requestListener);

    void requestRegister(String params, String token, LoginBoxListener requestListener);

    void requestRegisterWithCode(String params, String token,String timestamp, LoginBoxListener requestListener);

    void requestBind(String params, String token, LoginBoxListener requestListener);

    void requestBindWithCode(String params, String token, String timestamp,LoginBoxListener requestListener);

    void requestReset(String params, String token, LoginBoxListener requestListener);
}
