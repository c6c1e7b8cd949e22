/*
 * Connects the game's channel interface to the BrabeVel SDK singleton. The constructor registers
 * the agreement listener and then posts SDK init; lifecycle hooks forward to the matching BrabeVel
 * calls, and statistics, ad and pay requests are parsed from their arguments and passed on. Login
 * is gated by two flags: it starts once the game has called _QdopenLogin and the user has accepted
 * the agreement, from whichever of the two happens last. A login token becomes a key/value array
 * for PlatformHelper.loginResult, and an account switch is reported as a logout. Init, login,
 * logout and pay run on the UI thread of the activity given to _Qdinit.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.listener.YYSDKListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道 SDK 实现.
 */
public class PlatformSdk extends IQdSDKAbstract {

    /**
     * @param activity activity
     */
    public PlatformSdk(Activity activity) {
        // Field initializers have already run at this point, so gameId, appKey and gameVersion
        // hold their values before initChannelSdk reads them.
        _Qdinit(activity);
    }

    /**
     * @param bundle login data, sorted by key and passed to PlatformHelper.loginResult
     */
    private void sendLoginResult(Bundle bundle) {

        int i;

        ArrayList<String> sortedKeys = new ArrayList<>();
        ArrayList<String> keyValues = new ArrayList<>();

        String fullData = "";

        // Keys are copied into a list so they can be sorted, which gives a fixed pair order.
        for (String key : bundle.keySet()) {
            sortedKeys.add(key);
        }

        Collections.sort(sortedKeys);

        for (i = 0; i < sortedKeys.size(); i++) {

            String key = sortedKeys.get(i);
            // The cast assumes each value is a String; any other type throws ClassCastException.
            String value = (String) bundle.get(key);
            printLog(key + " : ***");

            fullData += value;
            // keyValues alternates key and value, so the single login key gives ["token", token]
            // and authInfo has length 2.
            keyValues.add(key);
            keyValues.add(value);
        }

        String[] authInfo = keyValues.toArray(new String[keyValues.size()]);

        // Stepping by 2 visits only the keys at even indices, so token values are never written to
        // the log.
        for (i = 0; i < authInfo.length; i = i + 2) {
            printLog(authInfo[i] + " :  ***");
        }

        printLog("Login Result: " + sortedKeys);

        // Reports success as code 1, with three empty strings and the flattened pairs.
        PlatformHelper.loginResult(1, "", "", "", authInfo);
    }

