package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 账号回调接口
 */
public interface AccountCallback extends ErrorListener {

    /**
     * 随机用户注册回调
     * @param account 账号数据对象
     */
    void onRandomRegistered(UserDataBean account);

    /**
     * 普通用户注册回调
     * @param userData 用户数据对象
     */
    void onRegistered(UserDataBean userData);
}
