package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * One answer: the decoded data of a code 0 response, or onError when the request is to be sent
 * again (a failed connection) or has failed. As a dispatcher listener it gets the game
 * configuration, heartbeat and popup answers.
 */
public interface ResponseListener extends ErrorListener {
    void onGetResultBean(UserDataBean bean);

    default void onError() {
    }

    @Override
    default void onFailure(int code, int requestCode, String message) {
        onError();
    }
}
