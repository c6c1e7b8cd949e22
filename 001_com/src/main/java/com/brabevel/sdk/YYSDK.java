/*
 * Single entry point the game calls for channel login and payment, statistics events and ads; each
 * method forwards to the singleton facade YYChannels, YYStatistics or YYADs and keeps no state of
 * its own. PluginApplication sets the startup order: onAppAttachBaseContext scans and registers
 * plugin classes, then onApplicationInit runs from the application's onCreate. Lifecycle calls
 * reach all three facades, while result, intent, state and configuration callbacks reach only the
 * channel facade. Method names are overloaded across sections, so the argument list decides
 * whether a call records statistics or acts on the channel.
 */
package com.brabevel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.plugins.PluginFactory;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.ClassUtils;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;

import java.util.HashMap;
import java.util.Set;

public class YYSDK {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final YYSDK yysdk = new YYSDK();

    public static YYSDK getInstance() {
        return yysdk;
    }

    /**
     * The three init methods are independent; each reaches only its own facade, so the caller
     * decides which subsystems start and in what order.
     */
    public void initChannels(Activity activity, boolean isQQLogin, ReportData reportData, String... optional) {
        YYChannels.getInstance().init(activity, isQQLogin, reportData, optional);
    }

    public void initStatistics(Activity activity, boolean isQQLogin, ReportData reportData, String... optional) {
        YYStatistics.getInstance().init(activity, isQQLogin, reportData, optional);
    }

    public void initAD(Activity activity, boolean isQQLogin, ReportData reportData, String... optional) {
        YYADs.getInstance().init(activity, isQQLogin, reportData, optional);
    }

    /**
     * Called from PluginApplication.attachBaseContext after super; plugin registration runs before
     * any facade's attachBaseContext, so each facade is called only after the scan has been
     * attempted.
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        registerPlugin(app);

        YYChannels.getInstance().attachBaseContext(app);
        YYStatistics.getInstance().attachBaseContext(app);
        YYADs.getInstance().attachBaseContext(app);
    }

    /**
     * Called from PluginApplication.onCreate, which Android runs after attachBaseContext, so
     * registration has already been attempted by now.
     */
    public void onApplicationInit(Application app, String... optional) {
        YYChannels.getInstance().onApplicationInit(app, optional);
        YYStatistics.getInstance().onApplicationInit(app, optional);
        YYADs.getInstance().onApplicationInit(app, optional);
    }

    // =============================================================================================
    // SDK常规状态 {
    // =============================================================================================

    public void addYyChannels(MWChannels channel) {
        // Hands the channel implementation straight to YYChannels; how duplicates are treated is
        // decided there.
        YYChannels.getInstance().addYyChannels(channel);
    }

    public boolean isBrabeVelSDK() {
        // Asked again on every gated callback below; the answer is not cached here.
        return YYChannels.getInstance().isBrabeVelSDK();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each of the seven lifecycle methods calls the channel facade first, then statistics,
        // then ads, with the same arguments.
        YYChannels.getInstance().onCreate(activity, savedInstanceState);
        YYStatistics.getInstance().onCreate(activity, savedInstanceState);
        YYADs.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        YYChannels.getInstance().onStart(activity);
        YYStatistics.getInstance().onStart(activity);
        YYADs.getInstance().onStart(activity);
    }
    public void onResume(Activity activity) {
        YYChannels.getInstance().onResume(activity);
        YYStatistics.getInstance().onResume(activity);
        YYADs.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        YYChannels.getInstance().onPause(activity);
        YYStatistics.getInstance().onPause(activity);
        YYADs.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        YYChannels.getInstance().onStop(activity);
        YYStatistics.getInstance().onStop(activity);
        YYADs.getInstance().onStop(activity);
    }

    public void onReStart(Activity activity) {
        YYChannels.getInstance().onReStart(activity);
        YYStatistics.getInstance().onReStart(activity);
        YYADs.getInstance().onReStart(activity);
    }

    public void onDestroy(Activity activity) {
        YYChannels.getInstance().onDestroy(activity);
        YYStatistics.getInstance().onDestroy(activity);
        YYADs.getInstance().onDestroy(activity);
    }

    /**
     * These activity callbacks go only to the channel facade, and only when isBrabeVelSDK() is false.
     * Statistics and ads never receive them.
     */
    public void onNewIntent(Intent data) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onNewIntent(data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onConfigurationChanged(newConfig);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!isBrabeVelSDK()) {
            YYChannels.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // =============================================================================================
    // } SDK常规状态
    // =============================================================================================

    // =============================================================================================
    // 统计代码 {
    // =============================================================================================

    /**
     * 注册
     *
     * @param loginWay 注册方式
     */
    public void registered(String loginWay) {
        YYStatistics.getInstance().registered(loginWay);
    }

    /**
     * 支付
     *
     * @param goodsName  道具名称
     * @param goodsId    道具id
     * @param payChannel 支付渠道
     * @param isSuccess  是否支付成功
     * @param amount     金额
     */
    public void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount) {
        // Statistics only: records a payment result with an int amount and does not open a
        // payment; the twelve-argument pay in the channel section does that.
        YYStatistics.getInstance().pay(goodsName, goodsId, payChannel, isSuccess, amount);
    }

