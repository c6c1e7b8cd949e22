package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户信息回调接口
 */
public interface UserInfoListener extends ErrorListener {

    /**
     * 用户信息加载完成回调
     * @param userData 用户数据对象
     */
    void onUserLoaded(UserDataBean userData);

}
