package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户事件监听接口
 * 用于统一处理与用户相关的各种事件回调
 */
public interface UserEventListener extends ErrorListener {

    /**
     * 登录结果回调
     * @param obj 用户数据对象
     */
    void onLoginResult(UserDataBean obj);

    /**
     * 注册回调
     * @param obj 用户数据对象
     */
    void onRegister(UserDataBean obj);

    /**
     * 登出回调
     * @param obj 用户数据对象
     */
    void onSignOut(UserDataBean obj);

    /**
     * 密码变更回调
     * @param obj 用户数据对象
     */
    void onPasswordChanged(UserDataBean obj);

    /**
     * 昵称变更回调
     * @param obj 用户数据对象
     */
    void onNicknameChanged(UserDataBean obj);

    /**
     * 实名信息变更回调
     * @param obj 用户数据对象
     */
    void onRealNameChanged(UserDataBean obj);

    /**
     * 头像变更回调
     * @param obj 用户数据对象
     */
    void onAvatarChanged(UserDataBean obj);

    /**
     * 手机号变更回调
     * @param obj 用户数据对象
     */
    void onPhoneChanged(UserDataBean obj);

    /**
     * 邮箱变更回调
     * @param obj 用户数据对象
     */
    void onEmailChanged(UserDataBean obj);

    /**
     * Token刷新回调
     * @param obj 用户数据对象
     */
    void onTokenRefreshed(UserDataBean obj);

    /**
     * 账号注销回调
     * @param obj 用户数据对象
     */
    void onAccountDeleted(UserDataBean obj);

    /**
     * 钱包变更回调
     * @param obj 用户数据对象
     */
    void onWalletUpdated(UserDataBean obj);

}
