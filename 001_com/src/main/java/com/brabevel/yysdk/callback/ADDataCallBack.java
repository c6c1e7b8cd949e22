package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * The answer to an ad order request (BrabeVelChannel.loadADOrder): the server's order data, or why
 * there is none.
 */
public interface ADDataCallBack {

    void onSuccess(UserDataBean data);

    void onError(String message);
}
