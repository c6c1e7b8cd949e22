/*
 * Keeps the SDK's server endpoint URLs in mutable static fields that start as relative paths (a
 * few empty) and are rewritten to absolute URLs at runtime. setBaseUrl only moves the app-init URL
 * onto a new base. initAPI then rebuilds every other endpoint from the account and payment base
 * URLs in an InItResult, and also stores the referer, float, privacy and customer-service page
 * values. Callers read the fields directly, so a read before initAPI runs gets the unprefixed
 * defaults.
 */
package com.ellaro.plugin.core.lib.constant;

import com.ellaro.plugin.core.data.InItResult;
import com.ellaro.plugin.core.lib.listener.OnInitListener;

public abstract class ApiConstant {


    /**
     * The only endpoint that is absolute from the start; setBaseUrl can move it to another base.
     */
    public static String GYLN_APP_INIT = "https://api.sdkhost.example/appInit";
    public static String GYLN_USER_REGISTER = "user/register";
    public static String GYLN_USER_LOGIN = "user/login";
    public static String GYLN_SEND_SMS = "user/sendSms";
    public static String GYLN_LOGIN_PHONE = "user/phoneRegisterLogin";
    public static String GYLN_ADD_SMALL = "user/addSmall";
    public static String GYLN_SEND_SMS_FORGET_PWD = "user/forgetPasswordSms";
    public static String GYLN_UPDATE_PWD = "user/updatePassword";
    public static String GYLN_checkPassword = "user/checkPassword";
    public static String GYLN_REAL_NAME = "user/realNameVerify";
    public static String GYLN_QUICK_PARAM = "user/oneClickReg";
    public static String GYLN_USER_SECRET = "user/secret";
    public static String GYLN_USER_ONCLICKUSERLOGIN = "user/oneClickUserLogin";
    public static String GYLN_GET_BALANCE = "user/balance";
    public static String GYLN_USERINFO = "user/userInfo";
    /**
     * Unlike its neighbours, this default has a leading slash and no user/ prefix; initAPI
     * replaces it with apiUrl plus user/smallLists.
     */
    public static String GYLN_SMALL_LIST = "/smallLists";
    public static String GYLN_bindPhoneSms = "user/bindPhoneSms";
    public static String GYLN_bindPhone = "user/bindPhone";
    public static String GYLN_CREATE_ORDER = "user/order";
    /**
     * Empty until initAPI builds it from the payment base URL, as is GYLN_payCouponLists on the
     * next line.
     */
    public static String GYLN_ORDER_PAY  = "";
    public static String GYLN_payCouponLists  = "";
    public static String GYLN_PAY_walletPayment  = "walletPayment";
    public static String GYLN_PAY_QUERYORDER  = "queryOrder";
    public static String GYLN_PAY_QUERYORDER2  = "queryOrder2";
    public static String GYLN_USER_cardOrder = "vipCardOrder";
    public static String GYLN_USER_cardPayment = "vipCard/payment";

    public static String WAN91_USER_ACTIVATION = "user/activation";
    public static String WAN91_USER_CREATEROLE = "user/createRole";
    public static String GYLN_USER_LOGOUT = "logout";
    public static String GYLN_USER_CHOOSESMALL = "user/chooseSmall";
    public static String GYLN_getHeziToken = "getHeziToken";
    public static String GYLN_GETOrderPrice = "user/getOrderPrice";
    public static String GYLN_ORDER_TIPS = "order/tips";

    /**
     * These four page and header values stay blank until initAPI copies them from the InItResult.
     */
    public static String Referer = "";
    public static String  FLOAT_URL="";
    public static String  PRIVACY_URL="";
    public static String  KF_URL="";

    /**
     * A trailing slash is added first so the base joins cleanly to the last path segment; a null
     * value throws NullPointerException at endsWith.
     */
    public static void setBaseUrl(String value) {
        if (!value.endsWith("/")) {
            value = value + "/";
        }
        if (!GYLN_APP_INIT.contains(value)) {
            GYLN_APP_INIT = value + GYLN_APP_INIT.substring(GYLN_APP_INIT.lastIndexOf('/') + 1);
        }
    }

    /**
     * Every endpoint is rebuilt from fixed path strings rather than from the current field values,
     * so calling this again with a new InItResult replaces all of them without stacking prefixes.
     */
    public static void initAPI(InItResult initResult, OnInitListener listener) {
        String apiUrl = initResult.getApi_url() + "/";
        String payUrl = initResult.getPay_url() + "/";
        Referer = initResult.getRefer_url();
        FLOAT_URL = initResult.getH5_url();
        PRIVACY_URL = initResult.getPrivacy_url();
        KF_URL = initResult.getCustomer_url();
        GYLN_USER_REGISTER = apiUrl + "user/register";
        GYLN_USER_LOGIN = apiUrl + "user/login";
        GYLN_SEND_SMS = apiUrl + "user/sendSms";
        GYLN_LOGIN_PHONE = apiUrl + "user/phoneRegisterLogin";
        GYLN_ADD_SMALL = apiUrl + "user/addSmall";
        GYLN_SEND_SMS_FORGET_PWD = apiUrl + "user/forgetPasswordSms";
        GYLN_UPDATE_PWD = apiUrl + "user/updatePassword";
        GYLN_checkPassword =apiUrl + "user/checkPassword";
        GYLN_REAL_NAME = apiUrl + "user/realNameVerify";
        GYLN_QUICK_PARAM = apiUrl + "user/oneClickReg";
        GYLN_USER_SECRET = apiUrl + "user/secret";
        GYLN_USER_ONCLICKUSERLOGIN = apiUrl + "user/oneClickUserLogin";
        GYLN_GET_BALANCE = apiUrl + "user/balance";
        GYLN_USERINFO = apiUrl + "user/userInfo";
        GYLN_SMALL_LIST = apiUrl + "user/smallLists";
        GYLN_bindPhoneSms = apiUrl + "user/bindPhoneSms";
        GYLN_bindPhone = apiUrl + "user/bindPhone";
        // Order, payment, VIP-card and order-price endpoints are built on payUrl; the rest,
        // including order tips, logout and getHeziToken, use apiUrl.
        GYLN_CREATE_ORDER = payUrl + "user/order";
        GYLN_ORDER_PAY = payUrl + "user/pay";
        GYLN_payCouponLists = payUrl + "user/payCouponLists";
        GYLN_PAY_walletPayment = payUrl + "user/walletPayment";
        GYLN_PAY_QUERYORDER = payUrl + "user/queryOrder";
        GYLN_PAY_QUERYORDER2 = payUrl + "user/queryOrder2";
        GYLN_USER_cardOrder = payUrl + "vipCardOrder";
        GYLN_USER_cardPayment = payUrl + "vipCard/payment";
        WAN91_USER_ACTIVATION = apiUrl + "user/activation";
        WAN91_USER_CREATEROLE = apiUrl + "user/createRole";
        GYLN_USER_LOGOUT = apiUrl + "user/logout";
        GYLN_USER_CHOOSESMALL = apiUrl + "user/chooseSmall";
        GYLN_getHeziToken = apiUrl + "getHeziToken";
        GYLN_GETOrderPrice = payUrl + "user/getOrderPrice";
        GYLN_ORDER_TIPS = apiUrl + "order/tips";
    }

}
