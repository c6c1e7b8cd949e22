package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Answers of ConfigLoader: the account made by a random or a normal registration.
 */
public interface ConfigListener extends ErrorListener {
    void onConfigLoaded(UserDataBean userData);
}
