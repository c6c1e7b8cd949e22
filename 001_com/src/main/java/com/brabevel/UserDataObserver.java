package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户数据观察者接口
 * 用于监听用户相关事件的回调
 */
public interface UserDataObserver extends ErrorListener {

    /**
     * 登录成功回调
     * @param userData 用户数据对象
     */
    default void onLoginSuccess(UserDataBean userData) {
        // 默认实现为空，子类可以选择性重写
    }

    /**
     * 注销回调
     * @param userData 用户数据对象
     */
    default void onLogout(UserDataBean userData) {
        // 默认实现为空
    }

    /**
     * 账号更新回调
     * @param userData 用户数据对象
     */
    default void onAccountUpdate(UserDataBean userData){}

    /**
     * 充值完成回调
     * @param userData 用户数据对象
     */
    default void onPayComplete(UserDataBean userData){}

    /**
     * 绑定成功回调
     * @param userData 用户数据对象
     */
    default void onBindSuccess(UserDataBean userData){}


    /**
     * 切换账号回调
     * @param userData 用户数据对象
     */
    default void onSwitchAccount(UserDataBean userData){}

}
