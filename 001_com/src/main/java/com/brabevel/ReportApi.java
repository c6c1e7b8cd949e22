/*
 * Declares the pay, order and ad order requests of the API client, each answering through the
 * UserEventListener handed in. Every request except createAdOrder takes the access token as its
 * first input.
 */
package com.brabevel;

/**
 * Pay and ad-order requests of SdkApiClient; each answers a UserEventListener.
 */
public interface ReportApi {
    void launchPay(String accessToken, String orderId, String payType, UserEventListener callback);

    void launchQrPay(String accessToken, String orderId, String payCodeType, UserEventListener callback);

    void platformCoinPay(String accessToken, String orderId, String payType, UserEventListener callback);

    void getPayConfig(String accessToken, UserEventListener holder);

    void uploadAdInfo(String accessToken, String orderId, String data, UserEventListener callback);

    /**
     * Takes the game's own order id, the price and the product, then the role's id and name, the
     * server's id and name, the level and an ext string.
     */
    void createOrder(String accessToken, String cpOrderId, String gmPrice, String productId, String productName, String usrRoleId, String usrRoleName, String usrGameSite, String usrGameSiteName, int usrLevel, String ext, UserEventListener callback);

    void queryOrder(String accessToken, String orderId, UserEventListener callback);

    /**
     * Takes the same inputs as createOrder, with the channel id and son id added before the
     * listener.
     */
    void createChannelOrder(String accessToken, String cpOrderId, String gmPrice, String productId, String productName, String usrRoleId, String usrRoleName, String usrGameSite, String usrGameSiteName, int usrLevel, String ext, String channelId, String sonId, UserEventListener callback);

    void createAdOrder(String channelId, String sonId, String data, String orderId, UserEventListener callback);

    void createTempAdOrder(String accessToken, UserEventListener callback);

    /**
     * Fills in an order that already exists, named by orderId, with the goods, role, server and
     * level. The reserved and cpUid inputs come before them.
     */
    void updateAdOrder(String accessToken, String reserved, String cpUid, String cpOrderId, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParam, String orderId, UserEventListener callback);

    void cancelAdOrder(String accessToken, String appId, String orderId, UserEventListener callback);
}
