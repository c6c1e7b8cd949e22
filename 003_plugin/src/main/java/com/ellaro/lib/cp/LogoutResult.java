package com.ellaro.lib.cp;

/**
 * Logout result: code 1 when the server ended the session, the server's code otherwise.
 */
public class LogoutResult {
    private final int code;

    public LogoutResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
