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
     * 订单创建回调
     * @param obj 用户数据对象
     */
    void onOrderCreated(UserDataBean obj);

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
     * 支付完成回调
     * @param obj 用户数据对象
     */
    void onPaid(UserDataBean obj);

    /**
     * 取消回调
     * @param obj 用户数据对象
     */
    void onCancel(UserDataBean obj);

}