    /**
     * 角色创建
     *
     * @param roleName 角色名称
     */
    public void creatingRole(String roleName) {
        // Statistics overload taking only a name; the six-argument creatingRole below reports the
        // role to the channel.
        YYStatistics.getInstance().creatingRole(roleName);
    }

    /**
     * 角色升级
     *
     * @param level 等级
     */
    public void levelLog(int level) {
        // Statistics overload; the five-argument levelLog below sends the full role data to the
        // channel.
        YYStatistics.getInstance().levelLog(level);
    }

    /**
     * 自定义事件
     *
     * @param eventName 事件名称(事件ID)
     */
    public void action(String eventName, HashMap<String, Object> map) {
        // The map goes to YYStatistics unchanged; event names are not checked here.
        YYStatistics.getInstance().action(eventName, map);
    }

    /**
     * 此方法的入参为method的名字，始终返回true
     *
     * @param method 方法名
     */
    public boolean isSupportMethod(String method) {
        return true;
    }

    /**
     * 退出
     */
    public void exitGame() {
        // Statistics only; the overload taking an ExitCallBack asks the channel to exit the game.
        YYStatistics.getInstance().exitGame();
    }

    // =============================================================================================
    // } 统计代码
    // =============================================================================================

    // =============================================================================================
    // 渠道代码 {
    // =============================================================================================
    public void login(Activity activity, LoginCallBack loginCallBack) {
        // The login outcome reaches the game through loginCallBack rather than a return value.
        YYChannels.getInstance().login(activity, loginCallBack);
    }

    /**
     * Channel purchase; every argument is passed through in the same order, and the outcome is
     * reported to payStatusCallBack.
     */
    public void pay(String order, String price, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        YYChannels.getInstance().pay(order, price, goodsId, goodsName, roleId, roleName, serverId,serverName, roleLevel, extendParams, userDataBean, payStatusCallBack);
    }

    /**
     * Starts an account switch on the channel side; nothing is returned here.
     */
    public void switchAccountLogin() {
        YYChannels.getInstance().switchAccountLogin();
    }

    public void creatingRole(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel, String orientation) {
        YYChannels.getInstance().creatingRole(roleId, roleName, gameServerId, gameserverName, roleLevel, orientation);
    }

    public void loginRole(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {
        YYChannels.getInstance().loginRole(roleId, roleName, gameServerId, gameserverName, roleLevel);
    }

    public void levelLog(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {
        YYChannels.getInstance().levelLog(roleId, roleName, gameServerId, gameserverName, roleLevel);
    }

    /**
     * Returns whatever YYChannels reports; no default is applied here.
     */
    public String sdkChannelNumber() {
        return YYChannels.getInstance().sdkChannelNumber();
    }

    public void exitGame(ExitCallBack exitCallBack) {
        YYChannels.getInstance().exitGame(exitCallBack);
    }

    public void serverCanEnter(String gameServerId, String gameserverName, ServerCanEnterCallBack serverCanEnterCallBack) {
        // The answer comes back through serverCanEnterCallBack, not as a return value.
        YYChannels.getInstance().serverCanEnter(gameServerId,gameserverName,serverCanEnterCallBack);
    }

    /**
     * 打开GM商店
     * @param functionType 功能类型
     */
    public void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback topupCallback) {
        // Passes the caller's activity and topupCallback through unchanged.
        YYChannels.getInstance().openGMStore(functionType,activity,topupCallback);
    }

    /**
     * 协议同意接口
     * @param isPass 用户同意协议则为true
     */
    public void agreementStatus(boolean isPass) {
        // Only the channel facade is told; statistics and ads do not receive the agreement result.
        YYChannels.getInstance().agreementStatus(isPass);
    }

    // =============================================================================================
    // } 渠道代码
    // =============================================================================================

    // =============================================================================================
    // 广告代码 {
    // =============================================================================================

    public void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        // Both ad methods pass the same three arguments to YYADs; results come back through
        // adCallBack and adDataCallBack.
        YYADs.getInstance().protocolAssignment(adDataBean,adCallBack,adDataCallBack);
    }

    /** 展示激励视频广告 */
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        YYADs.getInstance().showRewardVideoAd(adDataBean,adCallBack,adDataCallBack);
    }

    // =============================================================================================
    // } 广告代码
    // =============================================================================================


    // =============================================================================================
    // 私有 {
    // =============================================================================================

    private void registerPlugin(Application app) {
        // Scans the routers package once and offers the same set of class names for each of the
        // three plugin interfaces, in the order channels, statistics, ads.
        try {
            // 扫描routers包下的所有类名
            Set<String> classNames = ClassUtils.getClassNamesByPackageName(app, "com.brabevel.sdk.routers");
            // 注册插件
            PluginFactory.registerPlugin(MWChannels.class, classNames);
            PluginFactory.registerPlugin(MWStatistics.class, classNames);
            PluginFactory.registerPlugin(MWADs.class, classNames);
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException | PackageManager.NameNotFoundException e) {
            // All three registrations share one try, so an exception in an earlier one skips the
            // later ones; it is only printed, and onAppAttachBaseContext still goes on to call the
            // facades.
            e.printStackTrace();
        }
    }

    // =============================================================================================
    // } 私有
    // =============================================================================================
}
