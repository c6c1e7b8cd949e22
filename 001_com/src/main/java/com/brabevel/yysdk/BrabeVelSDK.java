/*
 * Holds the SDK's session as one shared singleton: the current activity, the game's callbacks, the
 * loaded configuration, the dialogs and the float button. init must run first, because it stores
 * the activity, builds the loading and real-name dialogs and loads the configuration that the
 * protocol, popup and float window steps read. A login ends in loginSucceeded, which caches the
 * user, starts a heartbeat that reschedules itself every minute on the main thread, and shows the
 * float button. resetData and switchAccountLogin undo this. pay creates an order and shows its
 * details, and checkingOrder with orderChecked settles that order against the server.
 */
package com.brabevel.yysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brabevel.AutoLoginDialog;
import com.brabevel.BaseDialog2;
import com.brabevel.CommonDialog;
import com.brabevel.ConfirmDialog;
import com.brabevel.FloatWindow;
import com.brabevel.FloatWindowManager;
import com.brabevel.FormListener;
import com.brabevel.HeartbeatDialog;
import com.brabevel.PayDetailDialog;
import com.brabevel.PayState;
import com.brabevel.PopupDialog;
import com.brabevel.ProtocolDialog;
import com.brabevel.QueryListener;
import com.brabevel.RedEnvelopeDialog;
import com.brabevel.ResponseListener;
import com.brabevel.SdkRequestDispatcher;
import com.brabevel.TokenStore;
import com.brabevel.UserInfo;
import com.brabevel.VoucherDialog;
import com.brabevel.VoucherPayDialog;
import com.brabevel.sdk.YYSDK;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.listener.YYSDKListener;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;

/**
 * The SDK's own core behind BrabeVelChannel and the dialogs: the configuration and protocol, the
 * login box and auto-login, the float window, heartbeat and popups, and pay with its order checks.
 * Every request goes through SdkRequestDispatcher.
 */
public class BrabeVelSDK {
    /**
     * Created at class load. Every field is public and is shared with the dialogs and channels
     * through getInstance.
     */
    private static final BrabeVelSDK instance = new BrabeVelSDK();
    /**
     * 60 * 1000 ms is one minute. It is both the gap between beats and the delay before the first
     * beat after login.
     */
    public static final long HEARTBEAT_INTERVAL = 60 * 1000;

    /**
     * Replaced by init and login. dispatcher(), style() and every dialog here are built on
     * whichever activity was stored last.
     */
    public Activity activity;
    /**
     * Holds one listener, and addListener replaces the previous one. While it is null, agreement
     * results go nowhere.
     */
    public YYSDKListener listener;
    /**
     * Set by login. loginOauthToken and switchAccountLogin report through it, and the login box
     * and float window receive it.
     */
    public LoginCallBack loginCallBack;
    /**
     * Set by pay. orderChecked also tells it the result when checkingOrder was given a different
     * callback.
     */
    public PayStatusCallBack payStatusCallBack;
    // 游戏配置与其中的弹窗配置
    public UserDataBean configBean;
    public UserDataBean popupConfigBean;
    /**
     * Starts empty. When the configuration arrives it is replaced, and init turns a null
     * float_window into an empty list, so it is never null.
     */
    public ArrayList<FloatWindowDataBean> floatWindowDataBeans = new ArrayList<>();
    /**
     * Non-cancelable spinner created in init, so pay and orderChecked need init to have run first.
     */
    public BaseDialog2 loadDialog;
    public CommonDialog mandatoryRealNameDialog;
    public CommonDialog loginDialog;
    public ProtocolDialog protocolDialog;
    public PayDetailDialog payDetailsDialog;
    public HeartbeatDialog heartbeatDialog;
    public FloatWindow floatButton;
    public String payChannel = "";
    /**
     * Set by BrabeVel.loginRole and cleared by resetData.
     */
    public String roleId = "";
    /**
     * When true, switchAccountLogin reopens the login box after clearing the session.
     */
    public boolean isSwitchAccountLogin = true;
    /**
     * True from the start of an auto-login until loginOauthToken, or until resetData. While it is
     * true, login returns at once.
     */
    public boolean loginStatus = false;
    /**
     * Bound to the main looper, so the heartbeat and its dialog run on the UI thread whichever
     * thread posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each beat, so once posted it repeats every HEARTBEAT_INTERVAL until
     * removeCallbacks in loginOauthToken or resetData.
     */
    public final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            heartbeat();
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    private BrabeVelSDK() {
    }

