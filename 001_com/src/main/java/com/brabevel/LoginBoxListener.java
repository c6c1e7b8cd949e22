package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Answers of the login box group (AccountApi): the user's data after a login, or the server's
 * error code.
 */
public interface LoginBoxListener extends ErrorListener {
    void onLoginSuccess(UserDataBean userData);

    void onLoginError(int code);

    /**
     * Default onLoginCancelled body: a cancelled login does nothing here.
     */
    default void onLoginCancelled(UserDataBean userData) {
    }

    @Override
    default void onFailure(int code, int requestCode, String message) {
        onLoginError(code);
    }
}
