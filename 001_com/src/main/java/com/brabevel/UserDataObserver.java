package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 用户数据观察者接口
 * 用于监听用户相关事件的回调
 */
public interface UserDataObserver extends ErrorListener {

    /**
     * 设备日志回调
     * @param userData 用户数据对象
     */
    default void onDeviceLogLoaded(UserDataBean userData) {
        // 默认实现为空，子类可以选择性重写
    }

    /**
     * 事件日志上传回调
     * @param userData 用户数据对象
     */
    default void onErrorDataUploaded(UserDataBean userData) {
        // 默认实现为空
    }

    /**
     * 按路径上传日志回调
     * @param userData 用户数据对象
     */
    default void onMapLogUploaded(UserDataBean userData){}

    /**
     * 进入角色回调
     * @param userData 用户数据对象
     */
    default void onDetailedLogUploaded(UserDataBean userData){}

    /**
     * 等级日志上传回调
     * @param userData 用户数据对象
     */
    default void onLevelDataUploaded(UserDataBean userData){}


    /**
     * 事件上报回调
     * @param userData 用户数据对象
     */
    default void onEventUploaded(UserDataBean userData){}

}