    public static BrabeVelSDK getInstance() {
        return instance;
    }

    /**
     * Looks up the "common_dialog" style resource by name on the stored activity; every dialog
     * here uses it.
     */
    public int style() {
        return MappingDerUtil.getResource(activity, "style", "common_dialog");
    }

    /**
     * Builds a new dispatcher on each call, bound to whichever activity is current at that moment.
     */
    public SdkRequestDispatcher dispatcher() {
        return new SdkRequestDispatcher(activity);
    }

    /**
     * Sends the device log and the logged errors and loads the game configuration; then, on the SDK's
     * own channel, the protocol shows unless it was agreed before.
     */
    public void init(Activity activity, String gameId, String appKey) {
        if (this.activity != activity) {
            // what was built on an earlier activity is built again on this one
            loginDialog = null;
            floatButton = null;
            FloatWindowManager.instance = null;
        }
        this.activity = activity;
        UserInfo.gameId = gameId;
        // TokenStore is set up before anything here reads the stored token or the protocol status.
        TokenStore.init(activity);
        // Rebuilt on each init so the spinner belongs to the current activity.
        loadDialog = new BaseDialog2(activity, style());
        loadDialog.setContentView(new ProgressBar(activity));
        loadDialog.setCancelable(false);
        mandatoryRealNameDialog = new CommonDialog(activity, activity, style());
        // The three requests are sent without waiting for each other; only the configuration's
        // answer is handled below.
        dispatcher().loadDeviceLog("");
        dispatcher().uploadEventLog();
        dispatcher().loadGameConfiguration(new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                configBean = bean;
                popupConfigBean = bean.getPopup();
                floatWindowDataBeans = bean.getFloat_window() != null ? bean.getFloat_window() : new ArrayList<>();
                // Another channel tells the agreement itself (BrabeVelChannel.protocolStatus).
                if (YYSDK.getInstance().isBrabeVelSDK()) {
                    agreementDialog(false);
                }
            }

            @Override
            public void onFailure(int code, int requestCode, String message) {
                // After a failed load the configuration fields keep their earlier values, which
                // are null on a first init. No agreement is reported and no popups are checked.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void addListener(YYSDKListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the server's protocol; when show is false only while it is not yet agreed (else the
     * agreement is told at once).
     */
    public void agreementDialog(boolean show) {
        // With show false and the protocol already agreed, no dialog is built and the listener
        // hears true. With show true the dialog opens even if the protocol was agreed.
        if (!show && TokenStore.getProtocolStatus()) {
            agreementNotice();
            return;
        }
        protocolDialog = new ProtocolDialog(activity, activity, style());
        // A missing configuration or protocol text shows "" rather than null.
        protocolDialog.showProtocol(configBean != null && configBean.getProtocol() != null ? configBean.getProtocol() : "",
                new MethodPasserCallBack() {
                    @Override
                    public void onPass() {
                        // Acceptance is passed to BrabeVelChannel; refusal goes to the listener
                        // here as false.
                        BrabeVelChannel.getInstance().protocolStatus(true);
                    }

                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.AgreementCallBack(false);
                        }
                    }
                });
    }

    public void agreementNotice() {
        // Reads the stored status, so an agreement saved in an earlier session also counts.
        boolean status = TokenStore.getProtocolStatus();
        if (listener != null) {
            listener.AgreementCallBack(status);
        }
    }

    /**
     * Returns a Configuration constant: 1 for portrait, 2 for landscape, 0 for undefined.
     */
    public int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Returns the field itself, so a caller holding it before the configuration loads keeps the
     * old list.
     */
    public ArrayList<FloatWindowDataBean> getFloatWindowDataBeanArrayList() {
        return floatWindowDataBeans;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * With a stored token the auto-login dialog logs in with it, else the login box opens.
     */
    public void login(Activity activity, LoginCallBack loginCallBack) {
        // Both are stored before the early return, so even an ignored call changes where later
        // results go.
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        if (loginStatus) {
            return;
        }
        // An empty stored token, for example after resetData, opens the login box instead of the
        // auto-login.
        if (TokenStore.getToken().isEmpty()) {
            loginBox();
        } else {
            // The flag is set before the dialog shows, so a second login call while the dialog
            // runs returns at once.
            setLoginStatus(true);
            new AutoLoginDialog(activity, activity, style()).show();
        }
    }

    public void loginBox() {
        // Runs on the UI thread, so login may be called from any thread. The dialog is built once
        // and reused until init clears it for a new activity.
        activity.runOnUiThread(() -> {
            if (loginDialog == null) {
                loginDialog = new CommonDialog(activity, activity, style());
            }
            loginDialog.showDialog(CommonDialog.LOGIN, loginCallBack);
        });
    }

    /**
     * Keeps the logged-in user: token, account, uid, phone and real name, and the account in the
     * saved list.
     */
    public void modifyCacheInformation(UserDataBean userData) {
        // A null name is stored as "", so the account and user name are never null.
        String name = userData.getName() != null ? userData.getName() : "";
        TokenStore.setToken(userData.getAccess_token());
        TokenStore.setAccount(name);
        TokenStore.setUserName(name);
        UserInfo.uId = userData.getUid();
        UserInfo.Mobile = userData.getMobile() != null ? userData.getMobile() : "";
        UserInfo.isIdCard = userData.getIs_id_card();
        TokenStore.saveAccount(name, new AccountDataBean(name, userData.getUid(), userData.getAccess_token()));
    }

    /**
     * Hands the token to the game, starts the heartbeat and asks whether the real name must be
     * set now.
     */
    public void loginOauthToken(UserDataBean userData) {
        // Clears the auto-login flag first, so a later login call is not ignored.
        setLoginStatus(false);
        if (loginCallBack != null) {
            loginCallBack.login(userData.getAccess_token());
        }
        // Removing before posting keeps one heartbeat chain even when logins repeat. The first
        // beat comes one interval after login, not at once.
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL);
        // Only isIdCard 1 skips the check. Any other value, including the 0 that resetData sets,
        // asks the server.
        if (UserInfo.isIdCard != 1) {
            dispatcher().checkRealName(TokenStore.getToken(), "login", new QueryListener() {
                @Override
                public void onQueryResult(UserDataBean bean, String type) {
                    // A null answer, or any is_real_name other than 1, shows nothing.
                    if (bean != null && bean.getIs_real_name() == 1) {
                        mandatoryRealNameDialog.showDialog(0, "antiAddiction", () -> { });
                    }
                }

                @Override
                public void onFailure(int code, int requestCode, String message) {
                }
            });
        }
    }

    /**
     * What the login box does after a login; AutoLoginDialog does the same.
     */
    public void loginSucceeded(UserDataBean userData) {
        // The token is cached first because loginOauthToken's real-name check reads
        // TokenStore.getToken().
        modifyCacheInformation(userData);
        loginOauthToken(userData);
        showFloatWindows();
        // Runs only when the configuration loaded with an after_login list; the check gets no
        // level.
        if (popupConfigBean != null && popupConfigBean.getAfter_login() != null) {
            checkPopup("after_login", popupConfigBean.getAfter_login(), null);
        }
    }

    public void showFloatWindows() {
        // The button is built once per activity. Later calls only show it again if it was
        // dismissed.
        activity.runOnUiThread(() -> {
            if (floatButton == null) {
                floatButton = new FloatWindow(activity);
                View button = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "yy_float_button_layout"), null);
                button.setOnClickListener(v -> {
                    // Each tap reuses or creates the manager and refreshes its callback, items and
                    // uid before showing it.
                    FloatWindowManager manager = FloatWindowManager.getOrCreate(activity, loginCallBack);
                    manager.setLoginCallback(loginCallBack);
                    manager.updateItems(null);
                    manager.refreshUid();
                    manager.show();
                });
                floatButton.setContentView(button);
                floatButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                floatButton.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Not focusable, so the game's window keeps input focus while the button shows.
                floatButton.setFocusable(false);
            }
            if (!floatButton.isShowing()) {
                // Anchored to the decor view at the left edge, centred vertically, with no offset.
                floatButton.showAtLocation(activity.getWindow().getDecorView(), Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);
            }
        });
    }

    public void hideFloatWindows() {
        if (floatButton != null && floatButton.isShowing()) {
            floatButton.dismiss();
        }
    }

    /**
     * Ends the session: the heartbeat stops, the server hears the user went offline, the token and
     * the user's state are cleared.
     */
    public void resetData() {
        // The heartbeat is removed first. The offline report reads the token before it is set to
        // "" below.
        handler.removeCallbacks(heartbeatTask);
        dispatcher().reportEvent(TokenStore.getToken());
        TokenStore.setToken("");
        UserInfo.uId = "";
        UserInfo.Mobile = "";
        UserInfo.isIdCard = 0;
        payChannel = "";
        roleId = "";
        setLoginStatus(false);
    }

    /**
     * Logout: the same as the float window's log out item.
     */
    public void switchAccountLogin() {
        resetData();
        hideFloatWindows();
        // The box reopens before the game hears switchAccount. resetData has already cleared
        // loginStatus, so a new login call is not ignored.
        if (isSwitchAccountLogin) {
            loginBox();
        }
        if (loginCallBack != null) {
            loginCallBack.switchAccount();
        }
    }

    /**
     * One heartbeat; a non-zero answer (1027: real name needed) opens HeartbeatDialog.
     */
    public void heartbeat() {
        dispatcher().sendHeartbeat(TokenStore.getToken(), new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                // A missing answer or code 0 needs no action.
                if (bean == null || bean.getCode() == 0) {
                    return;
                }
                // Only one heartbeat dialog shows at a time. A new one is built only when none
                // exists or the last one is no longer showing.
                if (heartbeatDialog == null || !heartbeatDialog.isShowing()) {
                    heartbeatDialog = new HeartbeatDialog(activity, style(), bean);
                    heartbeatDialog.show();
                }
            }
        });
    }

    /**
     * Asks the server which of the given popups to show now (for "level" the level goes last).
     */
    public void checkPopup(String type, ArrayList<String> popupIds, String level) {
        // A copy, so that appending the level leaves the configuration's list unchanged. Example:
        // ids ["a","b"] with level "12" are sent as ["a","b","12"].
        ArrayList<String> ids = new ArrayList<>(popupIds);
        if (level != null) {
            ids.add(level);
        }
        dispatcher().fetchPopupConfig(type, ids, new ResponseListener() {
            @Override
            public void onGetResultBean(UserDataBean bean) {
                showPopup(bean);
            }
        });
    }

    public void levelPopup(int level) {
        if (popupConfigBean != null && popupConfigBean.getLevel() != null) {
            // The level is sent as text, for example 12 becomes "12".
            checkPopup("level", popupConfigBean.getLevel(), String.valueOf(level));
        }
    }

    public void showPopup(UserDataBean bean) {
        String type = bean.getPopup_type();
        // Only a null type shows nothing. Any unlisted type, "" included, falls to the default
        // PopupDialog.
        if (type == null) {
            return;
        }
        switch (type) {
            case "red_envelope":
                new RedEnvelopeDialog(activity, style()).showRedEnvelope(bean.getUrl());
                break;
            case "voucher":
                VoucherDialog.getInstance(activity, style()).showVoucher(bean.getUrl());
                break;
            case "voucher_pay":
                VoucherPayDialog.getInstance(activity, style()).showVoucher(bean.getUrl());
                break;
            case "confirm":
                new ConfirmDialog(activity, style()).showConfirm(bean.getContent(), bean.getUrl());
                break;
            default:
                new PopupDialog(activity, style()).showPopup(bean.getContent(), bean.getUrl());
                break;
        }
    }

    /**
     * Uploads the stored level logs.
     */
    public void batchLevel() {
        dispatcher().uploadLevelLog(1);
    }

    /**
     * Creates the order at the server and shows its details and pay types.
     */
    public void pay(String order, String price, String goodsId, String goodsName, String roleId, String roleName,
                    String serverId, String serverName, int roleLevel, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        // Stored so that orderChecked can also report a later check's result to the game.
        this.payStatusCallBack = payStatusCallBack;
        // The spinner covers the screen until the order answer arrives; both outcomes dismiss it.
        loadDialog.show();
        dispatcher().createOrder(TokenStore.getToken(), order, price, goodsId, goodsName, roleId, roleName,
                serverId, serverName, roleLevel, extendParams, new FormListener() {
                    @Override
                    public void onFormResult(UserDataBean dataBean) {
                        loadDialog.dismiss();
                        payDetailsDialog = new PayDetailDialog(activity, activity, style());
                        payDetailsDialog.showPayDetails(dataBean, payStatusCallBack);
                    }

                    @Override
                    public void onFailure(int code, int requestCode, String message) {
                        loadDialog.dismiss();
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        // The game's callback is called here without a null check, so pay needs a
                        // non-null one. A failed create reports payFailed directly, without
                        // querying the order.
                        payStatusCallBack.payFailed();
                    }
                });
    }

    /**
     * Asks the server (from its first domain) whether the cached order is paid. Paid: the dialogs
     * close and both the given callback and the game's hear paySuccessful, once: the cached number
     * is dropped; unpaid: payFailed goes to the given callback, or to the game's when none is given.
     */
    public void checkingOrder(PayStatusCallBack callBack) {
        // Uses the order id cached in TokenStore. A paid result sets it to "", so a later check
        // sends "" as the id.
        dispatcher().queryOrder(TokenStore.getToken(), TokenStore.getOrderId(), new FormListener() {
            @Override
            public void onFormResult(UserDataBean dataBean) {
                // Only status 1 counts as paid. Any other status, and any failed request, counts
                // as unpaid.
                orderChecked(dataBean.getStatus() == 1, callBack);
            }

            @Override
            public void onFailure(int code, int requestCode, String message) {
                orderChecked(false, callBack);
            }
        });
    }

    /**
     * Example: with callBack A and game callback B, a paid result calls A then B; if A is B it is
     * called once. An unpaid result tells only A, or B when A is null.
     */
    public void orderChecked(boolean paid, PayStatusCallBack callBack) {
        loadDialog.dismiss();
        if (paid) {
            // The paying flag and the cached order are cleared only on a paid result.
            PayState.Paying = false;
            TokenStore.cacheOrderId("");
            if (payDetailsDialog != null && payDetailsDialog.isShowing()) {
                payDetailsDialog.dismiss();
            }
            if (callBack != null) {
                callBack.paySuccessful();
            }
            if (payStatusCallBack != null && payStatusCallBack != callBack) {
                payStatusCallBack.paySuccessful();
            }
        } else if (callBack != null) {
            callBack.payFailed();
        } else if (payStatusCallBack != null) {
            payStatusCallBack.payFailed();
        }
    }

    /**
     * Asks the server for an ad order.
     */
    public void loadRewardVideoAdOrder(ADDataCallBack adDataCallBack) {
        // Creates a temporary order; BrabeVel then updates it with the ad's fields before the ad
        // is shown.
        dispatcher().createTempAdOrder(TokenStore.getToken(), new FormListener() {
            @Override
            public void onFormResult(UserDataBean dataBean) {
                adDataCallBack.onSuccess(dataBean);
            }

            @Override
            public void onFailure(int code, int requestCode, String message) {
                adDataCallBack.onError(message);
            }
        });
    }
}
