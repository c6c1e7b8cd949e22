package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户状态回调接口
 */
public interface UserStatusListener extends ErrorListener {

    /**
     * 手机验证码登录回调
     * @param obj 用户数据对象
     */
    void onPhoneCodeLogin(UserDataBean obj);

    /**
     * 忘记密码回调
     * @param obj 用户数据对象
     */
    void onPasswordReset(UserDataBean obj);


    /**
     * token登录回调
     * @param obj 用户数据对象
     */
    void onTokenLogin(UserDataBean obj);

    /**
     * 普通登录回调
     * @param obj 用户数据对象
     */
    void onNormalLogin(UserDataBean obj);

    /**
     * 获取手机号回调
     * @param obj 用户数据对象
     */
    void onPhoneNumberFetched(UserDataBean obj);

    /**
     * 渠道登录回调
     * @param obj 用户数据对象
     */
    void onChannelLogin(UserDataBean obj);

    /**
     * 第三方登录回调
     * @param obj 用户数据对象
     */
    void onOAuthLogin(UserDataBean obj);

}
