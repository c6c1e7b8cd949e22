/*
 * Front for the SDK's server requests. Each method stores the caller's listener in a field
 * inherited from SdkServiceBase and passes the request to an SdkApiClient, with this object as
 * callback, so every reply returns here to the callback interfaces this class implements. One
 * listener is kept per kind (response, login box, form, query, config, result); a second request
 * of that kind sent before the first reply overwrites it. Event and level logs are read from local
 * files, uploaded only when non-empty, and emptied once their upload callbacks run.
 */
package com.brabevel;

import android.content.Context;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.commons.Urls;

import java.util.ArrayList;
import java.util.HashMap;

public class SdkRequestDispatcher extends SdkServiceBase implements DataCallback, ResultCallback, ConfigLoader, AccountApi, ErrorCallback, SubmitCallback, ActionCallback {
    /**
     * Seven separate SdkApiClient instances, one per interface. The field's type decides which
     * requests it carries, whatever its name: orderService carries logins and verify codes,
     * gameService orders and payments, payService account changes, and authService registration.
     */
    public final ThirdPartyApi authService = new SdkApiClient();
    public final PhoneApi userService = new SdkApiClient();
    public final AccountApi2 reportService = new SdkApiClient();
    public final PayApi orderService = new SdkApiClient();
    public final SdkRequests payService = new SdkApiClient();
    public final ReportApi gameService = new SdkApiClient();
    public final LogService logService = new SdkApiClient();

    /**
     * Only sets the context, which the log-file methods need to read and clear their files.
     */
    public SdkRequestDispatcher(Context context) {
        this.context = context;
    }

    /**
     * Game configuration, heartbeat and popup config share responseListener, so with overlapping
     * calls only the latest caller's listener is stored.
     */
    @Override
    public void loadGameConfiguration(ResponseListener responseListener) {
        this.responseListener = responseListener;
        userService.loadGameConfiguration(this);
    }

    /**
     * Every login-box request writes loginBoxListener before sending. These are phone code, verify
     * code, phone number, OAuth, channel SDK, token, password login and password reset.
     */
    @Override
    public void loginByPhoneCode(String phone, String code, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginByPhoneCode(phone, code, this);
    }

    @Override
    public void getVerifyCode(String phone, String type, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.getVerifyCode(phone, type, this);
    }

    @Override
    public void fetchPhoneNumber(String token, String carrier, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.fetchPhoneNumber(token, carrier, this);
    }

    /**
     * Payment and order calls all store formListener and go through gameService. A URL pay started
     * while an order request is pending replaces that request's listener.
     */
    @Override
    public void requestUrlPay(String accessToken, String orderId, String payType, FormListener formListener) {
        this.formListener = formListener;
        gameService.launchPay(accessToken, orderId, payType, this);
    }

    /**
     * The only user of resultListener, sent through reportService.
     */
    @Override
    public void loadGameReport(ResultListener resultListener) {
        this.resultListener = resultListener;
        reportService.loadGameReport(this);
    }

    /**
     * Real-name, mobile and password requests share queryListener and go through payService,
     * matching the SdkRequests interface.
     */
    @Override
    public void checkRealName(String accessToken, String type, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.checkRealName(accessToken, type, this);
    }

    @Override
    public void loginOAuth(String code, String state, String oauth, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginOAuth(code, state, oauth, this);
    }

    @Override
    public void requestQrCodePay(String accessToken, String orderId, String payCodeType, FormListener formListener) {
        this.formListener = formListener;
        gameService.launchQrPay(accessToken, orderId, payCodeType, this);
    }

    /**
     * Shares configListener with loadRandomRegistration.
     */
    @Override
    public void registerNormal(String account, String password, ConfigListener configListener) {
        this.configListener = configListener;
        authService.registerNormal(account, password, this);
    }

    @Override
    public void bindMobile(String accessToken, String mobile, String code, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.bindMobile(accessToken, mobile, code, this);
    }

    @Override
    public void setRealName(String accessToken, String idCard, String name, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.setRealName(accessToken, idCard, name, this);
    }

    @Override
    public void loadRandomRegistration(ConfigListener configListener) {
        this.configListener = configListener;
        authService.loadRandomRegistration(this);
    }

    @Override
    public void loginByChannelSdk(String channelId, String sonId, String data, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginByChannelSdk(channelId, sonId, data, this);
    }

    @Override
    public void requestIntegralPay(String accessToken, String orderId, String payType, FormListener formListener) {
        this.formListener = formListener;
        gameService.platformCoinPay(accessToken, orderId, payType, this);
    }

    @Override
    public void loginWithToken(String accessToken, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginWithToken(accessToken, this);
    }

    @Override
    public void uploadAdInfo(String accessToken, String orderId, String data, FormListener formListener) {
        this.formListener = formListener;
        gameService.uploadAdInfo(accessToken, orderId, data, this);
    }

    @Override
    public void loginNormal(String name, String password, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginNormal(name, password, this);
    }

    @Override
    public void getPayConfig(String accessToken, FormListener formListener) {
        this.formListener = formListener;
        gameService.getPayConfig(accessToken, this);
    }

    @Override
    public void modifyPassword(String accessToken, String newPassword, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.modifyPassword(accessToken, newPassword, this);
    }

    /**
     * Stores no listener: the reply reaches only this object's own callbacks.
     */
    @Override
    public void loadDeviceLog(String check) {
        logService.loadDeviceLog(this);
    }

    @Override
    public void getChangeMobileKey(String accessToken, String mobile, String code, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.getChangeMobileKey(accessToken, mobile, code, this);
    }

    @Override
    public void forgetPassword(String phone, String newPassword, String code, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.forgetPassword(phone, newPassword, code, this);
    }

