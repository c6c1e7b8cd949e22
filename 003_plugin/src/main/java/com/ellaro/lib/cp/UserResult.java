/*
 * Filled once through the constructor and only read afterwards. SDKGYLNManager builds it with code
 * 1 and the user id and token on success, or with -1, null id and auth, and a message on failure
 * or cancel.
 */
package com.ellaro.lib.cp;

/**
 * Login result: code 1 with the user id and auth token, -1 with a message.
 */
public class UserResult {
    private final int resultCode;
    private final String userId;
    private final String auth;
    private final String resultMsg;

    public UserResult(int resultCode, String userId, String auth, String resultMsg) {
        this.resultCode = resultCode;
        this.userId = userId;
        this.auth = auth;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuth() {
        return auth;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
