package com.ellaro.plugin.libs.event.bean;

/**
 * A login that registered a new account: the user's id and auth token, posted on EventBus.
 */
public class UserRegister {
    private final String userId;
    private final String token;

    public UserRegister(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
