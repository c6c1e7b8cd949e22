package com.brabevel.yysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.FormListener;
import com.brabevel.LogFiles;
import com.brabevel.ResultListener;
import com.brabevel.SdkRequestDispatcher;
import com.brabevel.TokenStore;
import com.brabevel.UserInfo;
import com.brabevel.sdk.YYSDK;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.listener.YYSDKListener;
import com.brabevel.yysdk.utils.BundleUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.HashMap;

/**
 * The SDK's facade for the game: it keeps the game's activity, sets the SDK up in
 * init, and passes channel, statistics, ad and lifecycle calls on to YYSDK (lifecycle calls with
 * the kept activity).
 */
public class BrabeVel {

    private static final BrabeVel brabeVel = new BrabeVel();

    private Activity activity;

    private String appKey = "";

    private BrabeVel() {}

    public static BrabeVel getInstance() {
        return brabeVel;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The listener that BrabeVelSDK tells the protocol's answer. */
    public void addListener(YYSDKListener listener) {
        BrabeVelSDK.getInstance().addListener(listener);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        YYSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * Fills the device and game fields, points Urls at the manifest's "urls" (a comma-separated
     * list of domains), starts the SDK's core (configuration, device log, protocol) and the plugins.
     */
    public void init(Activity activity, String gameId, String appKey, String gameVersion) {
        this.activity = activity;
        this.appKey = appKey;
        PhoneParameterUtils.getInstance().init(activity, gameId, gameVersion);
        PhoneParameterUtils.getInstance().setXData();
        Urls.getInstance().setUrls(BundleUtil.getBundle(activity).getString("urls"));
        Urls.getInstance().init();
        BrabeVelSDK.getInstance().init(activity, gameId, appKey);
        YYSDK.getInstance().initChannels(activity, false, null);
        YYSDK.getInstance().initStatistics(activity, false, null);
        YYSDK.getInstance().initAD(activity, false, null);
    }

    public String getVestId() {
        return PhoneParameterUtils.getInstance().getVestId();
    }

    public void login(Activity activity, LoginCallBack loginCallBack) {
        YYSDK.getInstance().login(activity, loginCallBack);
    }

    /** The SDK's own channel switches through BrabeVelSDK, another channel through YYSDK. */
    public void switchAccountLogin() {
        if (YYSDK.getInstance().isBrabeVelSDK()) {
            BrabeVelSDK.getInstance().switchAccountLogin();
        } else {
            YYSDK.getInstance().switchAccountLogin();
        }
    }

    /**
     * The game's order: its number, price (yuan), goods id and name, role and server, an int the
     * channel reads as the role level, and an extra text; the channel reads the goods id from the
     * UserDataBean too.
     */
    public void pay(String order, String price, String goodsId, String goodsName, String roleId, String roleName,
                    String serverId, String serverName, int roleLevel, String extendParams, PayStatusCallBack payStatusCallBack) {
        UserDataBean userDataBean = new UserDataBean();
        userDataBean.setGoods_id(goodsId);
        YYSDK.getInstance().pay(order, price, goodsId, goodsName, roleId, roleName, serverId, serverName,
                roleLevel, extendParams, userDataBean, payStatusCallBack);
    }

    /** Also the server's role entry log (no server start time: null). */
    public void loginRole(String roleId, String roleName, String serverId, String serverName, int roleLevel, String orientation) {
        YYSDK.getInstance().loginRole(roleId, roleName, serverId, serverName, roleLevel);
        BrabeVelSDK.getInstance().roleId = roleId;
        BrabeVelSDK.getInstance().dispatcher().reportDetailedLog(TokenStore.getToken(), roleId, roleName, serverId, serverName, roleLevel, null);
    }

    /** Also the server's game report. */
    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int roleLevel, String orientation) {
        YYSDK.getInstance().creatingRole(roleId, roleName, serverId, serverName, roleLevel, orientation);
        YYSDK.getInstance().creatingRole(roleName);
        BrabeVelSDK.getInstance().dispatcher().loadGameReport(new ResultListener() {
            @Override
            public void onResult(UserDataBean userData) {
            }

            @Override
            public void onFailure(int code, int requestCode, String message) {
            }
        });
    }

