package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户信息回调接口
 */
public interface UserInfoListener extends ErrorListener {

    /**
     * 配置上报回调
     * @param userData 用户数据对象
     */
    void onGameReportLoaded(UserDataBean userData);

}
