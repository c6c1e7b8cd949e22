package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Answer of the game report (ResultCallback.onResult).
 */
public interface ResultListener extends ErrorListener {
    void onResult(UserDataBean userData);
}
