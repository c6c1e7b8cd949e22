/*
 * Routes each API client answer to the listener of its group. The dispatcher fills the public
 * listener fields and then passes this object as the callback of each request. Success callbacks
 * call their field with no null check, so a group's listener must be set before any request of
 * that group answers. Errors are first written to the event log file, then sent out through the
 * request code table in onFailure.
 */
package com.brabevel;

import android.content.Context;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Base of SdkRequestDispatcher. It keeps the listener of each request group, as the dispatcher's
 * methods hand them in, and is itself the callback given to SdkApiClient: each client callback
 * passes the answer on to the listener of its group. An error goes to the listener of the group
 * its request code belongs to, or, when the code tells no group (a failed connection), to each
 * listener that is set.
 */
public abstract class SdkServiceBase implements UserStatusListener, AccountCallback, SdkCallback, UserEventListener, UserDataCallback, UserInfoListener, UserDataObserver {
    /**
     * The context that onFailure uses to append to the event log file.
     */
    public Context context;
    /**
     * There is one listener per group, and each is replaced when the next one of its group is
     * handed in. Overlapping requests of the same group therefore all answer the latest listener.
     */
    public LoginBoxListener loginBoxListener;
    public ConfigListener configListener;
    public QueryListener queryListener;
    public FormListener formListener;
    public ResponseListener responseListener;
    public ResultListener resultListener;

    /**
     * The thousands digit of the request code names the group: 2 is the login box, 3 is account
     * settings and 4 is pay. Some single codes are moved to another group. Listeners that are null
     * are skipped.
     */
    @Override
    public void onFailure(int code, int requestCode, String message) {
        // Each error also goes into the event log file, uploaded at the next start (uploadEventLog).
        LogFiles.append(context, "BRABEVEL_EVENT_LOG.log", new ErrorDataBean(code, message, System.currentTimeMillis() / 1000));
        ErrorListener[] listeners;
        // Code 0 goes to the response listener and the game report listener together.
        if (requestCode == 0) {
            listeners = new ErrorListener[]{responseListener, resultListener};
        } else if (requestCode == 1000) {
            listeners = new ErrorListener[]{resultListener};
        } else if (requestCode == 1001 || requestCode == 1002) {
            // 1001 and 1002 go to the same listener as the registration answers.
            listeners = new ErrorListener[]{configListener};
        } else if (requestCode / 1000 == 2 || requestCode == 3002) {
            // This branch is tested before the 3xxx range, so 3002 goes to the login box listener
            // rather than the account settings listener.
            listeners = new ErrorListener[]{loginBoxListener};
        } else if (requestCode / 1000 == 3) {
            listeners = new ErrorListener[]{queryListener};
        } else if (requestCode / 1000 == 4 || requestCode == 5005) {
            // 5005 is the only 5xxx code that goes to the pay listener; 5002 and 5003 go to the
            // response listener below.
            listeners = new ErrorListener[]{formListener};
        } else if (requestCode == 5002 || requestCode == 5003) {
            listeners = new ErrorListener[]{responseListener};
        } else if (requestCode == 5001 || requestCode == 5004) {
            // The logs have no listener.
            listeners = new ErrorListener[0];
        } else {
            // Any other code reaches every listener. For example, 1003 gives 1003 / 1000 = 1,
            // matching neither 1000 nor 1001–1002. Likewise -1 gives -1 / 1000 = 0 under integer
            // division but is not 0 itself, so both land here.
            listeners = new ErrorListener[]{loginBoxListener, configListener, queryListener, formListener, responseListener, resultListener};
        }
        for (ErrorListener listener : listeners) {
            if (listener != null) {
                listener.onFailure(code, requestCode, message);
            }
        }
    }

    // Login box group (UserStatusListener)
    @Override
    public void onPhoneCodeLogin(UserDataBean obj) {
        // Every login box answer ends as a login success, whatever the login way. If
        // loginBoxListener is null, this throws a NullPointerException.
        loginBoxListener.onLoginSuccess(obj);
    }

