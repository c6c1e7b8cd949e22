/*
 * Sends the SDK's account, payment, ad-order and reporting requests to the server through one
 * Retrofit service, and hands each reply to a listener the caller supplies. Most methods follow
 * the same path. They call the inherited refreshApiIfNeeded and fail early with -1 if it returns
 * false. Otherwise they copy the common fields from XDataBean into a TreeMap, add their own
 * fields, serialize the map with GsonUtil, pass the JSON through DataDecoder.encode and enqueue
 * the resulting Call. A ResponseCallback carrying a per-endpoint code routes the reply, and its
 * anonymous ResponseListener forwards the UserDataBean to the matching listener method.
 */
package com.brabevel;

import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * All the request interfaces are implemented on one object, so every method here shares
 * apiService, MAIN_THREAD, refreshApiIfNeeded, rebuildApi and buildRequestBody from
 * RetrofitManager. Within a method, the code given to the early onFailure and the code given to
 * ResponseCallback are the same, with a few exceptions. loadGameReport uses 0 and then 1000.
 * createAdOrder, uploadDetailedLog, uploadLevelData and uploadErrorData have no early onFailure.
 * Several endpoints share a code; for example, launchPay, launchQrPay, platformCoinPay and
 * createOrder all use 4002.
 */
public class SdkApiClient extends RetrofitManager implements PhoneApi, AccountApi2, ThirdPartyApi, PayApi, SdkRequests, ReportApi, LogService {

    /**
     * This is the message for every early onFailure, and its text asks the user to check that
     * network permission is granted and then reopen the app. It is sent only when
     * refreshApiIfNeeded returns false, never for a server or transport error.
     */
    private static final String MESSAGE_PERMISSION_LOSS = "请确认网络权限是否打开，授权后重新打开应用";

    /**
     * Static entry point for rebuildApi(). The onError retry in loadGameConfiguration calls it
     * before sending again.
     */
    public static void resetSession(SdkApiClient client) {
        client.rebuildApi();
    }

