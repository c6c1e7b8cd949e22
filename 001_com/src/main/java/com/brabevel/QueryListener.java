package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Answers of the account settings group (ErrorCallback): password, phone and real name. type is
 * the check that checkRealName asked for, null for the others.
 */
public interface QueryListener extends ErrorListener {
    void onQueryResult(UserDataBean userData, String type);
}
