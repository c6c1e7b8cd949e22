/*
 * Declares the pay group requests of the dispatcher. Each takes the same inputs as a ReportApi
 * request but answers a FormListener instead. The answers arrive through addPullUpPayment,
 * addQRCodePullUpPayment, addPlatformCurrencyPayment or onFormResult.
 */
package com.brabevel;

/**
 * The dispatcher's pay group; each answers a FormListener. requestUrlPay, requestQrCodePay and
 * requestIntegralPay launch the url, QR code and platform coin pay; queryOrder asks from the
 * first domain; cancelAdOrder drops an ad order's item.
 */
public interface SubmitCallback {
    void requestUrlPay(String accessToken, String orderId, String payType, FormListener formListener);

    void requestQrCodePay(String accessToken, String orderId, String payCodeType, FormListener formListener);

    void requestIntegralPay(String accessToken, String orderId, String payType, FormListener formListener);

    void uploadAdInfo(String accessToken, String orderId, String data, FormListener formListener);

    void getPayConfig(String accessToken, FormListener formListener);

    /**
     * Takes the order inputs in the same order as ReportApi.createOrder: game order id, price,
     * product, role, server, level and then ext.
     */
    void createOrder(String accessToken, String cpOrderId, String gmPrice, String productId, String productName, String usrRoleId, String usrRoleName, String usrGameSite, String usrGameSiteName, int usrLevel, String ext, FormListener formListener);

    void updateAdOrder(String accessToken, String reserved, String cpUid, String cpOrderId, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParam, String orderId, FormListener formListener);

    /**
     * Takes createOrder's inputs, followed by the channel id and son id.
     */
    void createChannelOrder(String accessToken, String cpOrderId, String gmPrice, String productId, String productName, String usrRoleId, String usrRoleName, String usrGameSite, String usrGameSiteName, int usrLevel, String ext, String channelId, String sonId, FormListener formListener);

    /**
     * This is the only pay request without an access token; the channel id and son id come first.
     */
    void createAdOrder(String channelId, String sonId, String data, String orderId, FormListener formListener);

    void createTempAdOrder(String accessToken, FormListener formListener);

    /**
     * Needs the app id in addition to the access token and the order id.
     */
    void cancelAdOrder(String accessToken, String appId, String orderId, FormListener formListener);

    void queryOrder(String accessToken, String orderId, FormListener formListener);
}
