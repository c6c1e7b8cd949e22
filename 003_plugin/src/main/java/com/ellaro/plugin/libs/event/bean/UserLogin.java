package com.ellaro.plugin.libs.event.bean;

/**
 * A login that the server accepted: the user's id and auth token, posted on EventBus.
 */
public class UserLogin {
    private final String userId;
    private final String token;

    public UserLogin(String userId, String token) {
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
