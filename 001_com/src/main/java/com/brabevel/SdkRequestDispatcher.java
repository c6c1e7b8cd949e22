package com.brabevel;

import android.content.Context;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.commons.Urls;

import java.util.ArrayList;
import java.util.HashMap;

public class SdkRequestDispatcher extends SdkServiceBase implements DataCallback, ResultCallback, ConfigLoader, AccountApi, ErrorCallback, SubmitCallback, ActionCallback {
    public final ThirdPartyApi authService = new SdkApiClient();
    public final PhoneApi userService = new SdkApiClient();
    public final AccountApi2 reportService = new SdkApiClient();
    public final PayApi orderService = new SdkApiClient();
    public final SdkRequests payService = new SdkApiClient();
    public final ReportApi gameService = new SdkApiClient();
    public final LogService logService = new SdkApiClient();

    public SdkRequestDispatcher(Context context) {
        this.context = context;
    }

    @Override
    public void onData(ResponseListener responseListener) {
        this.responseListener = responseListener;
        userService.loadGameConfiguration(this);
    }

    @Override
    public void requestRegister(String str, String str2, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginByPhoneCode(str, str2, this);
    }

    @Override
    public void requestBind(String str, String str2, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.getVerifyCode(str, str2, this);
    }

    @Override
    public void requestReset(String str, String str2, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.fetchPhoneNumber(str, str2, this);
    }

    @Override
    public void submitPayment(String str, String str2, String str3, FormListener formListener) {
        this.formListener = formListener;
        gameService.launchPay(str, str2, str3, this);
    }

    @Override
    public void onResult(ResultListener resultListener) {
        this.resultListener = resultListener;
        reportService.loadGameReport(this);
    }

    @Override
    public void queryAccountBalance(String str, String str2, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.checkRealName(str, str2, this);
    }

    @Override
    public void requestBindWithCode(String str, String str2, String str3, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginOAuth(str, str2, str3, this);
    }

    @Override
    public void requestRecharge(String str, String str2, String str3, FormListener formListener) {
        this.formListener = formListener;
        gameService.launchQrPay(str, str2, str3, this);
    }

    @Override
    public void loadConfigWithKey(String str, String str2, ConfigListener configListener) {
        this.configListener = configListener;
        authService.registerNormal(str, str2, this);
    }

    @Override
    public void queryWithKeys(String str, String str2, String str3, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.bindMobile(str, str2, str3, this);
    }

    @Override
    public void queryTripleSecond(String str, String str2, String str3, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.sendRequestWithParam(str, str2, str3, this);
    }

    @Override
    public void loadConfig(ConfigListener configListener) {
        this.configListener = configListener;
        authService.loadRandomRegistration(this);
    }

    @Override
    public void requestRegisterWithCode(String str, String str2, String str3, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginByChannelSdk(str, str2, str3, this);
    }

    @Override
    public void queryFormAlt(String str, String str2, String str3, FormListener formListener) {
        this.formListener = formListener;
        gameService.platformCoinPay(str, str2, str3, this);
    }

    @Override
    public void requestLogin(String str, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginWithToken(str, this);
    }

    @Override
    public void queryFormThird(String str, String str2, String str3, FormListener formListener) {
        this.formListener = formListener;
        gameService.uploadAdInfo(str, str2, str3, this);
    }

    @Override
    public void requestLoginWithToken(String str, String str2, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.loginNormal(str, str2, this);
    }

    @Override
    public void queryStatus(String str, FormListener formListener) {
        this.formListener = formListener;
        gameService.getPayConfig(str, this);
    }

    @Override
    public void queryWithCallback(String str, String str2, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.sendPostRequest(str, str2, this);
    }

    @Override
    public void onWarning(String str) {
        logService.loadDeviceLog(this);
    }

    @Override
    public void queryTriple(String str, String str2, String str3, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.sendPostRequestWithParam(str, str2, str3, this);
    }

