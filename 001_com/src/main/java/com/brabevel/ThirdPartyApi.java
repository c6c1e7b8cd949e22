package com.brabevel;

/**
 * 账号普通注册与随机注册接口
 */
public interface ThirdPartyApi {
    /**
     * 普通注册指定账号
     * @param account 账号
     * @param password 密码
     * @param callback 注册回调
     */
    void registerNormal(String account, String password, AccountCallback callback);
    
    /**
     * 加载随机注册
     * @param callback 加载回调
     */
    void loadRandomRegistration(AccountCallback callback);
}
