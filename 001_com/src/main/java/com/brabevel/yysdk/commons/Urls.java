/*
 * Holds the backend domain list and turns the chosen domain into two static base addresses,
 * SERVER_ADDRESS_V1 and SERVER_ADDRESS_v2, each ending in "/api/mobile/v1/" or "/api/mobile/v2/".
 * setUrls must run before init, which takes the first listed domain as the current url and builds
 * both bases from it. switchDomain rebuilds the bases from another domain and raises the switch
 * flag, while resetDomain reloads the list from the "urls" bundle value and starts again from its
 * first entry.
 */
package com.brabevel.yysdk.commons;

import android.text.TextUtils;
import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.utils.BundleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局地址配置类
 */
public class Urls {

    /**
     * Candidate domains in their configured order; init uses only index 0.
     */
    public List<String> urls;
    private String url;
    private boolean switchDomainStatus = false;//切换域名状态，切换域名之后将该参数设置为true
    /**
     * Nothing in this class changes this counter.
     */
    public int switchDomainTimes = 0;//切换域名次数


    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static Urls instance;
    
    public static String SERVER_ADDRESS_V1;
    public static String SERVER_ADDRESS_v2;

    public static Urls getInstance() {
        if (instance == null) {
            instance = new Urls();
        }
        return instance;
    }

    // 请求地址
    public static final String HTTPS = "https://";//https://

    /**
     * Endpoint paths have no leading slash; the bases built by setUrl already end in "/", so
     * joining them yields a single separator.
     */
    public static final String MOBILE_AUTH_LOGIN = "user/mobile-auth-login";// 用户一键登录

    public static final String ORDINARY_REGISTRATION = "user/reg";// 普通注册

    public static final String ORDINARY_LOGIN = "user/login";// 普通登录

    public static final String PHONE_VERIFICATION_CODE_LOGIN = "user/mobile-login";// 手机验证码登录

    public static final String THIRD_PARTY_LOGIN = "user/oauth-login";// 第三方登录

    public static final String TOKEN_LOGIN = "user/token-login";// 用户 Token 自动登录

    public static final String FORGET_PASSWORD = "user/forget-password";// 忘记密码

    public static final String GET_SMS_CODE = "sms/send-sms";// 获取短信验证码

    public static final String RANDOM_REGISTRATION = "user/rand-reg";// 创建随机用户

    public static final String PULL_UP_PAYMENT = "pay/pay";// 拉起支付

    public static final String PLATFORM_CURRENCY_PAYMENT = "pay/notify/default/IntegralPay";// 平台币支付回调接口

    public static final String BIND_PHONE = "user/bind-mobile";// 绑定手机号

    public static final String CHECK_REAL_NAME = "user/check-real-name";// 检查实名认证

    public static final String REAL_NAME = "user/real-name";// 设置实名认证

    public static final String CHANGE_PASSWORD = "user/change-password";// 修改密码

    public static final String CHANGE_PHONE_KEY = "user/unbind-mobile";// 解绑手机号码

    public static final String HEARTBEAT_EVENT = "user/heartbeat";// 心跳事件

    public static final String QUIT_LOG = "user/offline";// 退出日志

    public static final String ERROR_LOG = "error/log";// 程序错误日志

    public static final String GAME_REPORT = "game/report";// 新用户,创角色,进游戏数据上报

    public static final String GAME_CONFIGURATION = "game/config";// 游戏配置文件

    public static final String LEVEL_LOG = "log/level-log";// 角色等级日志

    public static final String LOGIN_ROLE_LOG = "log/login-role-log";// 登陆角色日志接口

    public static final String DEVICE_LOG = "log/device-log";// 设备信息接口

    public static final String BATCH_LEVEL_LOG = "log/level-log-batch";// 角色等级日志批量

    public static final String CREATE_ORDER = "pay/create-order";// 创建订单

    public static final String CHECKING_ORDER = "pay/get-order-status";// 检测订单状态

    public static final String QR_CODE_PULL_UP_PAYMENT = "pay/pay-code";// 扫码拉起支付

    public static final String CHECK_POPUP = "popup/check";// 检测弹窗

    public static final String CHANNEL_LOGIN = "channel-user/token-login";//特殊渠道登录

