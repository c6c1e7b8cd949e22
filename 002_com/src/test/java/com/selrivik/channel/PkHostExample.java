/*
 * Runs the full host sequence once as a program, printing each state PKGameSDK records instead of
 * asserting it. It reuses PkChannelTest's helpers, so the order is the same: start, init, login,
 * pay, role submit, logout.
 */
package com.selrivik.channel;

import static com.selrivik.channel.PkChannelTest.*;

import android.app.Activity;

import com.selrivik.pksuper.protocol.request.PKReportRoleInfo;
import com.selrivik.pksuper.protocol.response.PkCreateOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gyln.GylnServer;

/**
 * The PK host's part, with the GYLN stand-in running: builds the channel classes as the host does,
 * calls them, and prints what the channel reports to PKGameSDK. Run it with -Dtest=PkHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class PkHostExample {
    @Test
    public void run() throws Exception {
        GylnServer server = new GylnServer();
        try {
            pk.reset();
            Activity activity = startHost(server);
            System.out.println("GYLN stand-in at " + server.url() + ", activity listener " + pk.getActivityListener());
            init(activity);
            System.out.println("init: " + pk.getInitState() + " " + pk.getInitMsg());
            login(server, activity);
            System.out.println("login: " + pk.getLoginState() + " user " + pk.getLoginInfo().getChannel_user_id()
                    + " token " + pk.getLoginInfo().getAccess_token());
            new PkPay(activity).onPay(new PkCreateOrder("order-1", "gem60", "60 Gems", 6));
            await(() -> pk.getPayState() != null);
            // Nothing marks order-1 paid, so false is the expected result here.
            System.out.println("pay (billing answers unpaid): " + pk.getPayState());
            new PkSubmit(activity).onSubmit(new PKReportRoleInfo("1", "Zone 1", "r1", "Hero", "10"));
            await(() -> server.roles().size() == 1);
            System.out.println("role on the stand-in: " + server.roles().get(0));
            pk.getActivityListener().onGameLogout();
            await(() -> pk.getLogoutState() != null);
            System.out.println("logout: " + pk.getLogoutState());
        } finally {
            // Stops the server even when a step fails, so its port is freed for the next run.
            server.stop();
        }
    }
}
