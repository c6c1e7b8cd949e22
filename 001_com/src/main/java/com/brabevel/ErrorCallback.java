package com.brabevel;

/**
 * The dispatcher's account settings group: password, phone and real name; each answers a
 * QueryListener. getChangeMobileKey asks the key that changeMobile sends as uniqueCode.
 */
public interface ErrorCallback {
    void checkRealName(String accessToken, String type, QueryListener queryListener);

    void bindMobile(String accessToken, String mobile, String code, QueryListener queryListener);

    void setRealName(String accessToken, String idCard, String name, QueryListener queryListener);

    void modifyPassword(String accessToken, String newPassword, QueryListener queryListener);

    void getChangeMobileKey(String accessToken, String mobile, String code, QueryListener queryListener);

    void changeMobile(String accessToken, String newMobile, String newMobileCode, String uniqueCode, String oldMobile, QueryListener queryListener);
}
