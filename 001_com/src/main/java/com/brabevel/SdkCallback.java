/*
 * Callback interface for account operations such as real-name checks, password changes and binding
 * or changing a mobile number, each receiving the result bean; errors arrive through
 * ErrorListener.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public interface SdkCallback extends ErrorListener {
    void onRealNameChecked(UserDataBean dataBean, String type);
    
    void onPasswordModified(UserDataBean dataBean);
    
    void onMobileBound(UserDataBean dataBean);
    
    void onChangeMobileKey(UserDataBean dataBean);
    
    void onRealName(UserDataBean dataBean);

    void onMobileChanged(UserDataBean dataBean);
}
