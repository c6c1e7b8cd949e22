package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 账号回调接口
 */
public interface AccountCallback extends ErrorListener {

    /**
     * 账号加载成功回调
     * @param account 账号数据对象
     */
    void onAccountLoaded(UserDataBean account);

    /**
     * 账号加载错误回调
     * @param userData 用户数据对象
     */
    void onAccountError(UserDataBean userData);
}
