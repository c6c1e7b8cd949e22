package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户事件监听接口
 * 用于统一处理与用户相关的各种事件回调
 */
public interface UserEventListener extends ErrorListener {

    /**
     * 拉起支付页面回调
     * @param obj 用户数据对象
     */
    void onPayLaunched(UserDataBean obj);

    /**
     * 拉起二维码支付页面回调
     * @param obj 用户数据对象
     */
    void onQrPayLaunched(UserDataBean obj);

    /**
     * 平台币支付回调
     * @param obj 用户数据对象
     */
    void onCoinPaid(UserDataBean obj);

    /**
     * 查询订单回调
     * @param obj 用户数据对象
     */
    void onOrderQueried(UserDataBean obj);

    /**
     * 广告订单创建回调
     * @param obj 用户数据对象
     */
    void onAdOrderCreated(UserDataBean obj);

    /**
     * 支付配置回调
     * @param obj 用户数据对象
     */
    void onPayConfig(UserDataBean obj);

    /**
     * 创建订单回调
     * @param obj 用户数据对象
     */
    void onOrderCreated(UserDataBean obj);

    /**
     * 广告信息上传回调
     * @param obj 用户数据对象
     */
    void onAdInfoUploaded(UserDataBean obj);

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
     * 广告订单掉道具回调
     * @param obj 用户数据对象
     */
    void onAdOrderCancelled(UserDataBean obj);

    /**
     * 临时广告订单回调
     * @param obj 用户数据对象
     */
    void onTempAdOrderCreated(UserDataBean obj);

}
