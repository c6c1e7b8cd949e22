package com.brabevel.yysdk.bean;

/**
 * An account that logged in on this device: its name, uid and login token.
 */
public class AccountDataBean {

    private String name;
    private String uid;
    private String token;

    public AccountDataBean(String name, String uid, String token) {
        this.name = name;
        this.uid = uid;
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