    public void levelLog(String roleId, String roleName, String serverId, String serverName, int roleLevel, String orientation) {
        YYSDK.getInstance().levelLog(roleId, roleName, serverId, serverName, roleLevel);
        YYSDK.getInstance().levelLog(roleLevel);
        // The level log file keeps the entry for the batch upload (BrabeVelSDK.batchLevel).
        LogFiles.append(activity, "BRABEVEL_Level_LOG.log", new LevelDataBean(TokenStore.getToken(), roleId, roleName,
                serverId, serverName, roleLevel, System.currentTimeMillis() / 1000));
        HashMap<String, String> level = new HashMap<>();
        level.put("role_id", roleId);
        level.put("role_name", roleName);
        level.put("server_id", serverId);
        level.put("server_name", serverName);
        level.put("level", String.valueOf(roleLevel));
        BrabeVelSDK.getInstance().dispatcher().reportEventWithParams(Urls.LEVEL_LOG, level);
    }

    /**
     * The ad order first (a temporary order, then updated with the bean's fields), then the ad
     * plugins show the ad; on its reward the order's item is given (cancelAdOrder) and the ad
     * reported (uploadAdInfo) before the game's onReward. Without an order or an ad: onError.
     */
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack) {
        BrabeVelChannel.getInstance().loadADOrder(new ADDataCallBack() {
            @Override
            public void onSuccess(UserDataBean order) {
                ADDataCallBack orderCallBack = this;
                String orderId = order.getOrder_id();
                BrabeVelSDK.getInstance().dispatcher().updateAdOrder(TokenStore.getToken(), "", UserInfo.uId,
                        adDataBean.getCp_order_id(), adDataBean.getGoods_id(), adDataBean.getGoods_name(),
                        adDataBean.getRole_id(), adDataBean.getRole_name(), adDataBean.getServer_id(),
                        adDataBean.getServer_name(), 0, adDataBean.getExtendParams(), orderId, new FormListener() {
                            @Override
                            public void onFormResult(UserDataBean updated) {
                                YYSDK.getInstance().showRewardVideoAd(adDataBean, rewardCallBack(orderId, adCallBack), orderCallBack);
                            }

                            @Override
                            public void onFailure(int code, int requestCode, String message) {
                                adCallBack.onError(message);
                            }
                        });
            }

            @Override
            public void onError(String message) {
                adCallBack.onError(message);
            }
        });
    }

    /** Passes the ad's events on to the game's callback; a reward first gives the order's item. */
    private ADCallBack rewardCallBack(String orderId, ADCallBack adCallBack) {
        return new ADCallBack() {
            @Override
            public void onReward() {
                SdkRequestDispatcher dispatcher = BrabeVelSDK.getInstance().dispatcher();
                dispatcher.cancelAdOrder(TokenStore.getToken(), UserInfo.gameId, orderId, new FormListener() {
                    @Override
                    public void onFormResult(UserDataBean dataBean) {
                        dispatcher.uploadAdInfo(TokenStore.getToken(), orderId, appKey, new FormListener() {});
                        adCallBack.onReward();
                    }

                    @Override
                    public void onFailure(int code, int requestCode, String message) {
                        adCallBack.onError(message);
                    }
                });
            }

            @Override
            public void onAdShow() {
                adCallBack.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                adCallBack.onAdVideoBarClick();
            }

            @Override
            public void onVideoComplete() {
                adCallBack.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                adCallBack.onSkippedVideo();
            }

            @Override
            public void onAdClose() {
                adCallBack.onAdClose();
            }

            @Override
            public void onError(String message) {
                adCallBack.onError(message);
            }
        };
    }

    public void onStart() {
        YYSDK.getInstance().onStart(activity);
    }

    public void onRestart() {
        YYSDK.getInstance().onReStart(activity);
    }

    public void onResume() {
        YYSDK.getInstance().onResume(activity);
    }

    public void onPause() {
        YYSDK.getInstance().onPause(activity);
    }

    public void onStop() {
        YYSDK.getInstance().onStop(activity);
    }

    public void onDestroy() {
        YYSDK.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        YYSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
