package com.brabevel;

/**
 * 账号登录与随机注册接口
 */
public interface ThirdPartyApi {
    /**
     * 登录指定账号
     * @param account 账号
     * @param password 密码
     * @param callback 登录回调
     */
    void login(String account, String password, AccountCallback callback);
    
    /**
     * 加载随机注册
     * @param callback 加载回调
     */
    void loadRandomRegistration(AccountCallback callback);
}
