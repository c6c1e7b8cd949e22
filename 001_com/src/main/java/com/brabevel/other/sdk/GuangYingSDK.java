/*
 * Adapts the SDKGYLNManager SDK to the MWChannels interface: init starts the SDK with the
 * activity, login, pay and exit open the SDK's flows, and the three role events go through one
 * shared report method. Results come back through SDK listeners, which pass login data and pay
 * status to the game through the GuangYingCode singleton; login and pay store the game's callbacks
 * there first. A login requested before init succeeds is remembered and replayed from the init
 * success listener. Activity results and permission results are forwarded to the SDK; the other
 * lifecycle hooks only log.
 */
package com.brabevel.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.cp.LogoutResult;
import com.ellaro.lib.cp.UserResult;
import com.ellaro.lib.listener.OnExitListener;
import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.lib.listener.OnLoginListener;
import com.ellaro.lib.listener.OnLogoutListener;
import com.ellaro.lib.listener.PayCallback;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

import java.util.HashMap;
import java.util.Map;

/** 广英联宁 */
public class GuangYingSDK implements MWChannels {

    private final static String TAG = "BRABEVEL_SDK| GuangYingSDK";

    public String roleId;

    public String roleName;

    public String serverId;

    public String serverName;

    public int level;

    /**
     * Only the init success listener sets this; while it is false, login stores the callback and
     * returns without contacting the SDK.
     */
    private boolean isInit = false;

    private boolean loginRequested = false;

    /**
     * Set by both init and onCreate, whichever ran last; used to start the SDK, to replay a
     * pending login and to finish on exit.
     */
    private Activity activity;

    @Override
    public void attachBaseContext(Application app) {
        Log.d(TAG,"attachBaseContext()");
    }

    @Override
    public void onApplicationInit(Application app, String... optional) {
        Log.d(TAG,"onApplicationInit()");
    }


    /**
     * Uses the stored activity, so init must set it before this runs. Init and logout results
     * arrive through the listeners registered here, not as return values.
     */
    public void initSdk() {
        Log.d(TAG,"initSdk()");
        SDKGYLNManager.getInstance().initSDK(activity, new OnInitListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG,"init success...");
                isInit = true;
                // Init success reports protocol status true to BrabeVelChannel before any replayed
                // login.
                BrabeVelChannel.getInstance().protocolStatus(true);
                // 初始化前已请求过登录，则补做登录
                if (loginRequested){
                    login(activity , GuangYingCode.getInstance().getLoginCallBack());
                }
            }