    /**
     * Sends token and carrier on top of the common fields and delivers a successful reply through
     * onPhoneNumberFetched. Code 2002 is used both for the early failure and for ResponseCallback.
     */
    @Override
    public void fetchPhoneNumber(String token, String carrier, UserStatusListener callback) {


        // This check runs before any map is built. When it returns false, no Call is created and
        // the listener gets onFailure(-1, 2002, ...) at once, on the calling thread.
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,2002,MESSAGE_PERMISSION_LOSS);
            return;
        }


        // getHashMap is read fresh on each request, so a common field changed between two calls
        // shows up in the next request.
        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        // Copying into a TreeMap sorts the keys alphabetically, which fixes the JSON key order
        // whatever the HashMap's iteration order. The puts below replace any common field of the
        // same name in this copy only, leaving the map XDataBean returned unchanged.
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("token",token);
        paramsMap.put("carrier",carrier);
        String jsonString = GsonUtil.toJson(paramsMap);

        // The full request, including the token, is written to the log before encoding.
        LogUtil.i("获取手机号 request : " + jsonString);
        // apiService receives the encoded string, not the JSON; the plain JSON appears only in the
        // log line above.
        String encode = DataDecoder.encode(jsonString);
        Call call =apiService.getPhoneNumber(encode);

        // call.request() only builds the HTTP request, so reading its URL here feeds the log line
        // and nothing else; the network call starts at enqueue.
        String url = call.request().url().toString();
        LogUtil.i("获取手机号 url: "+url);

        // enqueue runs the request asynchronously. Only onGetResultBean is overridden, so whatever
        // ResponseCallback does with code 2002 on an error applies unchanged.
        call.enqueue(new ResponseCallback(2002, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onPhoneNumberFetched(bean);
            }
        }));


    }

    /**
     * Sends only the common fields. Success goes to onDeviceLogLoaded.
     */
    @Override
    public void loadDeviceLog(UserDataObserver observer) {
        if(!refreshApiIfNeeded()){
            observer.onFailure(-1,5004,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        // The TreeMap copy adds no fields; its only effect is a fixed key order in the JSON.
        TreeMap<String, Object> treeMap = new TreeMap<>(map);
        String jsonString = GsonUtil.toJson(treeMap);

        LogUtil.i("设备日志 request："+jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call =apiService.deviceLog(encode);
        String url = call.request().url().toString();
        LogUtil.i("设备日志 url："+url);
        call.enqueue(new ResponseCallback(5004, observer, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                observer.onDeviceLogLoaded(bean);
            }

            @Override
            public void onError() {
                // Each onError sends an identical new request through this same method, and there
                // is no counter. Retries therefore go on for as long as onError keeps firing. A
                // false refreshApiIfNeeded during a retry ends the loop with onFailure(-1, 5004,
                // ...).
                loadDeviceLog(observer);
            }
        }));

    }

    /**
     * Fetches the game configuration using code 0 for both the early failure and the reply. On
     * success it sets the SDK's log switch from the server's debug flag, then hands the bean to
     * onGameConfigLoaded.
     */
    @Override
    public void loadGameConfiguration(UserDataCallback observer) {
        if(!refreshApiIfNeeded()){
            observer.onFailure(-1,0,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        TreeMap<String, Object> treeMap = new TreeMap<>(map);
        String jsonString = GsonUtil.toJson(treeMap);
        LogUtil.i("游戏配置 request: "+jsonString);

        String encodeString = DataDecoder.encode(jsonString);

        Call call = apiService.gameConfig(encodeString);

        LogUtil.i("游戏配置 url: "+call.request().url().toString());

        call.enqueue(new ResponseCallback(0, observer, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                // This writes through android.util.Log directly, not LogUtil. A getDebug() of 1
                // prints the on label, and any other value prints the off label.
                Log.d("BRABEVEL_SDK","日志: "+(bean.getDebug()==1?"打开":"关闭"));

                LogUtil.setDebug(bean.getDebug()==1);

                // This check runs after the server value is applied, so a local switch reported by
                // isLogOpen keeps debug on even when the server sends 0. Reversing the two steps
                // would let the server value win.
                if(LogUtil.isLogOpen()){
                    LogUtil.setDebug(true);
                }

                // The listener is called only after the log switch is set, so any logging inside
                // onGameConfigLoaded already follows the new setting.
                observer.onGameConfigLoaded(bean);

            }

            @Override
            public void onError() {
                // rebuildApi runs before the retry, so the repeated request is created only after
                // that rebuild. SdkApiClient.this is needed because inside the listener, plain
                // this refers to the anonymous ResponseListener.
                resetSession(SdkApiClient.this);

              // As in loadDeviceLog, this retry has no limit and repeats for as long as onError
              // fires and refreshApiIfNeeded keeps returning true.
              loadGameConfiguration(observer);
            }
        }));


    }

    /**
     * Sends only the common fields. The early failure reports code 0 while ResponseCallback is
     * given 1000, so a listener that matches on code sees different values depending on where the
     * request stopped.
     */
    @Override
    public void loadGameReport(UserInfoListener observer) {
        if(!refreshApiIfNeeded()){
            observer.onFailure(-1,0,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        TreeMap<String, Object> treeMap = new TreeMap<>(map);
        String jsonString = GsonUtil.toJson(treeMap);
        LogUtil.i("配置上报 request: "+jsonString);

        String encodeString = DataDecoder.encode(jsonString);

        Call call = apiService.gameReport(encodeString);

        LogUtil.i("配置上报 url: "+call.request().url().toString());

        call.enqueue(new ResponseCallback(1000, observer, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {


              observer.onGameReportLoaded(bean);

            }

            @Override
            public void onError() {
            }
        }));

    }

    /**
     * 随机用户注册
     */
    @Override
    public void loadRandomRegistration(final AccountCallback callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,1002,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // The device IP from PhoneParameterUtils is the only field added to the common ones. It is
        // read at call time, so each registration carries the address known at that moment.
        PhoneParameterUtils instance = PhoneParameterUtils.getInstance();
        String ip = instance.getIp();
        paramsMap.put("ip",ip);
        String jsonString = GsonUtil.toJson(paramsMap);

        LogUtil.i("随机用户注册 request : " + jsonString);

        String encode = DataDecoder.encode(jsonString);

        Call call = apiService.randomRegister(encode);


        String url = call.request().url().toString();
        LogUtil.i("随机用户注册 url: "+url);
        // Code 1002 pairs this reply with the early failure above, and a successful reply goes to
        // onRandomRegistered.
        call.enqueue(new ResponseCallback(1002, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onRandomRegistered(bean);

            }
        }));



    }

    /**
     * 普通用户注册
     */
    @Override
    public void registerNormal(String name, String password, final AccountCallback callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,1001,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // Name, password and the device IP join the common fields, and the password goes into the
        // encoded body exactly as given.
        paramsMap.put("name",name);
        paramsMap.put("password",password);
        PhoneParameterUtils instance = PhoneParameterUtils.getInstance();
        String ip = instance.getIp();
        paramsMap.put("ip",ip);
        String jsonString = GsonUtil.toJson(paramsMap);

        // 日志中隐藏密码
        SortedMap<String, Object> logMap = new TreeMap<>(paramsMap);
        // jsonString was built before logMap existed, and logMap is a separate copy, so masking
        // changes only the log output. Putting the mask into paramsMap instead would send it to
        // the server.
        logMap.put("password","***");
        LogUtil.i("普通用户注册 request: " + GsonUtil.toJson(logMap));
        String encode = DataDecoder.encode(jsonString);

        Call call = apiService.register(encode);

        String url = call.request().url().toString();
        LogUtil.i("普通用户注册 url: "+url);
        call.enqueue(new ResponseCallback(1001, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onRegistered(bean);

            }
        }));
    }


    /**
     * 普通登录
     */
    @Override
    public void loginNormal(String name, String password, final UserStatusListener callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,2001,MESSAGE_PERMISSION_LOSS);
            return;
        }
        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // Unlike registerNormal, no IP is added; only name and password join the common fields.
        paramsMap.put("name",name);
        paramsMap.put("password",password);
        // The map is serialized before the masked copy is made, so the server receives the real
        // password while the log shows the mask.
        String jsonString = GsonUtil.toJson(paramsMap);

        // 日志中隐藏密码
        SortedMap<String, Object> logMap = new TreeMap<>(paramsMap);
        logMap.put("password","***");
        LogUtil.i("随普通登录 request : " + GsonUtil.toJson(logMap));

        String encode = DataDecoder.encode(jsonString);

        Call call = apiService.login(encode);

        String url = call.request().url().toString();
        LogUtil.i("普通登录 url: "+url);
        call.enqueue(new ResponseCallback(2001, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onNormalLogin(bean);

            }
        }));


    }



    /**
     * 手机验证码登录
     */
    @Override
    public void loginByPhoneCode(String phone, String code, final UserStatusListener callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,2003,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("mobile",phone);
        paramsMap.put("code",code);
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("手机验证码登录 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.phoneCodeLogin(encode);
        String url = call.request().url().toString();
        LogUtil.i("手机验证码登录 url: "+url);
        // This uses code 2003, the same code as getVerifyCode, so a listener cannot tell the two
        // apart by code alone.
        call.enqueue(new ResponseCallback(2003, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onPhoneCodeLogin(bean);

            }
        }));
    }



    /**
     * 拉起支付页面
     */
    @Override
    public void launchPay(String accessToken, String orderId, String payType, final UserEventListener callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4002,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // All three values are Strings and reach the server as JSON strings. Any common field
        // named access_token is replaced by the argument.
        paramsMap.put("access_token",accessToken);
        paramsMap.put("order_id",orderId);
        paramsMap.put("pay_type",payType);
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("拉起支付页面 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.pay(encode);
        String url = call.request().url().toString();
        LogUtil.i("拉起支付页面 url: "+url);
        call.enqueue(new ResponseCallback(4002, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onPayLaunched(bean);

            }
        }));

    }



    /**
     * 修改密码
     */
    @Override
    public void modifyPassword(String accessToken, String newPassword, final SdkCallback callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,3001,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("password",newPassword);
        // As in registerNormal, the real password is serialized here, before the masked copy is
        // made for logging.
        String jsonString = GsonUtil.toJson(paramsMap);
        // 日志中隐藏密码
        SortedMap<String, Object> logMap = new TreeMap<>(paramsMap);
        logMap.put("password","***");
        LogUtil.i("修改密码 request : " + GsonUtil.toJson(logMap));
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.modifyPassword(encode);
        String url = call.request().url().toString();
        LogUtil.i("修改密码 url: "+url);
        call.enqueue(new ResponseCallback(3001, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onPasswordModified(bean);

            }
        }));

    }

    /**
     * token登录
     */
    @Override
    public void loginWithToken(String accessToken, final UserStatusListener callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,2005,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // Only the access token is added, and it replaces any common field of the same key.
        paramsMap.put("access_token",accessToken);

        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("token登录 request : " + jsonString);

        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.tokenLogin(encode);
        String url = call.request().url().toString();
        LogUtil.i("token登录 url: "+url);
        call.enqueue(new ResponseCallback(2005, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onTokenLogin(bean);

            }
        }));
    }

    /**
     * 忘记密码
     */
    @Override
    public void forgetPassword(String phone, String newPassword, String code, final UserStatusListener callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,3002,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // Mobile, new password and code are sent together; the password appears in the log only in
        // masked form.
        paramsMap.put("mobile",phone);
        paramsMap.put("password",newPassword);
        paramsMap.put("code",code);
        String jsonString = GsonUtil.toJson(paramsMap);
        // 日志中隐藏密码
        SortedMap<String, Object> logMap = new TreeMap<>(paramsMap);
        logMap.put("password","***");
        LogUtil.i("忘记密码 request : " + GsonUtil.toJson(logMap));
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.forgetPassword(encode);
        String url = call.request().url().toString();
        LogUtil.i("忘记密码 url: "+url);
        LogUtil.i(url);
        call.enqueue(new ResponseCallback(3002, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onPasswordReset(bean);

            }
        }));
    }

    /**
     * 拉起二维码支付
     */
    @Override
    public void launchQrPay(String accessToken, String orderId, String payCodeType, final UserEventListener callback) {


        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4002,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("order_id",orderId);
        // This differs from launchPay only in the endpoint (qrCodePay), the pay_code_type key and
        // the onQrPayLaunched callback. The early failure and the reply share code 4002.
        paramsMap.put("pay_code_type",payCodeType);
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("拉起二维码支付页面 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.qrCodePay(encode);
        String url = call.request().url().toString();
        LogUtil.i("拉起二维码支付页面 url: "+url);
        call.enqueue(new ResponseCallback(4002, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onQrPayLaunched(bean);

            }
        }));

    }

    /**
     * 渠道sdk登录
     */
    @Override
    public void loginByChannelSdk(String channelId, String sonId, String data, final UserStatusListener callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,2006,MESSAGE_PERMISSION_LOSS);
            return;
        }
        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("channel_id",channelId);
        paramsMap.put("channel_son_id",sonId);
        // data is added as a String, so JSON text held in it is embedded as an escaped string in
        // the body, not as a nested object.
        paramsMap.put("data",data);
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("渠道SDK登录 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.channelLogin(encode);
        String url = call.request().url().toString();
        LogUtil.i("渠道SDK登录 url: "+url);
        call.enqueue(new ResponseCallback(2006, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onChannelLogin(bean);

            }
        }));
    }

    /**
     * 获取验证码
     */
    @Override
    public void getVerifyCode(String phone, String type, final UserStatusListener callback) {
        // Uses code 2003, the same code as loginByPhoneCode, for both the early failure and the
        // reply.
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,2003,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("mobile",phone);
        paramsMap.put("type",type);
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("获取验证码 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.verifyCode(encode);
        String url = call.request().url().toString();
        LogUtil.i("获取验证码 url: "+url);
        call.enqueue(new ResponseCallback(2003, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

            }
        }));
    }

    /**
     * 绑定手机
     */
    @Override
    public void bindMobile(String accessToken, String mobile, String code, final SdkCallback sdkCallback) {

        if(!refreshApiIfNeeded()){

            sdkCallback.onFailure(-1,3004,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("mobile",mobile);

        paramsMap.put("code",code);


        // Unlike most methods here, the request JSON is not logged, only the URL, so the token and
        // code stay out of the log.
        String jsonString = GsonUtil.toJson(paramsMap);


        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.bindMobile(encode);



        String url = call.request().url().toString();
        LogUtil.i("绑定手机 url: "+url);
        call.enqueue(new ResponseCallback(3004, sdkCallback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                sdkCallback.onMobileBound(bean);

            }
        }));



    }

    /**
     * Sends code, state and oauth under code 2004, and a successful reply goes to onOAuthLogin.
     */
    @Override
    public void loginOAuth(String code, String state, String oauth, final UserStatusListener callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,2004,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("code",code);
        paramsMap.put("state",state);
        paramsMap.put("oauth",oauth);
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("第三方登录 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.oauthLogin(encode);
        String url = call.request().url().toString();
        LogUtil.i("第三方登录 url: "+url);
        call.enqueue(new ResponseCallback(2004, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onOAuthLogin(bean);

            }
        }));
    }


    /**
     * Sends token, mobile and code under code 3006, which changeMobile also uses. As in
     * bindMobile, only the URL is logged.
     */
    @Override
    public void getChangeMobileKey(String accessToken, String mobile, String code,final SdkCallback sdkCallback) {



        if(!refreshApiIfNeeded()){

            sdkCallback.onFailure(-1,3006,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);


        paramsMap.put("mobile",mobile);
        paramsMap.put("code",code);

        String jsonString = GsonUtil.toJson(paramsMap);


        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.changeMobileKey(encode);



        String url = call.request().url().toString();
        LogUtil.i("请求换绑手机密钥 url: "+url);
        call.enqueue(new ResponseCallback(3006, sdkCallback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                sdkCallback.onChangeMobileKey(bean);

            }
        }));


    }





    /**
     * 平台币支付
     */
    @Override
    public void platformCoinPay(String accessToken, String orderId, String payType, final UserEventListener callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4002,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);

        paramsMap.put("access_token",accessToken);

        paramsMap.put("order_id",orderId);

        paramsMap.put("pay_type",payType);



        // The field set is the same as launchPay's, sent to the platformCoinPay endpoint; the URL
        // is logged twice, once with a label and once bare.
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("平台币支付 request : " + jsonString);

        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.platformCoinPay(encode);
        String url = call.request().url().toString();
        LogUtil.i("平台币支付 url: "+url);
        LogUtil.i(url);
        call.enqueue(new ResponseCallback(4002, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onCoinPaid(bean);

            }
        }));


    }


