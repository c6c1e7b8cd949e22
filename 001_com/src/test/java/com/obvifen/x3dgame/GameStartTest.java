/*
 * Holds the start-up tests and the shared helpers that the other test classes import statically.
 * settings() edits the manifest meta-data that the SDK reads, and online()/offline() set what the
 * connectivity shadow reports. await() polls the main looper while worker threads answer, and
 * quickLogin() performs the standard start, agree and quick-account sequence. Each test gets a
 * fresh SdkServer whose address is written into "urls" before any activity is built.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import com.brabevel.CommonDialog;
import com.brabevel.ProtocolDialog;
import com.brabevel.TokenStore;
import com.brabevel.sdk.routers.StatisticsStandIn;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.MappingDerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    private SdkServer server;

    @Before
    public void startServer() throws Exception {
        server = new SdkServer();
        settings().putString("urls", server.url());
        online();
    }

    @After
    public void stopServer() {
        // Clears the flag that obbOnWithFileMissingOpensObbDialog sets, so later starts in this
        // class do not see it.
        settings().remove("x3d_open_obb");
        server.stop();
    }

    /** The manifest's meta-data that the SDK and the engine read. */
    public static Bundle settings() {
        Application app = RuntimeEnvironment.getApplication();
        // The mutable package info is the one the package manager hands out, so values put in this
        // bundle are seen when the app reads its meta-data.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** A validated network, which the SDK asks for before each request. */
    public static void online() {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Both INTERNET and VALIDATED are added because the SDK checks for a validated network
        // before each request.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        network(caps);
    }

    /** No network at all. */
    public static void offline() {
        network(null);
    }

    private static void network(NetworkCapabilities caps) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Passing null for the capabilities makes the active network report none, which offline()
        // uses.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
    }

    /** The address of a port that nothing listens on. */
    public static String closedUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds (answers come from other threads), 30 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30,000,000,000 ns, which is 30 s; each turn runs pending main-looper
        // tasks, then sleeps 10 ms so that worker threads can deliver answers.
        for (long end = System.nanoTime() + 30_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the deadline passes first, this assertion fails the test instead of letting it
        // continue on a false condition.
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the dialog's view of this id name and runs what the click posted. */
    static void click(Dialog dialog, String id) {
        dialog.findViewById(MappingDerUtil.getResource(dialog.getContext(), "id", id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game starts; the player agrees to the protocol and takes a quick account. */
    static Activity quickLogin() throws InterruptedException {
        // PlatformHelper's list spans tests, so the count taken before starting lets the wait
        // below detect only this login.
        int logins = PlatformHelper.getLoginResults().size();
        Activity activity = Robolectric.buildActivity(ObvifenMainActivity.class).setup().get();
        await(() -> latest() instanceof ProtocolDialog);
        PlatformHelper.getSdk()._QdopenLogin();
        click(latest(), "btn_protocol_agree");
        // Agreeing to the protocol after the login request shows the login box.
        await(() -> latest() instanceof CommonDialog && latest().isShowing());
        click(latest(), "tv_account_quick");
        await(() -> PlatformHelper.getLoginResults().size() > logins);
        return activity;
    }

    static Dialog latest() {
        // ShadowDialog tracks the most recent dialog, which the helpers treat as the one on top.
        return ShadowDialog.getLatestDialog();
    }

    private ProtocolDialog start() throws InterruptedException {
        Robolectric.buildActivity(ObvifenMainActivity.class).setup();
        await(() -> latest() instanceof ProtocolDialog);
        return (ProtocolDialog) latest();
    }

    @Test
    public void startFillsFieldsLoadsConfigAndLogsInOnAgreement() throws Exception {
        // Debug is switched off first, so the later check shows that start-up turned it on from
        // the settings.
        LogUtil.setDebug(false);
        ProtocolDialog protocol = start();
        Map<String, Object> data = XDataBean.getInstance().getHashMap();
        assertEquals("YOUR_GAME_ID", data.get("game_id"));
        assertEquals("2.0.0", data.get("gv"));
        assertEquals("1001", data.get("vest_id"));
        assertEquals(server.url(), Urls.getInstance().getUrl());
        assertTrue(LogUtil.getDebug());
        // Start-up sends one device log to the server.
        await(() -> server.records("log/device-log").size() == 1);
        ((PlatformSdk) PlatformHelper.getSdk())._QdopenLogin();
        // A login request while the protocol is unanswered leaves the protocol dialog on top.
        assertTrue(latest() == protocol);
        click(protocol, "btn_protocol_agree");
        assertTrue(TokenStore.getProtocolStatus());
        assertTrue(latest() instanceof CommonDialog && latest().isShowing());
    }

    @Test
    public void disagreeingStartsNoLogin() throws Exception {
        ProtocolDialog protocol = start();
        ((PlatformSdk) PlatformHelper.getSdk())._QdopenLogin();
        click(protocol, "btn_protocol_disagree");
        assertFalse(TokenStore.getProtocolStatus());
        assertTrue(latest() == protocol);
    }

    @Test
    public void obbOnWithFileMissingOpensObbDialog() {
        settings().putBoolean("x3d_open_obb", true);
        Robolectric.buildActivity(ObvifenMainActivity.class).setup();
        AlertDialog obb = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(obb.isShowing());
        assertEquals("请下载游戏扩展包", shadowOf(obb).getMessage());
    }

    @Test
    public void lifecycleReachesThePlugins() throws Exception {
        // StatisticsStandIn.calls is static, so it is cleared to drop entries left by other tests.
        StatisticsStandIn.calls.clear();
        start();
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        sdk._QdonPause();
        sdk._QdonStop();
        sdk._QdonRestart();
        sdk._QdonStart();
        sdk._QdonResume();
        sdk._QdonNewIntent(new Intent());
        sdk._QdonActivityResult(1, 0, null);
        sdk._QdonDestory();
        // onCreate, the first onStart and the first onResume come from the activity setup in
        // start(); the direct calls add the rest, and onNewIntent and onActivityResult add no
        // entries.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onReStart", "onStart",
                "onResume", "onDestroy"), StatisticsStandIn.calls);
    }

    @Test
    public void aDeadFirstDomainIsLeftForTheNextOne() throws Exception {
        // The first address has nothing listening, so the SDK must fall back to the second.
        settings().putString("urls", closedUrl() + "," + server.url());
        // the singleton outlives earlier tests
        Urls.getInstance().switchDomainTimes = 0;
        quickLogin();
        // Exactly one switch is expected, from the closed address to the live server, and the
        // device log then reaches that server once.
        assertEquals(1, Urls.getInstance().switchDomainTimes);
        assertEquals(1, server.records("log/device-log").size());
    }

    @Test
    public void aStartWithoutNetworkSaysSo() {
        offline();
        Robolectric.buildActivity(ObvifenMainActivity.class).setup();
        // With no network, start-up shows a toast asking the player to check the network
        // permission.
        assertEquals("请确认网络权限是否打开，授权后重新打开应用", ShadowToast.getTextOfLatestToast());
    }
}
