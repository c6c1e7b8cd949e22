/*
 * Runs one whole session as a walk-through and prints each step. It builds ObvifenMainActivity
 * against a local SdkServer, accepts the protocol and takes a quick account. It then sends role
 * statistics, opens a pay and logs out. Each step waits through await for the asynchronous answer
 * to the step before, so a stalled step fails after 30 seconds.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameStartTest.await;
import static com.obvifen.x3dgame.GameStartTest.latest;

import com.brabevel.CommonDialog;
import com.brabevel.PayDetailDialog;
import com.brabevel.ProtocolDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.sdkserver.SdkServer;

/**
 * Starts the game: mvn test -pl 001_com -am -Dtest=GameStartExample
 * The SDK server stand-in runs on 127.0.0.1; ObvifenMainActivity runs on the X3D engine stand-in,
 * and this class does the engine's and the player's part.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {

    @Test
    public void playTheGame() throws Exception {
        SdkServer server = new SdkServer();
        GameStartTest.settings().putString("urls", server.url());
        GameStartTest.online();
        ObvifenMainActivity activity = Robolectric.buildActivity(ObvifenMainActivity.class).setup().get();
        // The SDK behind PlatformHelper is cast to PlatformSdk so that its _Qd entry points can be
        // called directly, as the engine would.
        PlatformSdk sdk = (PlatformSdk) PlatformHelper.getSdk();
        await(() -> latest() instanceof ProtocolDialog);
        System.out.println("Protocol shown; the engine asks for a login, the player agrees");
        // The login request is made while the protocol is showing; the login box only appears
        // after the player agrees.
        sdk._QdopenLogin();
        latest().findViewById(MappingDerUtil.getResource(activity, "id", "btn_protocol_agree")).performClick();
        await(() -> latest() instanceof CommonDialog && latest().isShowing());
        System.out.println("Login box shown; the player asks for a quick account");
        latest().findViewById(MappingDerUtil.getResource(activity, "id", "tv_account_quick")).performClick();
        await(() -> !PlatformHelper.getLoginResults().isEmpty());
        System.out.println("Game told: loginResult " + PlatformHelper.getLoginResults());

        // The shared role fields are left open, so each call appends its own closing fields,
        // either a level or the ad order details.
        String role = "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"server_id\":\"s1\",\"server_name\":\"One\",";
        sdk._QdSendStatistic("Action_Select_Server", role + "\"role_level\":\"1\"}");
        sdk._QdSendStatistic("Level_Change_Action", role + "\"role_level\":\"1\"}");
        sdk._QdSendStatistic("Level_Change_Action", role + "\"role_level\":\"2\"}");
        sdk._QdSendStatistic("show_Ad_Reward_Video", role + "\"cp_order_id\":\"c1\",\"goods_id\":\"g1\","
                + "\"goods_name\":\"Gold\",\"extend_params\":\"\"}");
        sdk._QdopenPay(7, 1, 6, 0, 1, 1, "", "", "One", "Gold", 1f, "Hero", "order-1", "", "Gold", "1");
        await(() -> latest() instanceof PayDetailDialog);
        System.out.println("Pay shows: " + latest().getClass().getSimpleName());
        // Waits until PlatformInterfaceManager has recorded at least one script call sent toward
        // the engine during the run.
        await(() -> !PlatformInterfaceManager.Instance().getScriptCalls().isEmpty());
        System.out.println("Script calls: " + PlatformInterfaceManager.Instance().getScriptCalls());
        sdk._Qdlogout("");
        // The logout is reported to the game asynchronously, so the count is polled rather than
        // read at once.
        await(() -> PlatformHelper.getLogoutCount() == 1);
        System.out.println("Game told: logout");
        server.stop();
    }
}
