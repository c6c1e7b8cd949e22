/*
 * Exercises the SDK's plugin dispatch and reporting against two servers: SdkServer for the SDK's
 * own API and GylnServer for the GuangYing channel. YYSDK forwards lifecycle and game events to
 * channel and ad plugins. The tests install plugins by adding them to the facades' private lists
 * through reflection, and read their calls back from the shared StatisticsStandIn.calls list. Role
 * reports, logs, orders and ad rewards are checked through the requests each server records and
 * the script calls PlatformInterfaceManager keeps. start points the settings at both servers and
 * clears the shared lists. stop empties the channel list so a plugin added in one test does not
 * reach the next.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameStartTest.await;
import static com.obvifen.x3dgame.GameStartTest.latest;
import static com.obvifen.x3dgame.GameStartTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brabevel.FormListener;
import com.brabevel.LogFiles;
import com.brabevel.ProtocolDialog;
import com.brabevel.TokenStore;
import com.brabevel.other.sdk.GuangYingSDK;
import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.routers.AdNetworkStandIn;
import com.brabevel.sdk.routers.StatisticsStandIn;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.BrabeVelSDK;
import com.ellaro.plugin.R;
import com.ellaro.plugin.core.lib.login.GameLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.gyln.GylnServer;
import stubs.sdkserver.SdkServer;

/** Plugins, the GuangYing channel, role reports and logs, the reward video ad. */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    /**
     * ROLE leaves the role_level value open. Callers append the level and close it: ROLE + "1\"}"
     * gives role_level "1".
     */
    static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"server_id\":\"s1\",\"server_name\":\"One\",\"role_level\":\"";
    /**
     * AD completes ROLE with level 1 and adds the order fields a reward video ad needs.
     */
    static final String AD = ROLE + "1\",\"cp_order_id\":\"c1\",\"goods_id\":\"g1\",\"goods_name\":\"Gold\",\"extend_params\":\"x\"}";
    /**
     * calls, script and results are shared static lists that outlive each test. start clears the
     * first two. results is never cleared, so tests measure from its size instead.
     */
    private final List<String> calls = StatisticsStandIn.calls;
    private final List<String> script = PlatformInterfaceManager.Instance().getScriptCalls();
    private final List<String> results = PlatformHelper.getLoginResults();
    private SdkServer server;
    private GylnServer gyln;
    private PlatformSdk game;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = new SdkServer();
        gyln = new GylnServer();
        settings().putString("urls", server.url());
        settings().putString("GYLN_APP_INIT", gyln.url() + "appInit");
        RuntimeEnvironment.getApplication().onCreate(); // reads the settings again
        GameStartTest.online();
        calls.clear();
        script.clear();
        BrabeVelSDK.getInstance().loginStatus = false; // it outlives earlier tests
    }

    @After
    public void stop() throws Exception {
        // Only channels are emptied here. Tests that change the ads list restore it themselves.
        plugins(YYChannels.getInstance(), "channels").clear();
        server.stop();
        gyln.stop();
    }

    @SuppressWarnings("unchecked")
    static List<Object> plugins(Object facade, String name) throws Exception {
        Field field = facade.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (List<Object>) field.get(facade);
    }

    private void launch() {
        activity = Robolectric.buildActivity(ObvifenMainActivity.class).setup().get();
        game = (PlatformSdk) PlatformHelper.getSdk();
    }

    /** The game starts; the player agrees and takes a quick account. */
    private void loginQuick() throws Exception {
        activity = GameStartTest.quickLogin();
        game = (PlatformSdk) PlatformHelper.getSdk();
    }

    private String text(String path, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            // Only the first record at the path is read. Values are joined by spaces, as in "r1 s1
            // 2".
            values.add(server.records(path).get(0).getAsJsonObject().get(key).getAsString());
        }
        return String.join(" ", values);
    }

    @Test
    public void yysdkPassesEachCallToThePluginsOfItsType() throws Exception {
        YYSDK yy = YYSDK.getInstance();
        // Each override records its call. In the expected list for onStart, the channel comes
        // first, a plain "onStart" entry follows and the added ad comes last.
        yy.addYyChannels(new GuangYingSDK() {
            @Override public void onStart(Activity a) { calls.add("channel start"); }
            @Override public void onNewIntent(Intent i) { calls.add("intent"); }
            @Override public void onSaveInstanceState(Bundle b) { calls.add("save"); }
            @Override public void onRestoreInstanceState(Bundle b) { calls.add("restore"); }
            @Override public void onConfigurationChanged(Configuration c) { calls.add("config"); }
            @Override public void onActivityResult(int r, int c, Intent i) { calls.add("result " + r); }
            @Override public void onRequestPermissionsResult(int r, String[] p, int[] g) { calls.add("permissions " + r); }
        });
        List<Object> ads = plugins(YYADs.getInstance(), "ads");
        ads.add(new AdNetworkStandIn() {
            @Override public void onStart(Activity a) { calls.add("ad start"); }
        });
        // finally removes the added ad even when a call or assertion fails, since stop does not
        // clear the ads list.
        try {
            // Nulls suffice because the test checks only dispatch and order, and none of the
            // overrides reads its arguments.
            yy.onStart(null);
            yy.onNewIntent(null);
            yy.onSaveInstanceState(null);
            yy.onRestoreInstanceState(null);
            yy.onConfigurationChanged(null);
            yy.onActivityResult(1, 0, null);
            yy.onRequestPermissionsResult(2, null, null);
            yy.registered("phone");
            yy.pay("Gold", "g1", "alipay", true, 6);
            yy.creatingRole("Hero");
            yy.levelLog(2);
            yy.action("open", null);
            yy.exitGame();
        } finally {
            ads.remove(ads.size() - 1);
        }
        assertEquals(List.of("channel start", "onStart", "ad start", "intent", "save", "restore", "config", "result 1",
                "permissions 2", "registered phone", "pay g1", "creatingRole Hero", "levelLog 2", "action open", "exitGame"), calls);
    }

    @Test
    public void guangYingLogsInPaysReportsRolesSwitchesAndExits() throws Exception {
        YYSDK.getInstance().addYyChannels(new GuangYingSDK());
        gyln.addAccount("gy", "pw");
        // The login results and the logout count build up across tests, so baselines are taken
        // first.
        int before = results.size();
        int logouts = PlatformHelper.getLogoutCount();
        launch();
        game._QdopenLogin();
        await(() -> latest() instanceof GameLoginDialog);
        Dialog login = latest();
        // Switches the channel's login dialog to account-and-password login before filling it.
        login.findViewById(R.id.gyln_username_login).performClick();
        ((TextView) login.findViewById(R.id.gyln_et_account)).setText("gy");
        ((TextView) login.findViewById(R.id.gyln_et_password)).setText("pw");
        login.findViewById(R.id.gyln_btn_login).performClick();
        await(() -> results.size() == before + 1);
        // Only the channel's login dialog was ever shown.
        assertEquals(List.of(login), ShadowDialog.getShownDialogs()); // no protocol of the SDK's own
        assertEquals("1||||[token, " + TokenStore.getToken() + "]", results.get(before));

        game._QdopenPay(7, 1, 6, 0, 1, 1, "", "", "One", "Gold", 1f, "Hero", "order-1", "", "Gold", "1");
        game._QdSendStatistic("Level_Change_Action", ROLE + "1\"}");
        game._QdSendStatistic("Action_Select_Server", ROLE + "1\"}");
        game._QdSendStatistic("Level_Change_Action", ROLE + "2\"}");
        // Waits for one order and three role reports: the server selection and both level changes.
        await(() -> gyln.orders().size() == 1 && gyln.roles().size() == 3);
        // The 6 passed to _QdopenPay reaches the channel as "600.0".
        assertEquals("600.0", gyln.orders().get(0).get("money"));
        List<String> roles = new ArrayList<>();
        gyln.roles().forEach(r -> roles.add(r.get("role_action") + r.get("role_level")));
        // Reports are sent asynchronously and may arrive in any order, so each action-plus-level
        // string is sorted before comparing.
        roles.sort(null);
        assertEquals(List.of("11", "21", "32"), roles);

        game._Qdlogout("");
        await(() -> PlatformHelper.getLogoutCount() == logouts + 1);
        // The exit callback throws, so its running can only show up as an exception.
        YYSDK.getInstance().exitGame(() -> { throw new IllegalStateException("exit"); });
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the exit dialog, which queues the callback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The callback runs on a later looper turn, and its exception surfaces from idle.
        assertThrows(IllegalStateException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void brabeVelChannelServesPlugins() throws Exception {
        loginQuick();
        BrabeVelChannel channel = BrabeVelChannel.getInstance();
        // The channel's message data carries the same access token it returns.
        assertEquals(channel.getToken(), channel.getMsgData().get("access_token"));
        channel.agreement();
        assertTrue(latest() instanceof ProtocolDialog);
    }

    @Test
    public void roleReportsAndLogsReachTheServer() throws Exception {
        loginQuick();
        String token = TokenStore.getToken();
        game._QdSendStatistic("Action_Select_Server", ROLE + "1\"}");
        game._QdSendStatistic("Level_Change_Action", ROLE + "1\"}");
        game._QdSendStatistic("Level_Change_Action", ROLE + "2\"}");
        BrabeVelSDK.getInstance().batchLevel(); // as the float window's welfare item does
        // Waits until all four endpoints have exactly one record each before reading any of them.
        await(() -> server.records("log/login-role-log").size() == 1 && server.records("game/report").size() == 1
                && server.records("log/level-log").size() == 1 && server.records("log/level-log-batch").size() == 1);
        assertEquals("r1 Hero s1 One 1 0", text("log/login-role-log", "role_id", "role_name", "server_id",
                "server_name", "level", "start_server_time"));
        assertEquals("r1 s1 2", text("log/level-log", "role_id", "server_id", "level"));
        String batch = server.records("log/level-log-batch").get(0).toString();
        assertTrue(batch.contains("\"access_token\":\"" + token) && batch.contains("\"level\":2"));
        // Once the batch is sent, the local level log file is left without records.
        await(() -> LogFiles.read(activity, "BRABEVEL_Level_LOG.log").getRecords().isEmpty());

        game._Qdlogout("");
        await(() -> server.records("user/offline").size() == 1);
        assertEquals(token, text("user/offline", "access_token"));

        // an error goes into the event log, sent at the next start
        BrabeVelSDK.getInstance().dispatcher().createTempAdOrder("no-such-token", new FormListener() { });
        await(() -> LogFiles.read(activity, "BRABEVEL_EVENT_LOG.log").getRecords().size() == 1);
        // Launching the activity again uploads the stored event log to error/log.
        launch();
        await(() -> server.records("error/log").size() == 1);
        assertTrue(server.records("error/log").get(0).toString().contains("1101"));
    }

    @Test
    public void badLevelOrMissingKeySendsNothing() throws Exception {
        loginQuick();
        calls.clear();
        // The level "x" is not a number, the second call has only role_id, and the ad call lacks
        // the order fields AD adds.
        game._QdSendStatistic("Level_Change_Action", ROLE + "x\"}");
        game._QdSendStatistic("Action_Select_Server", "{\"role_id\":\"r1\"}");
        game._QdSendStatistic("show_Ad_Reward_Video", ROLE + "1\"}");
        // Nothing should arrive, so there is no condition to await. Sleeping and then idling gives
        // the background work time before its absence is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.records("log/login-role-log").isEmpty() && server.records("log/level-log").isEmpty());
        assertTrue(calls.isEmpty());
        // The bad ad request is still answered to the script, with 3.
        assertEquals(List.of("ShowBrabeVelAdCallBack:3"), script);
    }

    @Test
    public void rewardVideoAdOrdersRewardsAndTellsTheScript() throws Exception {
        loginQuick();
        game._QdSendStatistic("show_Ad_Reward_Video", AD);
        await(() -> script.contains("ShowBrabeVelAdCallBack:1") && server.records("ad-pay/sdk-notify").size() == 1);
        assertEquals("c1 g1 Gold r1 s1 x", text("ad-pay/create-order", "cp_order_id", "goods_id", "goods_name",
                "role_id", "server_id", "extend_params"));
        // Both values are joined to compare them in one assertion.
        assertEquals("YOUR_GAME_ID YOUR_APP_KEY", text("ad-pay/order-update-appid", "appid") + " " + text("ad-pay/sdk-notify", "data"));
    }

    @Test
    public void rewardVideoAdWithoutAnAdOrAnOrderTellsThree() throws Exception {
        loginQuick();
        List<Object> ads = plugins(YYADs.getInstance(), "ads");
        // A copy is kept so the facade's own ads can be restored after the first call.
        List<Object> kept = new ArrayList<>(ads);
        ads.clear();
        game._QdSendStatistic("show_Ad_Reward_Video", AD);
        await(() -> script.size() == 1);
        // Ads are restored before the second call, so its failure comes from the order alone.
        ads.addAll(kept);
        // An unknown token makes the reward order fail.
        TokenStore.setToken("no-such-token");
        game._QdSendStatistic("show_Ad_Reward_Video", AD);
        await(() -> script.size() == 2);
        assertEquals(List.of("ShowBrabeVelAdCallBack:3", "ShowBrabeVelAdCallBack:3"), script);
    }
}