/**
     * 支付配置接口
     */
    @Override
    public void getPayConfig(String accessToken,final UserEventListener holder) {

        // Sends only the access token with the common fields under code 4008. The request JSON is
        // not logged, only the URL.
        if(!refreshApiIfNeeded()){

            holder.onFailure(-1,4008,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);

        String jsonString = GsonUtil.toJson(paramsMap);

        String encodeString = DataDecoder.encode(jsonString);
        Call call = apiService.payConfig(encodeString);
        LogUtil.i("支付配置接口 用于渠道是否切支付："+call.request().url().toString());
        call.enqueue(new ResponseCallback(4008, holder, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                holder.onPayConfig(bean);



            }
        }));
    }

    @Override
    public void setRealName(String accessToken, String idCard, String name, final SdkCallback callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,3003,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);


        // The ID card number and real name are sent under the keys idcard and real_name. The log
        // line below writes the full request JSON, including both.
        paramsMap.put("idcard",idCard);
        paramsMap.put("real_name",name);

        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("实名 request : " + jsonString);

        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.realName(encode);
        String url = call.request().url().toString();
        LogUtil.i("实名 url: "+url);
        call.enqueue(new ResponseCallback(3003, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onRealName(bean);

            }
        }));

    }

    /**
     * 广告信息上传
     */
    @Override
    public void uploadAdInfo(String accessToken, String orderId, String data, final UserEventListener callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,5005,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("order_id",orderId);
        paramsMap.put("data",data);

        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("广告信息上传 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.adInfo(encode);
        LogUtil.i("广告信息上传："+call.request().url().toString());
        call.enqueue(new ResponseCallback(5005, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
               // bean.toString() runs before the listener, so a null bean throws here and never
               // reaches onAdInfoUploaded.
               LogUtil.i("广告信息上传 respond："+bean.toString());
                callback.onAdInfoUploaded(bean);
            }
        }));

    }

    @Override
    public void checkRealName(String accessToken, String type, final SdkCallback callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,3005,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);

        paramsMap.put("type",type);

        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("检查实名 request: " + jsonString);

        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.checkRealName(encode);
        String url = call.request().url().toString();
        LogUtil.i("检查实名 url: "+url);
        call.enqueue(new ResponseCallback(3005, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                // type is the method argument, captured by the anonymous class and passed back
                // with the bean, so the listener learns which check this reply answers. It must
                // stay effectively final for the capture to compile.
                callback.onRealNameChecked(bean,type);

            }
        }));
    }


    @Override
    public void changeMobile(String accessToken, String newMobile,String newMobileCode,String uniqueCode,String oldMobile,final SdkCallback sdkCallback) {



        if(!refreshApiIfNeeded()){

            sdkCallback.onFailure(-1,3006,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);


        // mobile and code hold the new number and its code, while unique_code is passed through
        // unchanged. The request shares code 3006 with getChangeMobileKey.
        paramsMap.put("mobile",newMobile);

        paramsMap.put("code",newMobileCode);
        // The old number goes as "old_mobile" and the new one as "mobile".
        paramsMap.put("unique_code",uniqueCode);
        paramsMap.put("old_mobile",oldMobile);


        String jsonString = GsonUtil.toJson(paramsMap);


        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.changeMobile(encode);



        String url = call.request().url().toString();
        LogUtil.i("换绑手机 url: "+url);
        call.enqueue(new ResponseCallback(3006, sdkCallback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                sdkCallback.onMobileChanged(bean);

            }
        }));





    }




    /**
     * 创建订单接口
     */
    @Override
    public void createOrder(String accessToken, String cpOrderId, String gmPrice, String productId, String productName, String usrRoleId, String usrRoleName, String usrGameSite, String usrGameSiteName, int usrLevel, String ext, final UserEventListener callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4002,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("cp_order_id",cpOrderId);
        // Caller names are mapped to server keys here. gmPrice becomes amount, productId becomes
        // goods_id, usrGameSite becomes server_id and ext becomes extend_params. amount stays a
        // String, but level is an int and serializes as a number, e.g. 30 gives "level":30.
        paramsMap.put("amount",gmPrice);
        paramsMap.put("goods_id",productId);
        paramsMap.put("goods_name",productName);
        paramsMap.put("role_id",usrRoleId);
        paramsMap.put("role_name",usrRoleName);
        paramsMap.put("server_id",usrGameSite);
        paramsMap.put("server_name",usrGameSiteName);
        paramsMap.put("level",usrLevel);
        paramsMap.put("extend_params",ext);


        String jsonString = GsonUtil.toJson(paramsMap);

        LogUtil.i("创建订单 request : " + jsonString);


        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.createOrder(encode);



        String url = call.request().url().toString();
        LogUtil.i("创建订单 url: "+url);
        call.enqueue(new ResponseCallback(4002, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onOrderCreated(bean);

            }
        }));



    }


    /**
     * 查询平台订单接口
     */
    @Override
    public void queryOrder(String accessToken, String orderId, final UserEventListener callback) {

        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4001,MESSAGE_PERMISSION_LOSS);
            return;
        }



        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("order_id",orderId);


        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("查询订单: "+jsonString);

        String encodeString = DataDecoder.encode(jsonString);
        Call call = apiService.queryOrder(encodeString);

        LogUtil.i("查询订单："+call.request().url().toString());


        call.enqueue(new ResponseCallback(4001, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                // The whole reply is logged before forwarding, so a null bean throws at toString,
                // as in uploadAdInfo.
                LogUtil.i("查询订单请求成功："+bean.toString());
                callback.onOrderQueried(bean);

            }
        }));

    }

    /**
     * 创建渠道订单接口
     */
    @Override
    public void createChannelOrder(String accessToken, String cpOrderId, String gmPrice, String productId, String productName, String usrRoleId, String usrRoleName, String usrGameSite, String usrGameSiteName, int usrLevel, String ext, String channelId, String sonId, final UserEventListener callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4003,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("cp_order_id",cpOrderId);
        paramsMap.put("amount",gmPrice);
        paramsMap.put("goods_id",productId);
        paramsMap.put("goods_name",productName);
        paramsMap.put("role_id",usrRoleId);
        paramsMap.put("role_name",usrRoleName);
        paramsMap.put("server_id",usrGameSite);
        paramsMap.put("server_name",usrGameSiteName);
        paramsMap.put("level",usrLevel);
        paramsMap.put("extend_params",ext);

        // The fields and key names match createOrder's, plus channel_id and channel_son_id, all
        // under code 4003.
        paramsMap.put("channel_id",channelId);
        paramsMap.put("channel_son_id",sonId);



        String jsonString = GsonUtil.toJson(paramsMap);

        LogUtil.i("渠道SDK创建订单 request : " + jsonString);


        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.createChannelOrder(encode);



        LogUtil.i("渠道SDK创建订单："+call.request().url().toString());
        call.enqueue(new ResponseCallback(4003, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onChannelOrderCreated(bean);

            }
        }));


    }

    /**
     * 创建广告订单接口
     */
    @Override
    public void createAdOrder(String channelId, String sonId, String data, String orderId, final UserEventListener callback) {

        // When this returns false, the method returns without calling the listener, unlike most
        // methods here.
        if(!refreshApiIfNeeded()){


            return;
        }

        XDataBean.getInstance().getHashMap();


        // The map starts empty, so no common fields are sent; only these four keys go out.
        SortedMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("channel_id",channelId);
        paramsMap.put("channel_son_id",sonId);
        paramsMap.put("data",data);
        paramsMap.put("order_id",orderId);


        // A separate Retrofit is built on every call, against SERVER_ADDRESS_V1, with callbacks
        // run through MAIN_THREAD. This local apiService hides the inherited field for the rest of
        // the method.
        ApiServiceV1 apiService = new Retrofit.Builder().baseUrl(Urls.getInstance().SERVER_ADDRESS_V1).callbackExecutor(MAIN_THREAD).build().create(ApiServiceV1.class);


        // The path is "/" + sonId + "/" + vest id, so sonId is used both as a path segment and as
        // "channel_son_id". paramsMap is passed as a map and is neither serialized to JSON nor
        // passed through DataDecoder.
        Call call =apiService.requestByPath("/" + sonId + "/" + PhoneParameterUtils.getInstance().getVestId(), paramsMap);





        // Code 4004 appears only on this reply path; there is no early failure that carries it.
        call.enqueue(new ResponseCallback(4004, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {


                callback.onAdOrderCreated(bean);

            }
        }));
    }

    /**
     * 创建临时广告订单接口
     */
    @Override
    public void createTempAdOrder(String accessToken, final UserEventListener callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4005,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // Only the access token is added, and code 4005 covers both the early failure and the
        // reply.
        paramsMap.put("access_token",accessToken);
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("临时广告订单 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.tempAdOrder(encode);
        LogUtil.i("临时广告订单："+call.request().url().toString());
        call.enqueue(new ResponseCallback(4005, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onTempAdOrderCreated(bean);

            }
        }));

    }

    /**
     * 广告订单更新
     */
    @Override
    public void updateAdOrder(String accessToken, String reserved, String cpUid, String cpOrderId, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParam, String orderId, final UserEventListener callback) {


        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4006,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // Keys follow createOrder's names: goods_id, role_id, server_id, extend_params, and level
        // as a number. On top of those come order_id and cp_uid, and there is no amount.
        paramsMap.put("access_token",accessToken);
        paramsMap.put("order_id",orderId);
        paramsMap.put("cp_order_id",cpOrderId);
        paramsMap.put("cp_uid",cpUid);
        paramsMap.put("goods_id",goodsId);
        paramsMap.put("goods_name",goodsName);
        paramsMap.put("role_id",roleId);
        paramsMap.put("role_name",roleName);
        paramsMap.put("server_id",serverId);
        paramsMap.put("server_name",serverName);
        paramsMap.put("level",level);
        paramsMap.put("extend_params",extendParam);


        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("广告订单更新 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.updateAdOrder(encode);
        LogUtil.i("广告订单更新："+call.request().url().toString());
        call.enqueue(new ResponseCallback(4006, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                LogUtil.i("广告订单更新 respond："+bean.toString());
                callback.onAdOrderUpdated(bean);

            }
        }));


    }


    /**
     * 广告订单掉道具
     */
    @Override
    public void cancelAdOrder(String accessToken, String appId, String orderId, final UserEventListener callback) {


        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,4007,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("order_id",orderId);
        // appId goes under the key appid, with no underscore, next to order_id and the token.
        paramsMap.put("appid",appId);
        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("广告订单掉道具 request : " + jsonString);
        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.adOrderItem(encode);
        LogUtil.i("广告订单掉道具："+call.request().url().toString());
        call.enqueue(new ResponseCallback(4007, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onAdOrderCancelled(bean);

            }
        }));



    }


    /**
     * 进入角色
     */
    @Override
    public void uploadDetailedLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, String startServerTime, final UserDataObserver callback) {
        // When this returns false, the method returns without calling the listener.
        if(!refreshApiIfNeeded()){

            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        paramsMap.put("access_token",accessToken);
        paramsMap.put("role_id",roleId);
        paramsMap.put("role_name",roleName);
        paramsMap.put("server_id",serverId);
        paramsMap.put("server_name",serverName);
        paramsMap.put("level",level);

        // A null start time becomes "0", and "0" stays "0". Any other string, such as "12345", is
        // sent unchanged, so start_server_time is never null in the body.
        if (startServerTime == null || "0".equals(startServerTime)){
            startServerTime = "0";
        }
        paramsMap.put("start_server_time",startServerTime);


        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("进入角色 request："+jsonString);

        String encodeString = DataDecoder.encode(jsonString);

        Call call = apiService.enterRole(encodeString);

        LogUtil.i("进入角色 url："+call.request().url().toString());

        call.enqueue(new ResponseCallback(5001, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onDetailedLogUploaded(bean);
            }
        }));

    }

    /**
     * Groups the beans by token, sorts each group and sends one request per token, building each
     * body through buildRequestBody rather than plain GsonUtil. There is no refreshApiIfNeeded
     * check here. An empty list sends nothing and calls nothing.
     */
    @Override
    public void uploadLevelData(ArrayList<LevelDataBean> levelBeans, int type, final UserDataObserver callback) {
        HashMap<String, ArrayList<LevelDataBean>> beansMap = new HashMap<>();

        // For example, beans with tokens A, B, A give {A: [first, third], B: [second]}, so two
        // requests go out. A null token is a valid HashMap key and forms its own group.
        for (LevelDataBean levelBean : levelBeans) {
            String token = levelBean.getToken();

            if(beansMap.containsKey(token)){

                beansMap.get(token).add(levelBean);
            }else {
                ArrayList<LevelDataBean>  levelDataBeans = new ArrayList<>();
                levelDataBeans.add(levelBean);
                beansMap.put(token,levelDataBeans);
            }
        }


        // HashMap key order is unspecified, so the per-token requests are not enqueued in input
        // order.
        for (String key : beansMap.keySet()) {
            // The group is sorted in place by LevelDataBean's natural order, so the bean type must
            // be Comparable. data then lists each token's beans in that order.
            Collections.sort(beansMap.get(key));

                    // Each token gets a fresh copy of the common fields, so keys set for one group
                    // cannot carry over into the next.
                    TreeMap<String,Object> treeMap=new TreeMap<>(XDataBean.getInstance().getHashMap());



                    treeMap.put("access_token", key);
                    treeMap.put("type", type);

                    String jsonStr = GsonUtil.toJson(beansMap.get(key));

                    // data holds the list as a JSON string, so in the serialized body it is a
                    // quoted, escaped string, not a nested array.
                    treeMap.put("data", jsonStr);
                    // The value includes literal double quotes, so once serialized it is a string
                    // whose content starts and ends with a quote character.
                    treeMap.put("wifi_name", "\"wifi_name\"");






                    // jsonStr is passed again next to a map that already holds it. The body comes
                    // from buildRequestBody in RetrofitManager, not from GsonUtil.toJson as in the
                    // other methods.
                    String json = buildRequestBody(treeMap,jsonStr);

                    String encoded = DataDecoder.encode(json);
                    //调用的接口
                    Call call = apiService.levelData(encoded);
                    // Every group uses code 5001 and the same callback. With N tokens,
                    // onLevelDataUploaded can fire up to N times.
                    call.enqueue(new ResponseCallback(5001, callback, new ResponseListener() {
                        @Override
                        public void onGetResultBean(UserDataBean bean) {

                            // This fires once per token group whose reply succeeds, and every
                            // group uses the same callback.
                            callback.onLevelDataUploaded(bean);

                        }
                    }));


        }


    }

    @Override
    public void uploadErrorData(ArrayList<ErrorDataBean> errorDataBeans, final UserDataObserver callback) {

        // The list itself is the whole body. There are no common fields, no TreeMap and no
        // refreshApiIfNeeded check, so the JSON is a top-level array.
        String jsonString = GsonUtil.toJson(errorDataBeans);

        String encode = DataDecoder.encode(jsonString);
        Call call = apiService.errorData(encode);
        call.enqueue(new ResponseCallback(5001, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onErrorDataUploaded(bean);

            }
        }));

    }

    @Override
    public void uploadEvent(String token, final UserDataObserver callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,5001,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String,Object> paramMap = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(paramMap);
        // Sends only the token with the common fields under code 5001; neither the request nor the
        // URL is logged.
        paramsMap.put("access_token",token);
        String paramString = GsonUtil.toJson(paramsMap);
        String encode = DataDecoder.encode(paramString);
        Call call = apiService.event(encode);
        call.enqueue(new ResponseCallback(5001, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onEventUploaded(bean);

            }
        }));

    }

    /**
     * path is the request path. The entries of map are merged over the common fields.
     */
    @Override
    public void uploadMapLog(String path, final HashMap<String, String> map, final UserDataObserver callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,5001,MESSAGE_PERMISSION_LOSS);
            return;
        }

        HashMap<String, Object> params = XDataBean.getInstance().getHashMap();
        // The caller's entries are merged directly into the map getHashMap returned, before any
        // copy. Caller values replace common fields of the same key; for example, a map containing
        // access_token overrides the common one.
        params.putAll(map);






        // The TreeMap copy is taken only here, to fix the key order of the JSON.
        String jsonStr = GsonUtil.toJson(new TreeMap<>(params));
        String encodeStr = DataDecoder.encode(jsonStr);

        // path selects the endpoint at call time, so one method serves every upload path the
        // callers pass in.
        Call call = apiService.uploadByPath(path,encodeStr);

        call.enqueue(new ResponseCallback(5001, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {

                callback.onMapLogUploaded(bean);
            }
        }));



    }

    // 上传心跳事件
    @Override
    public void sendHeartbeat(String token, final UserDataCallback observer) {

        if(!refreshApiIfNeeded()){

            observer.onFailure(-1,5002,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> map = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(map);
        // Adds only the token, under code 5002, and a successful reply goes to onHeartbeat.
        paramsMap.put("access_token",token);

        String jsonString = GsonUtil.toJson(paramsMap);
        LogUtil.i("心跳事件 request："+jsonString);

        String encodeString = DataDecoder.encode(jsonString);
        Call call = apiService.heartbeat(encodeString);

        LogUtil.i("心跳事件 url："+call.request().url().toString());
        call.enqueue(new ResponseCallback(5002, observer, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                observer.onHeartbeat(bean);

            }
        }));

    }

    /**
     * 获取弹窗配置
     */
    @Override
    public void fetchPopupConfig(String type, ArrayList<String> popupIDs, final UserDataCallback callback) {
        if(!refreshApiIfNeeded()){

            callback.onFailure(-1,5003,MESSAGE_PERMISSION_LOSS);
            return;
        }


        HashMap<String, Object> paramMap = XDataBean.getInstance().getHashMap();

        SortedMap<String, Object> paramsMap = new TreeMap<>(paramMap);

        paramsMap.put("type",type);

        // 等级类型时列表最后一项为等级
        if (type.equals("level")){
            // The level is read from the caller's own list and then removed, so the ArrayList
            // passed in is one element shorter afterwards. For example, ["a", "b", "5"] sends
            // level "5" and popup_id ["a", "b"]. An empty list throws IndexOutOfBoundsException
            // here, and a null type throws at equals.
            paramsMap.put("level",popupIDs.get(popupIDs.size() - 1));
            popupIDs.remove(popupIDs.size() - 1);
        }
        // The list is stored as an object, so it serializes as a JSON array of strings, and level
        // stays a string.
        paramsMap.put("popup_id",popupIDs);

        String paramString = GsonUtil.toJson(paramsMap);

        String encode = DataDecoder.encode(paramString);
        Call call = apiService.popupConfig(encode);

        call.enqueue(new ResponseCallback(5003, callback, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                callback.onPopupConfig(bean);

            }
        }));

    }
}
