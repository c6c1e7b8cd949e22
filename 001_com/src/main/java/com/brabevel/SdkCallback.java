package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public interface SdkCallback extends ErrorListener {
    void onUserInfo(UserDataBean dataBean, String token);
    
    void onResponse(UserDataBean dataBean);
    
    void onResult(UserDataBean dataBean);
    
    void onChangeMobileKey(UserDataBean dataBean);
    
    void onChannelReported(UserDataBean dataBean);

    void onAdReported(UserDataBean dataBean);
}
