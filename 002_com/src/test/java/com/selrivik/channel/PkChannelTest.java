/*
 * Drives the channel classes the way the PK host does, against a local GYLN server. startHost puts
 * the server's app-init URL into the manifest meta-data before the channel's Application runs, so
 * SDKGYLNManager.onCreate picks it up. Each job is started, then await idles the main looper until
 * PKGameSDK records a state. Init must come before login, and login before pay, submit or logout,
 * because later requests carry the logged-in session.
 */
package com.selrivik.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.plugin.R;
import com.ellaro.plugin.core.lib.constant.ApiConstant;
import com.selrivik.pksuper.protocol.request.PKReportRoleInfo;
import com.selrivik.pksuper.protocol.response.PkCreateOrder;
import com.selrivik.pksuper.protocol.sdk.IPKGameActivityListener;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.gyln.GylnServer;

/** The channel's jobs as the PK host runs them, against the GYLN stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PkChannelTest {
    /**
     * One shared PKGameSDK; reset clears its states so each await waits for a fresh answer.
     */
    static final PKGameSDK pk = PKGameSDK.getInstance();
    GylnServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new GylnServer();
        // Without this reset, a state left by an earlier test would end await at once.
        pk.reset();
        activity = startHost(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The host's start: settings point at the stand-in, the channel's Application calls, the game activity. */
    static Activity startHost(GylnServer server) {
        Application app = RuntimeEnvironment.getApplication();
        // Must be written before onCreate below, which reads the meta-data once; each setUp
        // therefore also restores a URL a test changed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(SDKGYLNManager.META_APP_INIT, server.url() + "appInit");
        PkApplication pkApplication = new PkApplication(app);
        pkApplication.onAttachBaseContext(app.getBaseContext(), app);
        pkApplication.onCreate(app);
        pkApplication.onConfigurationChanged(app.getResources().getConfiguration(), app);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until done holds (answers come from another thread), 30 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeps 10 ms, then runs what the other thread posted to the main looper, since answers
        // arrive there.
        for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Turns a 30 s timeout into a failed test instead of a silent pass.
        assertTrue(done.getAsBoolean());
    }

    static Dialog shown() {
        // Dialog show calls are posted, so the looper must run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void init(Activity activity) throws InterruptedException {
        new PkInit(activity).onInit();
        await(() -> pk.getInitState() != null);
    }

    /** The host's login, the player signing in on the dialog's username page. */
    static String login(GylnServer server, Activity activity) throws InterruptedException {
        String userId = server.addAccount("player", "secret");
        new PkLogin(activity).onLogin();
        Dialog dialog = shown();
        // Switches to the username page, fills in the account just added, and submits.
        dialog.findViewById(R.id.gyln_username_login).performClick();
        ((TextView) dialog.findViewById(R.id.gyln_et_account)).setText("player");
        ((TextView) dialog.findViewById(R.id.gyln_et_password)).setText("secret");
        dialog.findViewById(R.id.gyln_btn_login).performClick();
        await(() -> pk.getLoginState() != null);
        return userId;
    }

    @Test
    public void applicationSetsUpSdkAndPassesActivityEvents() throws Exception {
        assertEquals(server.url() + "appInit", ApiConstant.GYLN_APP_INIT);
        IPKGameActivityListener listener = pk.getActivityListener();
        init(activity);
        listener.onBackPressed(activity);
        ((AlertDialog) shown()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shown();
        assertFalse(activity.isFinishing());
        listener.onBackPressed(activity);
        ((AlertDialog) shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown();
        assertTrue(activity.isFinishing());

        login(server, activity);
        listener.onGameLogout();
        await(() -> pk.getLogoutState() != null);
        assertTrue(pk.getLogoutState());
        pk.reset();
        // The first logout cleared the SDK's user id and token, so this request carries empty
        // fields.
        listener.onGameLogout(); // no session left: the stand-in refuses
        await(() -> pk.getLogoutState() != null);
        assertFalse(pk.getLogoutState());
    }

    @Test
    public void initReportsSuccessOrFailure() throws Exception {
        init(activity);
        assertTrue(pk.getInitState());
        assertEquals("初始化成功", pk.getInitMsg());
        pk.reset();
        // The path is unknown to the server, so init must fail.
        ApiConstant.GYLN_APP_INIT = server.url() + "missing";
        init(activity);
        assertFalse(pk.getInitState());
        assertEquals("初始化失败", pk.getInitMsg());
    }

    @Test
    public void loginHandsTheUserToPkOrFails() throws Exception {
        init(activity);
        String userId = login(server, activity);
        assertTrue(pk.getLoginState());
        assertSame(activity, pk.getLoginActivity());
        assertEquals(userId, pk.getLoginInfo().getChannel_user_id());
        assertFalse(pk.getLoginInfo().getAccess_token().isEmpty());

        pk.reset();
        new PkLogin(activity).onLogin();
        // Closing the dialog fires its cancel listener, which answers the login with -1.
        shown().cancel();
        await(() -> pk.getLoginState() != null);
        assertFalse(pk.getLoginState());
    }

    @Test
    public void payIsUnpaidUntilTestCodeMarksItPaid() throws Exception {
        init(activity);
        login(server, activity);
        PkCreateOrder order = new PkCreateOrder("cp-7", "gem60", "60 Gems", 6);
        new PkPay(activity).onPay(order);
        await(() -> pk.getPayState() != null);
        // The order exists but the server has not marked it paid, so the query fails.
        assertFalse(pk.getPayState());

        assertTrue(server.markPaid("cp-7"));
        pk.reset();
        new PkPay(activity).onPay(order);
        await(() -> pk.getPayState() != null);
        assertTrue(pk.getPayState());
    }

    @Test
    public void submitSendsTheMappedRole() throws Exception {
        init(activity);
        login(server, activity);
        new PkSubmit(activity).onSubmit(new PKReportRoleInfo("z1", "Zone 1", "r9", "Bob", "12"));
        await(() -> server.roles().size() == 1);
        Map<String, String> role = server.roles().get(0);
        // Besides the five given fields, the role carries combat_number 0 and role_action 3.
        assertEquals("z1|Zone 1|r9|Bob|12|0|3", String.join("|", role.get("server_id"), role.get("server_name"),
                role.get("role_id"), role.get("role_name"), role.get("role_level"), role.get("combat_number"), role.get("role_action")));
    }
}