            @Override
            public void onFail(String errMsg) {
                // isInit stays false, so each later login call only stores its callback and
                // returns.
                Log.d(TAG,"init failed: " + errMsg);
            }

        });
        
        // 退出登录结果回调，成功时通知游戏切换账号
        SDKGYLNManager.getInstance().setOnLogoutListener(new OnLogoutListener() {
            @Override
            public void onLogoutResult(LogoutResult result) {
                // Only code 1 counts as a logout; switchAccount then goes to the callback stored
                // by the most recent login call, which must have happened before.
                if(result.getCode() == 1){
                    Log.d(TAG,"logout success...");
                    GuangYingCode.getInstance().getLoginCallBack().switchAccount();
                }else{
                    Log.d(TAG,"logout failed...");
                }
            }
        });
    }
    @Override
    public void init(Activity activity, boolean isQQLogin, ReportData reportData, String... optional) {
        Log.d(TAG,"init()");
        this.activity = activity;
        initSdk();
    }

    /**
     * The login result reaches the game only through GuangYingCode's stored callback, never as a
     * return value.
     */
    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        Log.d(TAG,"login()");

        GuangYingCode.getInstance().setLoginCallBack(loginCallBack);
        // loginRequested is set before the init check. A login requested before init succeeds is then
        // replayed from initSdk's onSuccess with the stored callback. It is never reset.
        this.loginRequested = true;

        if (!isInit){
            Log.d(TAG,"not init...");
            return;
        }
        SDKGYLNManager.getInstance().login(new OnLoginListener() {
            @Override
            public void onFinish(UserResult userResult) {

                switch (userResult.getResultCode()) {
                    // Passes uid and auth to GuangYingCode, which turns them into JSON for the
                    // stored login callback.
                    case 1: // 登录成功
                        String userId = userResult.getUserId();
                        String auth = userResult.getAuth();

                        GuangYingCode.getInstance().setUserLoginRet(userId,auth);

                        break;
                    // A failure is only logged, and any other code falls to default and is
                    // ignored, so in both cases the game's callback hears nothing.
                    case -1: // 登录失败

                        Log.d(TAG,"sdk登录回调：登录失败:"+userResult.getResultMsg());

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void pay(String order, String price, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        Log.d(TAG,"pay()");

        // Stored so the PayCallback below can report through GuangYingCode, which skips the call
        // if no callback is set.
        GuangYingCode.getInstance().setPayStatusCallBack(payStatusCallBack);

        Map<String, Object> mapArgs = new HashMap<String, Object>();
        mapArgs.put("cpOrderId", order); // 接入方订单号
        // The product id comes from userDataBean, not from the goodsId argument.
        mapArgs.put("productId", userDataBean.getGoods_id()); // 商品ID
        mapArgs.put("productName", goodsName); // 商品名
        mapArgs.put("productDesc", goodsName); // 商品描述
        // Multiplies price by 100 to get the fen amount the comment names; a double is
        // concatenated, so price "6" is sent as the string "600.0".
        mapArgs.put("money", ""+(Double.parseDouble(price) * 100)); // 单位:分
        // The order number is sent twice, as cpOrderId and as the extension field.
        mapArgs.put("ext", order); // 接入方扩展字段
        SDKGYLNManager.getInstance().pay(mapArgs, new PayCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                Log.d(TAG,"支付成功");
                GuangYingCode.getInstance().paySuccessful();
            }

            // Any failure maps to payFailed; errCode and errMsg are neither logged nor passed on.
            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG,"onFailure");
                GuangYingCode.getInstance().payFailed();
            }
        });
    }

    /**
     * Only asks the SDK to log out; the game learns of the switch when the logout listener from
     * initSdk gets code 1 and calls switchAccount.
     */
    @Override
    public void switchAccountLogin() {
        Log.d(TAG,"switchAccountLogin()");
        SDKGYLNManager.getInstance().logout();
    }

    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        Log.d(TAG,"exitGame()");
        SDKGYLNManager.getInstance().exit(new OnExitListener() {
            // The game's exit callback runs first, then the activity finishes, then System.exit(0)
            // ends the process, so nothing after it runs.
            @Override
            public void onSuccess() {
                Log.d(TAG, "退出");
                exitCallBack.exit();
                activity.finish();
                System.exit(0);
            }

            // A declined exit only logs; the game keeps running and exitCallBack is not called.
            @Override
            public void onFail(String errMsg) {
                Log.d(TAG, "取消退出");
            }
        });
    }

    /**
     * The three role events differ only in the action type passed to submit: 1 here, 2 for
     * loginRole, 3 for levelLog. orientation is not used.
     */
    @Override
    public void creatingRole(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel, String orientation) {
        Log.d(TAG,"creatingRole()");
        submit(roleId,roleName,gameServerId,gameserverName,roleLevel,"1");
    }

    @Override
    public void loginRole(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {
        Log.d(TAG,"loginRole()");
        submit(roleId,roleName,gameServerId,gameserverName,roleLevel,"2");
    }

    @Override
    public void levelLog(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {
        Log.d(TAG,"levelLog()");
        submit(roleId,roleName,gameServerId,gameserverName,roleLevel,"3");
    }

    /**
     * Replaces the activity kept from init, so later SDK calls use this one.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG,"onCreate()");
        this.activity = activity;
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG,"onStart");
    }

    @Override
    public void onReStart(Activity activity) {
        Log.d(TAG,"onReStart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG,"onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG,"onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG,"onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG,"onDestroy");
    }

    /**
     * This method and onRequestPermissionsResult are the only lifecycle hooks here that pass data
     * to the SDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult");
        SDKGYLNManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG,"onRequestPermissionsResult");
        SDKGYLNManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent data) {
        Log.d(TAG,"onNewIntent");
    }


    /** 上报角色信息，type: 1 创建角色，2 登录角色，3 升级 */
    private void submit(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel, String type) {
        // Keeps the latest role data in the public fields before reporting it.
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = gameServerId;
        this.serverName = gameserverName;
        this.level = roleLevel;
        HashMap<String, String> roleInfo = new HashMap<>();
        roleInfo.put("server_id", gameServerId);
        roleInfo.put("server_name", gameserverName);
        roleInfo.put("role_id", roleId);
        roleInfo.put("role_name", roleName);
        // The level is sent as text, so 35 becomes "35"; combat_number is always sent as "0".
        roleInfo.put("role_level", "" + roleLevel);
        roleInfo.put("combat_number", "0");
        roleInfo.put("role_action", type);
        SDKGYLNManager.getInstance().setRoleInfo(roleInfo);
    }
}
