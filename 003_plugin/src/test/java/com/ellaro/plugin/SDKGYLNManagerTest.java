/*
 * Robolectric tests of the SDKGYLNManager calls a game makes (init, login, pay, logout, exit and
 * setRoleInfo) and of the proxy application reading the init URL from manifest metadata. Each runs
 * against the test server from GylnTest. login() chains init, an account on the server and a
 * username login through the dialog, and the later calls in a test reuse that session. heard
 * collects callback results as strings in arrival order, and tests wait on its size with await.
 */
package com.ellaro.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.application.SDKGYLNProxyApplication;
import com.ellaro.lib.cp.UserResult;
import com.ellaro.lib.listener.OnExitListener;
import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.lib.listener.PayCallback;
import com.ellaro.plugin.core.lib.constant.ApiConstant;
import com.ellaro.plugin.core.lib.login.GameLoginDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKGYLNManagerTest extends GylnTest {

    private final SDKGYLNManager sdk = SDKGYLNManager.getInstance();
    private final List<String> heard = new ArrayList<>();

    /** init, then login through the dialog; answers the UserResult heard. */
    private UserResult login() throws Exception {
        init();
        server.addAccount("bob", "pw2");
        UserResult[] result = {null};
        // The listener gets the UserResult once the dialog's login is accepted; shown() on the
        // next line flushes the main looper so the dialog is showing.
        sdk.login(r -> result[0] = r);
        loginByName(shown(), "bob", "pw2");
        await(() -> result[0] != null);
        return result[0];
    }

    private void pay(Map<String, ?> order) throws Exception {
        // Cleared so that heard.get(0) is this payment's answer, and await stops at its first
        // callback.
        heard.clear();
        sdk.pay(order, new PayCallback() {
            public void onSuccess(Bundle data) { heard.add("paid " + data.getString("cpOrderId")); }
            public void onFailure(int code, String msg) { heard.add(code + " " + msg); }
        });
        await(() -> heard.size() == 1);
    }

    @Test
    public void initReachesInitApiOrFails() throws Exception {
        init();
        // a relaunched game inits again and gets the same URLs
        init();
        // Each API URL is its path appended to server.url().
        assertEquals(server.url() + "api/user/checkPassword", ApiConstant.GYLN_checkPassword);
        assertEquals(server.url() + "api/user/login", ApiConstant.GYLN_USER_LOGIN);
        assertEquals(server.url() + "pay/user/queryOrder", ApiConstant.GYLN_PAY_QUERYORDER);
        assertEquals(server.url() + "service", ApiConstant.KF_URL);

        // A path the server does not serve must give onFail with a non-empty message, not
        // onSuccess.
        ApiConstant.GYLN_APP_INIT = server.url() + "missing";
        sdk.initSDK(activity, new OnInitListener() {
            public void onSuccess() { heard.add("ok"); }
            public void onFail(String msg) { heard.add(msg); }
        });
        await(() -> heard.size() == 1);
        assertFalse(heard.get(0).equals("ok") || heard.get(0).isEmpty());
    }

    @Test
    public void loginAnswersUserOrCancel() throws Exception {
        UserResult result = login();
        // Code 1 means logged in, with an auth value present.
        assertEquals(1, result.getResultCode());
        assertNotNull(result.getAuth());
        Dialog dialog = shown();
        assertTrue(dialog instanceof GameLoginDialog);
        // Dialog wraps its context in a theme wrapper, so the activity is found as the wrapper's
        // base context.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());

        UserResult[] cancelled = {null};
        sdk.login(r -> cancelled[0] = r);
        // Cancelling the dialog answers -1 with 登录已取消.
        shown().cancel();
        await(() -> cancelled[0] != null);
        assertEquals(-1, cancelled[0].getResultCode());
        assertEquals("登录已取消", cancelled[0].getResultMsg());
    }

    @Test
    public void payIsUnpaidUntilTheServerMarksItPaid() throws Exception {
        login();
        Map<String, Object> order = new HashMap<>();
        order.put("cpOrderId", "cp-1");
        order.put("money", 600.0);
        pay(order);
        // An order not yet marked paid on the server fails with code 2; after markPaid the same
        // cpOrderId succeeds and the Bundle carries it back.
        assertEquals("2 订单未支付", heard.get(0));

        server.markPaid("cp-1");
        pay(order);
        assertEquals("paid cp-1", heard.get(0));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login();
        sdk.setOnLogoutListener(r -> heard.add("logout " + r.getCode()));
        sdk.logout();
        await(() -> heard.size() == 1);
        sdk.logout();
        await(() -> heard.size() == 2);
        // The first logout answers code 1 and a second one, with no session left, -1; a later pay
        // fails with -1 未登录.
        assertEquals("[logout 1, logout -1]", heard.toString());

        pay(Map.of("cpOrderId", "cp-2"));
        assertEquals("-1 未登录", heard.get(0));
    }

    @Test
    public void exitAsksThePlayer() throws Exception {
        init();
        OnExitListener listener = new OnExitListener() {
            public void onSuccess() { heard.add("exit"); }
            public void onFail(String msg) { heard.add(msg); }
        };
        // Each exit shows an AlertDialog: the positive button confirms with onSuccess, the
        // negative answers onFail with 取消退出.
        sdk.exit(listener);
        ((AlertDialog) shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sdk.exit(listener);
        ((AlertDialog) shown()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> heard.size() == 2);
        assertEquals("[exit, 取消退出]", heard.toString());
    }

    @Test
    public void setRoleInfoReachesTheServer() throws Exception {
        login();
        HashMap<String, String> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_level", "12");
        sdk.setRoleInfo(role);
        // setRoleInfo sends the map from a background thread, so the test waits until the server
        // has recorded one role.
        await(() -> server.roles().size() == 1);
        assertEquals("12", server.roles().get(0).get("role_level"));
    }

    @Test
    public void applicationCallsReadTheInitUrl() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString(SDKGYLNManager.META_APP_INIT, server.url() + "fromManifest");
        // Sets META_APP_INIT in the app's manifest metadata through Robolectric's package manager
        // shadow, where the proxy application reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        SDKGYLNProxyApplication proxy = new SDKGYLNProxyApplication(app);
        // attachBaseContext comes before onCreate, in the order Android uses for an Application.
        proxy.attachBaseContext(app.getBaseContext());
        proxy.onCreate();
        assertEquals(server.url() + "fromManifest", ApiConstant.GYLN_APP_INIT);
    }
}
