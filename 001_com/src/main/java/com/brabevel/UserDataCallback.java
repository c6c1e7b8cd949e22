package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public interface UserDataCallback extends ErrorListener {

    default void onUserRefresh(UserDataBean userData){

    }

    void onUserUpdate(UserDataBean userData);
    void onUserRemoved(UserDataBean userData);
}
