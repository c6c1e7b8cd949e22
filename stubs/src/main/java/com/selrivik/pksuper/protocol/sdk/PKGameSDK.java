// Stand-in for the PK host SDK: keeps the states a channel reports and its activity listener,
// so that a run can read them (null = not reported yet).
package com.selrivik.pksuper.protocol.sdk;

import android.app.Activity;

import com.selrivik.pksuper.protocol.request.PKLoginInfo;

public class PKGameSDK {
    private static final PKGameSDK INSTANCE = new PKGameSDK();

    private IPKGameActivityListener activityListener;
    private Boolean initState;
    private String initMsg;
    private Boolean loginState;
    private Activity loginActivity;
    private PKLoginInfo loginInfo;
    private Boolean logoutState;
    private Boolean payState;

    public static PKGameSDK getInstance() {
        return INSTANCE;
    }

    public void setActivityListener(IPKGameActivityListener listener) {
        activityListener = listener;
    }

    public IPKGameActivityListener getActivityListener() {
        return activityListener;
    }

    public void setInitState(boolean success, String msg) {
        initState = success;
        initMsg = msg;
    }

    public Boolean getInitState() {
        return initState;
    }

    public String getInitMsg() {
        return initMsg;
    }

    public void setLoginState(Activity activity, boolean success, PKLoginInfo info) {
        loginActivity = activity;
        loginState = success;
        loginInfo = info;
    }

    public Boolean getLoginState() {
        return loginState;
    }

    public Activity getLoginActivity() {
        return loginActivity;
    }

    public PKLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLogoutState(boolean success) {
        logoutState = success;
    }

    public Boolean getLogoutState() {
        return logoutState;
    }

    public void setPayState(boolean success) {
        payState = success;
    }

    public Boolean getPayState() {
        return payState;
    }

    /** Forgets every state and the listener, as a fresh host would have them. */
    public void reset() {
        activityListener = null;
        initState = loginState = logoutState = payState = null;
        initMsg = null;
        loginActivity = null;
        loginInfo = null;
    }
}