    /**
     * uniqueCode comes before oldMobile. All five values are strings, so nothing checks their
     * order.
     */
    @Override
    public void changeMobile(String accessToken, String newMobile, String newMobileCode, String uniqueCode, String oldMobile, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.changeMobile(accessToken, newMobile, newMobileCode, uniqueCode, oldMobile, this);
    }

    /**
     * Price, ids and names go on as the given strings; only usrLevel is an int. No checks are made
     * here.
     */
    @Override
    public void createOrder(String accessToken, String cpOrderId, String gmPrice, String productId, String productName, String usrRoleId, String usrRoleName, String usrGameSite, String usrGameSiteName, int usrLevel, String ext, FormListener formListener) {
        this.formListener = formListener;
        gameService.createOrder(accessToken, cpOrderId, gmPrice, productId, productName, usrRoleId, usrRoleName, usrGameSite, usrGameSiteName, usrLevel, ext, this);
    }

    /**
     * Passes fourteen values in declared order, with reserved and cpUid before cpOrderId. Since
     * they are all strings, a swapped position still compiles and sends the wrong fields.
     */
    @Override
    public void updateAdOrder(String accessToken, String reserved, String cpUid, String cpOrderId, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParam, String orderId, FormListener formListener) {
        this.formListener = formListener;
        gameService.updateAdOrder(accessToken, reserved, cpUid, cpOrderId, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParam, orderId, this);
    }

    /**
     * Same fields as createOrder, plus channelId and sonId at the end.
     */
    @Override
    public void createChannelOrder(String accessToken, String cpOrderId, String gmPrice, String productId, String productName, String usrRoleId, String usrRoleName, String usrGameSite, String usrGameSiteName, int usrLevel, String ext, String channelId, String sonId, FormListener formListener) {
        this.formListener = formListener;
        gameService.createChannelOrder(accessToken, cpOrderId, gmPrice, productId, productName, usrRoleId, usrRoleName, usrGameSite, usrGameSiteName, usrLevel, ext, channelId, sonId, this);
    }

    /**
     * Unlike the other order calls, takes no access token, only channel ids, the data and the
     * order id.
     */
    @Override
    public void createAdOrder(String channelId, String sonId, String data, String orderId, FormListener formListener) {
        this.formListener = formListener;
        gameService.createAdOrder(channelId, sonId, data, orderId, this);
    }

    @Override
    public void createTempAdOrder(String accessToken, FormListener formListener) {
        this.formListener = formListener;
        gameService.createTempAdOrder(accessToken, this);
    }

    @Override
    public void cancelAdOrder(String accessToken, String appId, String orderId, FormListener formListener) {
        this.formListener = formListener;
        gameService.cancelAdOrder(accessToken, appId, orderId, this);
    }

    /**
     * The only request here that resets the shared Urls domain before it is sent.
     */
    @Override
    public void queryOrder(String accessToken, String orderId, FormListener formListener) {
        this.formListener = formListener;
        Urls.getInstance().resetDomain();
        gameService.queryOrder(accessToken, orderId, this);
    }

    /**
     * Sends without storing a listener; the reply comes back to this object.
     */
    @Override
    public void reportDetailedLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, String startServerTime) {
        logService.uploadDetailedLog(accessToken, roleId, roleName, serverId, serverName, level, startServerTime, this);
    }

    /**
     * An empty event log sends nothing. Its records go out as error data, and onErrorDataUploaded
     * then writes an empty list to the same file.
     */
    @Override
    public void uploadEventLog() {
        LogFile eventLog = LogFiles.read(context, "BRABEVEL_EVENT_LOG.log");
        if (eventLog.getRecords().size() > 0) {
            logService.uploadErrorData(eventLog.getRecords(), this);
        }
    }

    /** The event log file's records reached the server: the file is emptied. */
    @Override
    public void onErrorDataUploaded(UserDataBean userData) {
        LogFiles.write(context, "BRABEVEL_EVENT_LOG.log", new ArrayList<>());
    }

    /** The level log file's records reached the server: the file is emptied. */
    @Override
    public void onLevelDataUploaded(UserDataBean userData) {
        LogFiles.write(context, "BRABEVEL_Level_LOG.log", new ArrayList<>());
    }

    /**
     * The level argument is sent as the upload's type. An empty level log sends nothing, and a
     * confirmed upload empties the file through onLevelDataUploaded.
     */
    @Override
    public void uploadLevelLog(int level) {
        LogFile levelLog = LogFiles.read(context, "BRABEVEL_Level_LOG.log");
        if (levelLog.getRecords().size() > 0) {
            logService.uploadLevelData(levelLog.getRecords(), level, this);
        }
    }

    /**
     * Uploads a single event for the token; no listener is stored.
     */
    @Override
    public void reportEvent(String token) {
        logService.uploadEvent(token, this);
    }

    /**
     * The lambda drops the reply's code, request code and message, so the caller gets no result.
     */
    @Override
    public void reportEventWithParams(String path, HashMap<String, String> map) {
        // A log has no listener.
        logService.uploadMapLog(path, map, (code, requestCode, message) -> { });
    }

    /**
     * Heartbeat replies go to responseListener, so a heartbeat sent while game config is loading
     * takes over that listener.
     */
    @Override
    public void sendHeartbeat(String token, ResponseListener responseListener) {
        this.responseListener = responseListener;
        userService.sendHeartbeat(token, this);
    }

    @Override
    public void fetchPopupConfig(String type, ArrayList<String> popupIDs, ResponseListener responseListener) {
        this.responseListener = responseListener;
        userService.fetchPopupConfig(type, popupIDs, this);
    }
}
