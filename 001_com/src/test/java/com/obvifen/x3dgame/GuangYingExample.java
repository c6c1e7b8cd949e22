/*
 * Runs a game on the GuangYing channel against two local servers: SdkServer for the SDK and
 * GylnServer for the channel, which is given one account. The meta-data is set first, and the
 * application's onCreate runs again so that start-up sees the channel's init address. Then the
 * channel is registered and BrabeVel is initialised; after that the player logs in through the
 * channel's dialog, pays, reports roles and switches account. The told list collects every game
 * callback, and the awaits count its entries.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameStartTest.await;
import static com.obvifen.x3dgame.GameStartTest.latest;
import static com.obvifen.x3dgame.GameStartTest.settings;

import android.app.Activity;
import android.widget.TextView;

import com.brabevel.other.sdk.GuangYingSDK;
import com.brabevel.sdk.YYSDK;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.ellaro.plugin.R;
import com.ellaro.plugin.core.lib.login.GameLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.gyln.GylnServer;
import stubs.sdkserver.SdkServer;

/** A game on the GuangYing channel: it hands GuangYingSDK to YYSDK and calls YYSDK. */
@RunWith(RobolectricTestRunner.class)
public class GuangYingExample {

    @Test
    public void play() throws Exception {
        SdkServer server = new SdkServer();
        GylnServer gyln = new GylnServer();
        gyln.addAccount("player", "secret");
        settings().putString("urls", server.url());
        settings().putString("GYLN_APP_INIT", gyln.url() + "appInit");
        // The application's onCreate runs again after the meta-data is set, so its start-up sees
        // the channel init address just put.
        RuntimeEnvironment.getApplication().onCreate();
        GameStartTest.online();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YYSDK yysdk = YYSDK.getInstance();
        // Registering GuangYingSDK with YYSDK routes the following YYSDK calls through the
        // channel.
        yysdk.addYyChannels(new GuangYingSDK());
        BrabeVel.getInstance().onCreate(activity, null);
        BrabeVel.getInstance().init(activity, "game", "key", "1.0");
        // Each callback appends one entry, so the list's size shows how many answers have arrived.
        List<String> told = new ArrayList<>();
        yysdk.login(activity, new LoginCallBack() {
            public void login(String token) { told.add("login " + token); }
            public void switchAccount() { told.add("switch account"); }
        });
        await(() -> latest() instanceof GameLoginDialog);
        // Switches the channel dialog to username login before its account and password fields are
        // filled.
        latest().findViewById(R.id.gyln_username_login).performClick();
        ((TextView) latest().findViewById(R.id.gyln_et_account)).setText("player");
        ((TextView) latest().findViewById(R.id.gyln_et_password)).setText("secret");
        latest().findViewById(R.id.gyln_btn_login).performClick();
        await(() -> told.size() == 1);
        UserDataBean goods = new UserDataBean();
        goods.setGoods_id("7");
        yysdk.pay("order-1", "6", "7", "Gold", "r1", "Hero", "s1", "One", 1, "", goods, new PayStatusCallBack() {
            public void paySuccessful() { told.add("paid"); }
            public void payFailed() { told.add("not paid"); }
        });
        yysdk.creatingRole("r1", "Hero", "s1", "One", 1, "");
        yysdk.loginRole("r1", "Hero", "s1", "One", 1);
        yysdk.levelLog("r1", "Hero", "s1", "One", 2);
        // Waits for the pay answer, the second entry, and for the channel server to hold all three
        // role reports: creation, login and level.
        await(() -> told.size() == 2 && gyln.roles().size() == 3);
        yysdk.switchAccountLogin();
        // Switching account gives the game a third callback.
        await(() -> told.size() == 3);
        System.out.println("Game told: " + told + "\nGYLN got: " + gyln.orders() + gyln.roles());
        server.stop();
        gyln.stop();
    }
}
