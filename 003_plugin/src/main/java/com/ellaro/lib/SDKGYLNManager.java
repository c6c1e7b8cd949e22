package com.ellaro.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ellaro.lib.cp.LogoutResult;
import com.ellaro.lib.cp.UserResult;
import com.ellaro.lib.listener.OnExitListener;
import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.lib.listener.OnLoginListener;
import com.ellaro.lib.listener.OnLogoutListener;
import com.ellaro.lib.listener.PayCallback;
import com.ellaro.plugin.PluginConstants;
import com.ellaro.plugin.R;
import com.ellaro.plugin.core.data.InItResult;
import com.ellaro.plugin.core.lib.constant.ApiConstant;
import com.ellaro.plugin.core.lib.login.GameLoginDialog;
import com.ellaro.plugin.core.lib.utils.HttpUtils;
import com.ellaro.plugin.libs.event.bean.UserLogin;
import com.ellaro.plugin.libs.event.bean.UserRegister;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The GYLN SDK's entry for a channel: init, login through GameLoginDialog, pay, logout, exit and
 * role info, each a request to one of ApiConstant's URLs. Answers come on the main thread.
 */
public class SDKGYLNManager {

    private static final String TAG = "SDKGYLNManager";
    /** Manifest meta-data naming the app-init URL, read when the application starts. */
    public static final String META_APP_INIT = "GYLN_APP_INIT";

    private static SDKGYLNManager instance;

    private Context mContext;
    private Activity mActivity;
    private OnLoginListener onLoginListener;
    private OnLogoutListener onLogoutListener;
    private String userId;
    private String token;

    public static synchronized SDKGYLNManager getInstance() {
        if (instance == null) {
            instance = new SDKGYLNManager();
        }
        return instance;
    }

    public void attachBaseContext(Context base) {
        mContext = base;
    }

    /**
     * Keeps the application and takes the app-init URL from its meta-data, where the manifest
     * names one.
     */
    public void onCreate(Application application) {
        mContext = application;
        try {
            Bundle metaData = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.getString(META_APP_INIT) != null) {
                ApiConstant.GYLN_APP_INIT = metaData.getString(META_APP_INIT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no application info", e);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The SDK's views are built when shown, so nothing kept depends on the configuration.
    }

    public void initSDK(Activity activity, final OnInitListener listener) {
        mActivity = activity;
        Map<String, String> params = new HashMap<>();
        params.put("package_name", activity.getPackageName());
        params.put("sdk_version", PluginConstants.SDK_VERSION_NAME);
        params.put("sdk_version_code", String.valueOf(PluginConstants.SDK_VERSION_CODE));
        HttpUtils.post(ApiConstant.GYLN_APP_INIT, params, (code, msg, data) -> {
            if (code != 1) {
                listener.onFail(msg);
                return;
            }
            ApiConstant.initAPI(new Gson().fromJson(data, InItResult.class), listener);
            listener.onSuccess();
        });
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
        onLogoutListener = listener;
    }

    /**
     * Shows the login dialog on the activity given to initSDK. The listener hears once: code 1
     * when UserLogin or UserRegister arrives, -1 when the player closes the dialog.
     */
    private GameLoginDialog loginDialog;

    public void login(OnLoginListener listener) {
        onLoginListener = listener;
        if (mActivity == null) {
            answerLogin(new UserResult(-1, null, null, "SDK未初始化"));
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A login asked for while the dialog shows answers through that dialog.
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        loginDialog = new GameLoginDialog(mActivity);
        loginDialog.setOnCancelListener(d -> answerLogin(new UserResult(-1, null, null, "登录已取消")));
        loginDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLogin userLogin) {
        loggedIn(userLogin.getUserId(), userLogin.getToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRegister userRegister) {
        loggedIn(userRegister.getUserId(), userRegister.getToken());
    }

    private void loggedIn(String userId, String token) {
        this.userId = userId;
        this.token = token;
        answerLogin(new UserResult(1, userId, token, "登录成功"));
    }

    private void answerLogin(UserResult result) {
        OnLoginListener listener = onLoginListener;
        onLoginListener = null;
        if (listener != null) {
            listener.onFinish(result);
        }
    }

    /** The logged-in user's fields that every request after login carries. */
    private Map<String, String> session() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        return params;
    }

    /**
     * Creates the order with the map's fields, then asks whether it is paid: onSuccess only for a
     * paid order, onFailure with the server's code and message otherwise.
     */
    public void pay(final Map<String, ?> payParams, final PayCallback callback) {
        Map<String, String> params = session();
        for (Map.Entry<String, ?> entry : payParams.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        HttpUtils.post(ApiConstant.GYLN_CREATE_ORDER, params, (code, msg, data) -> {
            if (code != 1) {
                callback.onFailure(code, msg);
                return;
            }
            final String orderId = data.get("order_id").getAsString();
            Map<String, String> query = session();
            query.put("order_id", orderId);
            HttpUtils.post(ApiConstant.GYLN_PAY_QUERYORDER, query, (queryCode, queryMsg, queryData) -> {
                if (queryCode != 1) {
                    callback.onFailure(queryCode, queryMsg);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderId);
                bundle.putString("cpOrderId", String.valueOf(payParams.get("cpOrderId")));
                callback.onSuccess(bundle);
            });
        });
    }

    public void logout() {
        HttpUtils.post(ApiConstant.GYLN_USER_LOGOUT, session(), (code, msg, data) -> {
            if (code == 1) {
                userId = null;
                token = null;
            }
            if (onLogoutListener != null) {
                onLogoutListener.onLogoutResult(new LogoutResult(code));
            }
        });
    }

    /** Asks the player on the init activity: confirm gives onSuccess, cancel onFail. */
    public void exit(final OnExitListener listener) {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.gyln_exit_message)
                .setPositiveButton(R.string.gyln_exit_confirm, (d, which) -> listener.onSuccess())
                .setNegativeButton(R.string.gyln_exit_cancel, (d, which) -> listener.onFail("取消退出"))
                .setOnCancelListener(d -> listener.onFail("取消退出"))
                .show();
    }

    public void setRoleInfo(HashMap<String, String> roleInfo) {
        Map<String, String> params = session();
        params.putAll(roleInfo);
        HttpUtils.post(ApiConstant.WAN91_USER_CREATEROLE, params,
                (code, msg, data) -> Log.d(TAG, "setRoleInfo: " + code + " " + msg));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK starts no activity for a result.
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK asks for no permission.
    }
}