    @Override
    public void onPasswordReset(UserDataBean obj) {
        loginBoxListener.onLoginSuccess(obj);
    }

    @Override
    public void onTokenLogin(UserDataBean obj) {
        loginBoxListener.onLoginSuccess(obj);
    }

    @Override
    public void onNormalLogin(UserDataBean obj) {
        loginBoxListener.onLoginSuccess(obj);
    }

    @Override
    public void onPhoneNumberFetched(UserDataBean obj) {
        loginBoxListener.onLoginSuccess(obj);
    }

    @Override
    public void onChannelLogin(UserDataBean obj) {
        loginBoxListener.onLoginSuccess(obj);
    }

    @Override
    public void onOAuthLogin(UserDataBean obj) {
        loginBoxListener.onLoginSuccess(obj);
    }

    // Registration (AccountCallback)
    @Override
    public void onRandomRegistered(UserDataBean account) {
        // Both registration answers reach configListener as a loaded config.
        configListener.onConfigLoaded(account);
    }

    @Override
    public void onRegistered(UserDataBean userData) {
        configListener.onConfigLoaded(userData);
    }

    // Account settings group (SdkCallback)
    @Override
    public void onRealNameChecked(UserDataBean dataBean, String type) {
        // Only the real name check passes its type; the other settings answers pass null.
        queryListener.onQueryResult(dataBean, type);
    }

    @Override
    public void onPasswordModified(UserDataBean dataBean) {
        queryListener.onQueryResult(dataBean, null);
    }

    @Override
    public void onMobileBound(UserDataBean dataBean) {
        queryListener.onQueryResult(dataBean, null);
    }

    @Override
    public void onChangeMobileKey(UserDataBean dataBean) {
        queryListener.onQueryResult(dataBean, null);
    }

    @Override
    public void onRealName(UserDataBean dataBean) {
        queryListener.onQueryResult(dataBean, null);
    }

    @Override
    public void onMobileChanged(UserDataBean dataBean) {
        queryListener.onQueryResult(dataBean, null);
    }

    // Pay group (UserEventListener)
    @Override
    public void onPayLaunched(UserDataBean obj) {
        // Each of the three pay launches has its own FormListener method. Every other pay group
        // answer goes to onFormResult, so the listener cannot tell those answers apart by the
        // method called.
        formListener.addPullUpPayment(obj);
    }

    @Override
    public void onQrPayLaunched(UserDataBean obj) {
        formListener.addQRCodePullUpPayment(obj);
    }

    @Override
    public void onCoinPaid(UserDataBean obj) {
        formListener.addPlatformCurrencyPayment(obj);
    }

    @Override
    public void onOrderQueried(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    @Override
    public void onAdOrderCreated(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    @Override
    public void onPayConfig(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    @Override
    public void onOrderCreated(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    @Override
    public void onAdInfoUploaded(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    @Override
    public void onChannelOrderCreated(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    @Override
    public void onAdOrderUpdated(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    @Override
    public void onAdOrderCancelled(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    @Override
    public void onTempAdOrderCreated(UserDataBean obj) {
        formListener.onFormResult(obj);
    }

    // Configuration, heartbeat and popups (UserDataCallback)
    @Override
    public void onGameConfigLoaded(UserDataBean userData) {
        // All three answers share onGetResultBean, so the call itself does not tell the listener
        // which request answered.
        responseListener.onGetResultBean(userData);
    }

    @Override
    public void onHeartbeat(UserDataBean userData) {
        responseListener.onGetResultBean(userData);
    }

    @Override
    public void onPopupConfig(UserDataBean userData) {
        responseListener.onGetResultBean(userData);
    }

    // Game report (UserInfoListener)
    @Override
    public void onGameReportLoaded(UserDataBean userData) {
        // On success, only the game report uses resultListener, while errors with code 0 or 1000
        // also reach it.
        resultListener.onResult(userData);
    }
}
