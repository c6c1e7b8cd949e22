package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public final /* synthetic */ class AutoLoginDialog$_CC {
    /**
     * Default onLoginCancelled body: a cancelled login does nothing here.
     */
    public static void $default$onLoginCancelled(AutoLoginDialog _this, UserDataBean userData) {
    }
}
