/*
 * Robolectric tests of the login dialog seen from outside: which tab it opens on, how its pages
 * swap, and what the username and phone pages do against the test server. Each test opens the
 * dialog with showLoginDialog, fetches it with shown(), clicks views by id, and waits with await
 * for answers that arrive on the main looper from HttpUtils' background thread. The stored last
 * login type is an input, choosing the first tab, and an output read back after a login.
 */
package com.ellaro.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaro.plugin.core.lib.constant.ApiConstant;
import com.ellaro.plugin.core.lib.login.GameLoginDialog;
import com.ellaro.plugin.core.lib.utils.SharedPreferencesUtils;
import com.ellaro.plugin.libs.event.bean.UserLogin;
import com.ellaro.plugin.libs.event.bean.UserRegister;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GameLoginDialogTest extends GylnTest {

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(UserLogin e) { got.add(e); }

        @Subscribe
        public void on(UserRegister e) { got.add(e); }
    }

    private int lastType() {
        return SharedPreferencesUtils.getInstance().getLastLoginType(activity);
    }

    @Test
    public void tabFollowsLastLoginTypeAndSwapsPages() {
        GameLoginDialog.showLoginDialog(activity);
        Dialog dialog = shown();
        TextView phone = view(dialog, R.id.gyln_phone_login);
        TextView name = view(dialog, R.id.gyln_username_login);
        ViewGroup pages = dialog.findViewById(R.id.rl_fragment);
        assertTrue(dialog.isShowing());
        assertTrue(name.isSelected());
        // With nothing stored, the dialog opens on the username tab with that single page added;
        // the phone page is added the first time its tab is clicked.
        assertEquals(1, pages.getChildCount());

        phone.performClick();
        assertTrue(phone.isSelected());
        assertFalse(name.isSelected());
        assertEquals(Color.parseColor("#0F0F2E"), phone.getCurrentTextColor());
        assertEquals(Color.parseColor("#707070"), name.getCurrentTextColor());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gyln_phone_line).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.gyln_username_line).getVisibility());
        // Pages stay in the container in add order, so child 0 is the username page and child 1
        // the phone page; switching tabs hides with GONE rather than removing.
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());

        // Clicking the tab already selected adds no third page.
        phone.performClick();
        assertEquals(2, pages.getChildCount());
        assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());
        name.performClick();
        assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
        assertEquals(View.GONE, pages.getChildAt(1).getVisibility());

        // Stored type 1 makes the next dialog open on the phone tab.
        SharedPreferencesUtils.getInstance().setLastLoginType(activity, 1);
        GameLoginDialog.showLoginDialog(activity);
        assertTrue(view(shown(), R.id.gyln_phone_login).isSelected());
    }

    @Test
    public void usernamePageLogsIn() throws Exception {
        // init fills the API URLs, GYLN_USER_LOGIN among them, from the test server before any
        // login request.
        init();
        String userId = server.addAccount("ann", "pw1");
        Events events = new Events();
        EventBus.getDefault().register(events);
        GameLoginDialog.showLoginDialog(activity);
        Dialog dialog = shown();

        // A wrong password leaves the dialog open and puts the server's msg, 账号或密码错误, into
        // gyln_tv_message.
        loginByName(dialog, "ann", "wrong");
        await(() -> view(dialog, R.id.gyln_tv_message).length() > 0);
        assertEquals("账号或密码错误", view(dialog, R.id.gyln_tv_message).getText().toString());
        assertTrue(dialog.isShowing());

        loginByName(dialog, "ann", "pw1");
        await(() -> !dialog.isShowing());
        // Unregistered here because the default EventBus is shared by the whole process and would
        // otherwise keep this subscriber for later tests.
        EventBus.getDefault().unregister(events);
        assertEquals(2, lastType());
        assertEquals(userId, ((UserLogin) events.got.get(0)).getUserId());
        // Dismissing the dialog ran its onStop, which unregistered it.
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }

    @Test
    public void phonePageRegistersThenLogsIn() throws Exception {
        init();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Two rounds with one number: the first login creates the account and posts UserRegister,
        // the second posts UserLogin for the same user id.
        for (int round = 0; round < 2; round++) {
            SharedPreferencesUtils.getInstance().setLastLoginType(activity, 1);
            GameLoginDialog.showLoginDialog(activity);
            Dialog dialog = shown();
            TextView send = view(dialog, R.id.gyln_btn_send_code);
            view(dialog, R.id.gyln_et_phone).setText("13800000001");
            send.performClick();
            // Once a code is sent, the button is disabled and reads 已发送.
            await(() -> !send.isEnabled());
            assertEquals("已发送", send.getText().toString());

            view(dialog, R.id.gyln_et_code).setText("x");
            view(dialog, R.id.gyln_btn_phone_login).performClick();
            await(() -> view(dialog, R.id.gyln_tv_phone_message).getText().toString().equals("验证码错误"));
            assertTrue(dialog.isShowing());

            // smsCode gives the code the test server sent to that number.
            view(dialog, R.id.gyln_et_code).setText(server.smsCode("13800000001"));
            view(dialog, R.id.gyln_btn_phone_login).performClick();
            await(() -> !dialog.isShowing());
        }
        EventBus.getDefault().unregister(events);
        assertTrue(events.got.get(0) instanceof UserRegister);
        assertTrue(events.got.get(1) instanceof UserLogin);
        assertEquals(((UserRegister) events.got.get(0)).getUserId(), ((UserLogin) events.got.get(1)).getUserId());
        // Phone logins store type 1.
        assertEquals(1, lastType());
    }

    @Test
    public void resetNormalShowReturnsPhonePageToFirstState() throws Exception {
        init();
        SharedPreferencesUtils.getInstance().setLastLoginType(activity, 1);
        GameLoginDialog.showLoginDialog(activity);
        Dialog dialog = shown();
        TextView send = view(dialog, R.id.gyln_btn_send_code);
        view(dialog, R.id.gyln_et_phone).setText("13800000002");
        send.performClick();
        await(() -> !send.isEnabled());

        // Leaving and re-entering the phone tab resets it: the button is enabled with its first
        // text, and the number and message are empty.
        view(dialog, R.id.gyln_username_login).performClick();
        view(dialog, R.id.gyln_phone_login).performClick();
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
        assertEquals("", view(dialog, R.id.gyln_et_phone).getText().toString());
        assertEquals("", view(dialog, R.id.gyln_tv_phone_message).getText().toString());
    }

    @Test
    public void setBaseUrlPrefixesTheInitPathOnce() {
        ApiConstant.GYLN_APP_INIT = "appInit";
        ApiConstant.setBaseUrl(server.url() + "gyln");
        ApiConstant.setBaseUrl(server.url() + "gyln/");
        assertEquals(server.url() + "gyln/appInit", ApiConstant.GYLN_APP_INIT);
        ApiConstant.GYLN_APP_INIT = "https://api.sdkhost.example/appInit";
        ApiConstant.setBaseUrl(server.url());
        assertEquals(server.url() + "appInit", ApiConstant.GYLN_APP_INIT);
    }
}