    public static final String AD_PAY_ORDER = "ad-pay/get-order-id";// 获取广告支付订单ID

    public static final String AD_PAY_ORDER_UPDATE_APPID = "ad-pay/order-update-appid";// 广告订单更新应用ID

    public static final String AD_PAY_SDK_NOTIFY = "ad-pay/sdk-notify";// 广告&充值统一回调

    public static final String AD_PAY_ORDER_UPDATE = "ad-pay/create-order";// 广告订单创建状态更新

    public static final String CHANNEL_CREATE_ORDER = "channel-pay/create-order";//特殊渠道创建订单

    public static final String CHANNEL_ORDER_VERIFICATION = "channel-pay/notify";//渠道订单验证

    public static final String CHANGE_PHONE = "user/retry-bind-mobile";// 重新绑定手机号

    public static final String CHANNEL_PAY_CONFIG = "channel-pay/config";//特殊渠道支付配置

    /**
     * 获取当前URL 切换域名状态
     *
     * @return
     */
    public Boolean getSwitchDomainStatus() {
        return switchDomainStatus;
    }


    /**
     * 获取当前URL
     *
     * @return
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 获取URL列表
     *
     * @return
     */
    public List<String> getUrls() {
        return this.urls;
    }

    /**
     * 设置URL初始化 URL
     *
     * @param urls
     */
    public void setUrls(String urls) {
    	if ((urls != null) && (!urls.isEmpty())) {
        	// Entries are split only on commas and kept untrimmed: "h1, h2" gives "h1" and " h2";
        	// setUrl trims the chosen one later.
        	String[] urlArr = urls.split(",");
        	List<String> list  = new ArrayList<>(urlArr.length);
        	for (String urlItem :urlArr) {
        		list.add(urlItem);
        	}
        	this.urls = list;        		
    	} else {
    		Log.w("setUrls", "urls is null or empty");
    		// An empty list is stored instead of null, yet init still needs at least one entry for
    		// urls.get(0).
    		this.urls = new ArrayList<>();
    	}
    }

    /**
     * 设置URL
     *
     * @param url
     */
    public void setUrl(String url) {
    	// A null or blank url leaves both base addresses as they were.
    	if ((url == null) || (url.trim().isEmpty())) {
    		Log.w("setUrl", "url is null or empty");
    		return;
    	}
    	url = url.trim();
    	String endChar = "/";
    	if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
    		SERVER_ADDRESS_V1 = url + endChar + "api/mobile/v1" + endChar;
    		SERVER_ADDRESS_v2 = url + endChar + "api/mobile/v2" + endChar;
    		LogUtil.w("切换域名 - 带有 - http/https: " + url);
    		
    	} else {
    		//未携带http/https,默认追加https
    		SERVER_ADDRESS_V1 = HTTPS + url + endChar + "api/mobile/v1" + endChar;
    		SERVER_ADDRESS_v2 = HTTPS + url + endChar + "api/mobile/v2" + endChar;
    		LogUtil.w("切换域名 - 不带 - http/https: " + url);
    	}
    }

    /**
     * SDK 初始化 URL
     */
    public void init() {
        // Only this.url is set here; switchDomain later changes the bases without updating it, so
        // after a switch getUrl can differ from the active domain.
        this.url = urls.get(0);
        this.setUrl(this.url);
    }
    //重置域名
    public void resetDomain(){
        // Reads the comma-separated list that BundleUtil's bundle holds under "urls";
        // switchDomainStatus is left unchanged.
        String urlstr = BundleUtil.getBundle(BrabeVel.getInstance().getActivity()).getString("urls");
        Urls.getInstance().setUrls(urlstr);
        init();
    }
    
   
    /**
     * 设置 - 切换域名状态
     * @param switchDomainStatus
     */
    public void setSwitchDomainStatus(boolean switchDomainStatus) {
        this.switchDomainStatus = switchDomainStatus;
    }

	/**
	 * 有效的切换域名
	 *
	 * @param newDomain
	 */
	public void switchDomain(String newDomain) {
		if (TextUtils.isEmpty(newDomain)) {
			return;
		}
		// The flag stays true afterwards; within this class only setSwitchDomainStatus sets it
		// back to false.
		this.switchDomainStatus = true;
		this.setUrl(newDomain);
	}

}
