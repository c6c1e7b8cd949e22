package com.ellaro.plugin;

import android.app.Dialog;

import com.ellaro.lib.SDKGYLNManager;

import org.junit.Test;

/**
 * Example, not part of the test run: a channel (as PkInit and PkLogin do) inits the GYLN SDK
 * against the GylnServer stand-in and opens the login dialog; a player logs in by phone.
 * Run: mvn -o -q test -pl 003_plugin -am -Dtest=LoginDialogExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class LoginDialogExample extends GylnTest {

    @Test
    public void showLoginDialog() throws Exception {
        init();
        System.out.println("GYLN stand-in at " + server.url() + ", login URL " + com.ellaro.plugin.core.lib.constant.ApiConstant.GYLN_USER_LOGIN);
        SDKGYLNManager.getInstance().login(result -> System.out.println("onFinish: code " + result.getResultCode()
                + ", user " + result.getUserId() + ", auth " + result.getAuth()));
        Dialog dialog = shown();
        System.out.println("dialog shown: " + dialog.isShowing() + ", tabs " + view(dialog, R.id.gyln_phone_login).getText()
                + " | " + view(dialog, R.id.gyln_username_login).getText());

        view(dialog, R.id.gyln_phone_login).performClick();
        view(dialog, R.id.gyln_et_phone).setText("13900000000");
        view(dialog, R.id.gyln_btn_send_code).performClick();
        await(() -> server.smsCode("13900000000") != null);
        System.out.println("player types the code the stand-in sent: " + server.smsCode("13900000000"));
        view(dialog, R.id.gyln_et_code).setText(server.smsCode("13900000000"));
        view(dialog, R.id.gyln_btn_phone_login).performClick();
        await(() -> !dialog.isShowing());
        System.out.println("dialog closed after login");
    }
}