    @Override
    public void requestLoginWithCode(String str, String str2, String str3, LoginBoxListener loginBoxListener) {
        this.loginBoxListener = loginBoxListener;
        orderService.forgetPassword(str, str2, str3, this);
    }

    @Override
    public void queryQuint(String str, String str2, String str3, String str4, String str5, QueryListener queryListener) {
        this.queryListener = queryListener;
        payService.changeMobile(str, str2, str3, str4, str5, this);
    }

    @Override
    public void submitBasicForm(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, int i, String str10, FormListener formListener) {
        this.formListener = formListener;
        gameService.createOrder(str, str2, str3, str4, str5, str6, str7, str8, str9, i, str10, this);
    }

    @Override
    public void submitFullForm(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, int i, String str11, String str12, FormListener formListener) {
        this.formListener = formListener;
        gameService.updateAdOrder(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, i, str11, str12, this);
    }

    @Override
    public void submitExtendedForm(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, int i, String str10, String str11, String str12, FormListener formListener) {
        this.formListener = formListener;
        gameService.createChannelOrder(str, str2, str3, str4, str5, str6, str7, str8, str9, i, str10, str11, str12, this);
    }

    @Override
    public void queryQuad(String str, String str2, String str3, String str4, FormListener formListener) {
        this.formListener = formListener;
        gameService.createAdOrder(str, str2, str3, str4, this);
    }

    @Override
    public void querySingle(String str, FormListener formListener) {
        this.formListener = formListener;
        gameService.createTempAdOrder(str, this);
    }

    @Override
    public void queryForm(String str, String str2, String str3, FormListener formListener) {
        this.formListener = formListener;
        gameService.cancelAdOrder(str, str2, str3, this);
    }

    @Override
    public void resetAndQuery(String str, String str2, FormListener formListener) {
        this.formListener = formListener;
        Urls.getInstance().resetDomian();
        gameService.queryOrder(str, str2, this);
    }

    @Override
    public void reportDetailedLog(String str, String str2, String str3, String str4, String str5, int i, String str6) {
        logService.uploadDetailedLog(str, str2, str3, str4, str5, i, str6, this);
    }

    @Override
    public void uploadEventLog() {
        LogFile eventLog = LogFiles.read(context, "BRABEVEL_EVENT_LOG.log");
        if (eventLog.getRecords().size() > 0) {
            logService.uploadErrorData(eventLog.getRecords(), this);
        }
    }

    /** The event log file's records reached the server: the file is emptied. */
    @Override
    public void onLogout(UserDataBean userData) {
        LogFiles.write(context, "BRABEVEL_EVENT_LOG.log", new ArrayList<>());
    }

    /** The level log file's records reached the server: the file is emptied. */
    @Override
    public void onBindSuccess(UserDataBean userData) {
        LogFiles.write(context, "BRABEVEL_Level_LOG.log", new ArrayList<>());
    }

    @Override
    public void uploadLevelLog(int level) {
        LogFile levelLog = LogFiles.read(context, "BRABEVEL_Level_LOG.log");
        if (levelLog.getRecords().size() > 0) {
            logService.uploadLevelData(levelLog.getRecords(), level, this);
        }
    }

    @Override
    public void reportEvent(String str) {
        logService.uploadEvent(str, this);
    }

    @Override
    public void reportEventWithParams(String str, HashMap<String, String> map) {
        // Its answer, onAccountUpdate, has the name of the create-order answer; a log has no listener.
        logService.uploadMapLog(str, map, (code, requestCode, message) -> { });
    }

    @Override
    public void loadConfiguration(String str, ResponseListener responseListener) {
        this.responseListener = responseListener;
        userService.sendHeartbeat(str, this);
    }

    @Override
    public void loadConfigurationList(String str, ArrayList<String> list, ResponseListener responseListener) {
        this.responseListener = responseListener;
        userService.fetchPopupConfig(str, list, this);
    }
}