    /**
     * initChannelSdk.
     */
    private void initChannelSdk() {
        // The posted steps run in order: the SDK's onCreate, then init with the configured ids and
        // version, then getVestId.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                printLog("Game call sdk init!");

                printLog("Sdk Params: gameId: " + gameId + " ,gameVersion: " + gameVersion);

                BrabeVel.getInstance().onCreate(mContext, null);
                BrabeVel.getInstance().init(mContext, gameId, appKey, gameVersion);
                BrabeVel.getInstance().getVestId();
            }
        });
    }

    /**
     * printLog.
     *
     * @param content String.
     */
    private void printLog(String content) {
        // All of this class's log output goes through here under TAG at debug level.
        Log.d(TAG, content);
    }

    /**
     * sdkLogin.
     */
    private void sdkLogin() {
        // Called from both _QdopenLogin and the agreement callback, and posted to the UI thread in
        // both cases.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                printLog("SDK login...");

                // On success the token is wrapped in a one-key Bundle for sendLoginResult. The
                // switchAccount callback is reported to the game as a logout, not as a login.
                BrabeVel.getInstance().login(mContext, new LoginCallBack() {
                    @Override
                    public void login(String token) {
                        printLog("SDK Login Successsful!");

                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);

                        sendLoginResult(bundle);
                    }

                    @Override
                    public void switchAccount() {
                        printLog("SDK Login switchAccount!");
                        PlatformHelper.logoutCallback();
                    }
                });
            }
        });
    }

    /**
     * showAdRewardVideo.
     *
     * @param params String.
     */
    private void showAdRewardVideo(String params) {

        // For example,
        // {"role_id":"7","role_name":"A","server_id":"2","server_name":"S2","cp_order_id":"o1","goods_id":"g1","goods_name":"Gem","extend_params":"x"}
        // fills every ADDataBean field and requests the ad.
        printLog("showAdRewareVideo params: " + params);

        try {
            // Every key below must be present. A missing key makes getString throw; no ad is shown
            // and the script is told "3".
            JSONObject json = new JSONObject(params);
            String roleId = json.getString("role_id");
            String roleName = json.getString("role_name");
            String serverId = json.getString("server_id");
            String serverName = json.getString("server_name");
            String cpOrderId = json.getString("cp_order_id");
            String goodsId = json.getString("goods_id");
            String goodsName = json.getString("goods_name");
            String extendParams = json.getString("extend_params");

            ADDataBean aDataBean = new ADDataBean();
            aDataBean.setCp_order_id(cpOrderId);
            aDataBean.setGoods_id(goodsId);
            aDataBean.setGoods_name(goodsName);
            aDataBean.setRole_id(roleId);
            aDataBean.setRole_name(roleName);
            aDataBean.setServer_id(serverId);
            aDataBean.setServer_name(serverName);
            aDataBean.setExtendParams(extendParams);

            // Only onReward and onError reach the script, as "1" and "3". The other callbacks only
            // log.
            BrabeVel.getInstance().showRewardVideoAd(aDataBean, new ADCallBack() {
                @Override
                public void onError(String message) {
                    printLog("Sdk onError! Msg: " + message);
                    PlatformInterfaceManager.Instance().CallScriptFunc("ShowBrabeVelAdCallBack", "3");
                }

                @Override
                public void onReward() {
                    printLog("Sdk onReward!");
                    PlatformInterfaceManager.Instance().CallScriptFunc("ShowBrabeVelAdCallBack", "1");
                }

                @Override
                public void onVideoComplete() {
                    printLog("Sdk OnVideoComplete!");
                }

                @Override
                public void onAdClose() {
                    printLog("Sdk OnAdClose!");
                }

                @Override
                public void onSkippedVideo() {
                    printLog("Sdk OnSkippedVideo!");
                }

                @Override
                public void onAdShow() {
                    printLog("Sdk OnAdShow!");
                }

                @Override
                public void onAdVideoBarClick() {
                    printLog("Sdk OnAdVideoBarClick!");
                }
            });

        } catch (Exception e) {
            printLog("showAdRewareVideo Json Parse Error!");
            e.printStackTrace();
            // Parse failures send the same "3" as an SDK error, so the script sees both as one
            // outcome.
            PlatformInterfaceManager.Instance().CallScriptFunc("ShowBrabeVelAdCallBack", "3");
        }
    }

    private void registerAgreementListener() {
        // Registered from _Qdinit before initChannelSdk posts the SDK init.
        BrabeVel.getInstance().addListener(new YYSDKListener() {
            @Override
            public void AgreementCallBack(boolean isAgree) {
                printLog("AgreementCallBack!");
                if (isAgree) {
                    printLog("ShowProtocol Successful!");

                    // Set before checking hasCallLogin, so a later _QdopenLogin sees the agreement
                    // and logs in itself. If the game already asked to log in, login starts here.
                    // Nothing happens when isAgree is false.
                    isAgreeProtocol = true;
                    if (hasCallLogin) {
                        sdkLogin();
                    }
                }
            }
        });

    }

    /**
     * 上下文
     */
    private Activity mContext;

    private static final String TAG = "K6BrabeVelSdk";

    /**
     * These three values are passed unchanged to BrabeVel init.
     */
    private String gameId = "YOUR_GAME_ID";
    private String appKey = "YOUR_APP_KEY";
    private String gameVersion = "2.0.0";
    /**
     * Together with hasCallLogin, this flag gates sdkLogin, and each setter checks the other flag.
     * Neither flag is ever set back to false in this class.
     */
    private boolean isAgreeProtocol = false;
    private boolean hasCallLogin = false;


    @Override
    public String _QdgetPlatformAppId() {
        return null;
    }

    @Override
    public String _QdgetChannelId() {
        return null;
    }

    /**
     * 初始化渠道Sdk：注册协议监听后初始化 SDK
     **/
    @Override
    public void _Qdinit(Activity context) {

        // mContext must be set first, because every UI-thread post in this class goes through it.
        mContext = context;

        registerAgreementListener();
        initChannelSdk();
    }

    @Override
    public void _Qdlogin(final String param1, String param2, String param3, Object param4) {

    }

    @Override
    public void _Qdlogout(final String param) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                printLog("Game Call Sdk Logout!");

                // The game's logout request is forwarded to the SDK as an account switch.
                BrabeVel.getInstance().switchAccountLogin();
            }
        });
    }

    /**
     * This hook and the lifecycle hooks below log and then call the same-named BrabeVel method
     * directly on the calling thread, without posting to the UI thread.
     */
    @Override
    public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {

        printLog("_QdonActivityResult");
        BrabeVel.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void _QdonDestory() {

        printLog("_QdonDestory");
        BrabeVel.getInstance().onDestroy();

    }

    @Override
    public void _QdonNewIntent(Intent intent) {

        printLog("_QdonNewIntent");
        BrabeVel.getInstance().onNewIntent(intent);

    }

    @Override
    public void _QdonPause() {

        printLog("_QdonPause");
        BrabeVel.getInstance().onPause();

    }

    @Override
    public void _QdonRestart() {

        printLog("_QdonRestart");
        BrabeVel.getInstance().onRestart();

    }

    @Override
    public void _QdonResume() {

        printLog("_QdonResume");
        BrabeVel.getInstance().onResume();

    }

    @Override
    public void _QdonStart() {

        printLog("_QdonStart");
        BrabeVel.getInstance().onStart();

    }

    @Override
    public void _QdonStop() {

        printLog("_QdonStop");
        BrabeVel.getInstance().onStop();

    }

    @Override
    public void _QddoSdkQuit(Runnable param) {

    }

    @Override
    public boolean _QdisSdkQuit() {
        return false;
    }

    @Override
    public void _Qdexit() {
    }

    @Override
    public void _QdpreOpenLogin() {

    }

    @Override
    public void _QdopenLogin() {

        printLog("Game Call Sdk Login!");

        // Recorded even while the agreement is pending, so AgreementCallBack can start login
        // later.
        hasCallLogin = true;
        if (isAgreeProtocol) {
            printLog("\u3000QdopenLogin isAgreeProtocol: " + isAgreeProtocol);
            sdkLogin();
        }
    }

    @Override
    public void _QdopenPay(int chargeId, int amount, int price, int pid, int sid, int rid,
                           String platformUserId, String platformUserName, String serverName, String moneyName,
                           float exchange, String roleName, final String extra,
                           final String ext1, final String ext2, final String ext3) {
        printLog("chargeId: " + chargeId + ", amount: " + amount + ", price: " + price + ", pid: " + pid + ", sid: " + sid + ", rid: " + rid + ", platformUserId: " + platformUserId + ", platformUserName: " + platformUserName + ", serverName: " + serverName + ", moneyName: " + moneyName + ", exchange: " + exchange + ", roleName: " + roleName + ", extra: " + extra + ", ext1: " + ext1 + ", ext2: " + ext2 + ", ext3: " + ext3);

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printLog("Game Call Sdk Pay!");

                // ext3 must hold a decimal role level. parseInt throws NumberFormatException on
                // null or non-numeric text, and nothing in this Runnable catches it, so the pay
                // call is not made.
                int roleLevel = Integer.parseInt(ext3);

                // Price, chargeId, rid and sid are sent as decimal strings: price 600 becomes
                // "600" and chargeId 12 becomes goods id "12".
                String realPrice = String.valueOf(price);
                String goodsId = String.valueOf(chargeId);
                String roleIdStr = String.valueOf(rid);
                String serverIdStr = String.valueOf(sid);

                // extra goes first, ext2 fourth and ext1 after roleLevel. Pay results are only
                // logged and are not passed back to the game.
                BrabeVel.getInstance().pay(extra, realPrice, goodsId, ext2, roleIdStr, roleName,
                        serverIdStr, serverName, roleLevel, ext1, new PayStatusCallBack() {
                            @Override
                            public void paySuccessful() {
                                printLog("Sdk Pay Successful!");
                            }

                            @Override
                            public void payFailed() {
                                printLog("Sdk Pay Fail!");
                            }

                            @Override
                            public void closePay() {
                                printLog("Sdk Pay Close!");
                            }

                            @Override
                            public void verificationData(int code, String data) {
                                printLog("Sdk Pay VerificationData!");
                            }
                        });
            }
        });
    }

    @Override
    public void _QdplayAnimation() {

    }

    @Override
    public void _QdshowDialog(String msg, String title) {

    }

    @Override
    public void _QdsetUserInfo(int selectServerVal, int level, int vipLvl, String playerId, String playerName,
                               String game_server_group_id, String game_server_group_name, int serverId, String s) {

    }
    @Override
    public void _QdSendStatistic(String act, String user_info) {

        // A null act makes the switch throw NullPointerException. Unknown acts fall to default and
        // are ignored.
        switch (act) {
            case "Action_Select_Server":
                printLog("Action_Select_Server!");
                try {

                    JSONObject json = new JSONObject(user_info);
                    String roleId = json.getString("role_id");
                    String roleName = json.getString("role_name");

                    String serverId = json.getString("server_id");
                    String serverName = json.getString("server_name");

                    // role_level must parse as a plain integer such as "12". Otherwise the catch
                    // logs the error and loginRole is never called.
                    int loginServerRoleLevel = Integer.parseInt(json.getString("role_level"));

                    BrabeVel.getInstance().loginRole(roleId, roleName, serverId, serverName, loginServerRoleLevel, "");
                } catch (Exception e) {
                    printLog("Action_Select_Server Json Parse Error!");
                    e.printStackTrace();
                }
                break;
            case "Level_Change_Action":
                printLog("Level_Change_Action!");
                try {
                    JSONObject json = new JSONObject(user_info);
                    String roleId = json.getString("role_id");
                    String roleName = json.getString("role_name");
                    String serverId = json.getString("server_id");
                    String serverName = json.getString("server_name");

                    String levelStr = json.getString("role_level");
                    int roleLevel = Integer.parseInt(levelStr);
                    // The level is compared as text, so "1" means role creation, while "01" also
                    // parses to 1 but is reported as a level-up.
                    if (levelStr.equals("1")) {// 角色等级1

                        printLog("Game Call Create Role");

                        BrabeVel.getInstance().creatingRole(roleId, roleName, serverId, serverName, roleLevel, "");
                    } else {
                        printLog("Game Call Level Up");
                        BrabeVel.getInstance().levelLog(roleId, roleName, serverId, serverName, roleLevel, "");
                    }
                } catch (Exception e) {
                    printLog("Level_Change_Action Json Parse Error!");
                    e.printStackTrace();
                }
                break;
            // The ad request comes through this statistics channel, and user_info carries the ad
            // JSON described in showAdRewardVideo.
            case "show_Ad_Reward_Video":
                printLog("show_Ad_Reward_Video! params: " + user_info);
                showAdRewardVideo(user_info);
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 for every userId.
     */
    @Override
    public int _QdgetLoginState(String userId) {

        return 0;
    }

    @Override
    public void _QdOpenWebus(Map<String, Object> keyValues) {
    }

    @Override
    public void _QdopenUserPanel() {
    }

    @Override
    public String _QdgetError(String _QdStr) {

        return null;
    }

    @Override
    public void _QdopenYYBLogin(int channeludid) {

    }

    @Override
    public void _QdCallSdkFuncFromLua(int funcId, String param, int bHorontal) {

    }
}
