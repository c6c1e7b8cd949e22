package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户状态回调接口
 */
public interface UserStatusListener extends ErrorListener {

    /**
     * 开始充值回调
     * @param obj 用户数据对象
     */
    void onPayStart(UserDataBean obj);

    /**
     * 充值结束回调
     * @param obj 用户数据对象
     */
    void onPayEnd(UserDataBean obj);


    /**
     * 暂停回调
     * @param obj 用户数据对象
     */
    void onPaused(UserDataBean obj);

    /**
     * 错误回调
     * @param obj 用户数据对象
     */
    void onError(UserDataBean obj);

    /**
     * 退款回调
     * @param obj 用户数据对象
     */
    void onRefund(UserDataBean obj);

    /**
     * 渠道登录回调
     * @param obj 用户数据对象
     */
    void onChannelLogin(UserDataBean obj);

    /**
     * 登出回调
     * @param obj 用户数据对象
     */
    void onSignOut(UserDataBean obj);

}
