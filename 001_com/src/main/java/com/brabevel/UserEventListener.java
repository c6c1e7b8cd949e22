package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户事件监听接口
 * 用于统一处理与用户相关的各种事件回调
 */
public interface UserEventListener extends ErrorListener {

    /**
     * 支付回调
     * @param obj 用户数据对象
     */
    void onPaid(UserDataBean obj);

    /**
     * 注册回调
     * @param obj 用户数据对象
     */
    void onRegister(UserDataBean obj);

    /**
     * 平台币支付回调
     * @param obj 用户数据对象
     */
    void onCoinPaid(UserDataBean obj);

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
     * 支付配置回调
     * @param obj 用户数据对象
     */
    void onPayConfig(UserDataBean obj);

    /**
     * 账号更新回调
     * @param obj 用户数据对象
     */
    void onAccountUpdate(UserDataBean obj);

    /**
     * 手机号变更回调
     * @param obj 用户数据对象
     */
    void onPhoneChanged(UserDataBean obj);

    /**
     * 渠道订单创建回调
     * @param obj 用户数据对象
     */
    void onChannelOrderCreated(UserDataBean obj);

    /**
     * 广告订单更新回调
     * @param obj 用户数据对象
     */
    void onAdOrderUpdated(UserDataBean obj);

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
