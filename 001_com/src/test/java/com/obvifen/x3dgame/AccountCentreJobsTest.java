/*
 * Tests the in-game float window and the account centre it opens, acting as the player against a
 * local SdkServer. Each test logs in through GameStartTest.quickLogin and opens the float button's
 * list. It then picks rows by name prefix and checks the dialogs, web pages, heartbeat dialogs and
 * popups that follow. The helpers share the server, the login activity and the BrabeVelSDK
 * singleton, whose state carries over between tests. start() points the manifest's "urls"
 * meta-data at the fresh server before any login so that requests reach it. Most clicks are
 * followed by idling the main looper so that posted work has run before assertions.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameStartTest.await;
import static com.obvifen.x3dgame.GameStartTest.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.CommonDialog;
import com.brabevel.FloatWindowManager;
import com.brabevel.HeartbeatDialog;
import com.brabevel.ItemViewHolder;
import com.brabevel.PopWindow;
import com.brabevel.PopupDialog;
import com.brabevel.RedEnvelopeDialog;
import com.brabevel.TokenStore;
import com.brabevel.UserInfo;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.ImageChooserActivity;
import com.brabevel.yysdk.utils.MappingDerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AccountCentreJobsTest {
    private SdkServer server;
    private Activity activity;
    /**
     * BrabeVelSDK is a process-wide singleton, so fields set by earlier tests stay set unless
     * start() resets them.
     */
    private final BrabeVelSDK sdk = BrabeVelSDK.getInstance();

    @Before
    public void start() throws Exception {
        server = new SdkServer();
        // The address must be in the meta-data before the activity is built, because login()
        // builds it and the requests that follow go there.
        GameStartTest.settings().putString("urls", server.url());
        GameStartTest.online();
        // a singleton of the last test
        sdk.heartbeatDialog = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Resolves the id by its resource name through MappingDerUtil, so lookups use the same names
     * as the layouts; findViewById gives null when root holds no such view, which webWindow relies
     * on.
     */
    static View view(View root, String id) {
        return root.findViewById(MappingDerUtil.getResource(root.getContext(), "id", id));
    }

    private void click(View root, String id) {
        view(root, id).performClick();
        // The click may only post its work to the main looper; idling runs it before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game starts, the player agrees and takes a quick account. */
    private void login() throws Exception {
        activity = GameStartTest.quickLogin();
        // The float button is created after the login answer arrives from another thread, so this
        // polls until the field is set.
        await(() -> sdk.floatButton != null);
    }

    private RecyclerView list(FloatWindowManager manager) {
        return (RecyclerView) view(manager.rootView, "rv_floating_window_detailed");
    }

    /** The float window's list as shown: each row's name and value. */
    private List<String> rows(FloatWindowManager manager) {
        RecyclerView list = list(manager);
        // Robolectric does not lay out the list by itself; measuring and laying it out in an exact
        // 5000 by 5000 pixel box makes the RecyclerView bind a child for each row that fits, so
        // the loop below can read them.
        int size = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 5000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child order follows display order, so index i here is the same index clickRow uses.
            ItemViewHolder row = (ItemViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // An empty value leaves a trailing colon, as in the expected "代金券:" entry.
            rows.add(row.nameText.getText() + ":" + row.valueText.getText());
        }
        return rows;
    }

    private FloatWindowManager openList() {
        // Clicking the float button's content view opens the detail list; getInstance returns the
        // shared manager, so every call hands back the same object.
        sdk.floatButton.getContentView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return FloatWindowManager.getInstance();
    }

    @Test
    public void floatWindowListsItemsWithUidAndClosesOutside() throws Exception {
        // an entry with an empty image field shows without an icon
        server.config.put("float_window", List.of(Map.of("name", "客服中心", "url", server.url(), "img", ""),
                Map.of("name", "代金券", "url", "https://events.portal.example/card"), Map.of("name", "礼包福利", "url", "http://www.portal.example/welfare/")));
        login();
        assertTrue(sdk.floatButton.isShowing());
        FloatWindowManager manager = openList();
        // The header shows the logged-in user's uId after a "UID:" prefix.
        assertEquals("UID:" + UserInfo.uId, manager.uidText.getText().toString());
        // Two of the three configured entries lead the list, while the one whose url is the local
        // server sits among the account rows, just before logout.
        assertEquals(List.of("代金券:", "礼包福利:", "用户名:" + TokenStore.getUserName(), "绑定手机:", "实名认证:未认证", "修改密码:",
                "客服中心:", "退出登录:"), rows(manager));
        RecyclerView list = list(manager);
        // The second row, the first configured entry shown, is expected to have its name drawn in
        // red.
        assertEquals(Color.RED, ((ItemViewHolder) list.getChildViewHolder(list.getChildAt(1))).nameText.getCurrentTextColor());
        // A click on the background outside the list closes the detail dialog.
        click(manager.rootView, "rl_floating_window_background");
        assertFalse(manager.detailDialog.isShowing());
        openList();
        clickRow(manager, "退出登录");
        // Logging out from the list hides both the float button and the list, and the login dialog
        // becomes the latest shown.
        assertFalse(sdk.floatButton.isShowing() || manager.detailDialog.isShowing());
        assertTrue(latest() == sdk.loginDialog && latest().isShowing());
    }

    /**
     * Walks the displayed rows until one starts with the name plus a colon; if none matches,
     * get(i) throws IndexOutOfBoundsException and the test fails.
     */
    private void clickRow(FloatWindowManager manager, String name) {
        RecyclerView list = list(manager);
        int i = 0;
        while (!rows(manager).get(i).startsWith(name + ":")) {
            i++;
        }
        ((ItemViewHolder) list.getChildViewHolder(list.getChildAt(i))).clickView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(CommonDialog page, String first, String second) throws Exception {
        page.firstEdit.setText(first);
        page.secondEdit.setText(second);
        // Clearing old toasts makes toast() wait for one caused by this submission rather than
        // return an earlier one.
        ShadowToast.reset();
        // findViewById on a view returns that view itself when its id matches, so the submit
        // button clicks itself here.
        click(page.submitButton, "btn_account_submit");
    }

    private static String toast() throws Exception {
        // Waits, within await's 30 seconds, for any toast to appear.
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Types the number, taps the code button and polls the server until it has recorded a code for
     * that number, which is returned for the second field.
     */
    private String code(CommonDialog page, String mobile) throws Exception {
        page.firstEdit.setText(mobile);
        click(page.codeButton, "btn_account_code");
        await(() -> server.smsCode(mobile) != null);
        return server.smsCode(mobile);
    }

    @Test
    public void accountCentrePhoneRealNameAndPassword() throws Exception {
        login();
        FloatWindowManager manager = openList();
        CommonDialog page = manager.commonDialog;
        clickRow(manager, "绑定手机");
        // A code the server never sent is refused with an error toast.
        submit(page, "13800000001", "0000");
        assertEquals("验证码错误", toast());
        submit(page, "13800000001", code(page, "13800000001"));
        assertEquals("操作成功", toast());
        assertEquals("13800000001", UserInfo.Mobile);
        // After binding, the row changes label to the change-phone form and shows the new number
        // as its value.
        assertTrue(rows(manager).contains("换绑手机:13800000001"));

        openList();
        clickRow(manager, "换绑手机");
        assertEquals(CommonDialog.CHANGE_PHONE, page.type);
        // Changing the phone takes two steps: the current number, already filled in, is confirmed
        // with its code; then the page switches to NEW_PHONE and takes the new number and its own
        // code.
        submit(page, page.firstEdit.getText().toString(), code(page, "13800000001"));
        await(() -> page.type == CommonDialog.NEW_PHONE);
        submit(page, "13900000002", code(page, "13900000002"));
        assertEquals("操作成功", toast());
        assertEquals("13900000002", UserInfo.Mobile);
        assertTrue(rows(manager).contains("换绑手机:13900000002"));

        openList();
        clickRow(manager, "实名认证");
        submit(page, "李雷", "11010119900101123X");
        assertEquals("操作成功", toast());
        // A successful real-name submission sets isIdCard to 1 and relabels the row as verified.
        assertEquals(1, UserInfo.isIdCard);
        assertTrue(rows(manager).contains("实名认证:已认证"));

        openList();
        clickRow(manager, "修改密码");
        submit(page, "new-pass", "new-pass");
        assertEquals("操作成功", toast());
    }

    /** The last web-page window. */
    static View webWindow() {
        // WindowManagerGlobal lists the attached window views in order; scanning from the end
        // returns the newest window that holds the web view, or null when none does, as checked
        // after close(2).
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (view(windows.get(i), "wv_customer_service_page") != null) {
                return windows.get(i);
            }
        }
        return null;
    }

    static WebView page() {
        return (WebView) view(webWindow(), "wv_customer_service_page");
    }

    static PopWindow.JsBridge js() {
        // The bridge is the object the SDK registered on the page under the name "WapJs".
        return (PopWindow.JsBridge) shadowOf(page()).getJavascriptInterface("WapJs");
    }

    @Test
    public void webItemOpensWithTokenAndItsBridgeWorks() throws Exception {
        login();
        String url = server.url();
        FloatWindowManager manager = openList();
        clickRow(manager, "客服中心");
        View window = webWindow();
        WebView pay = (WebView) view(window, "wv_pay_page");
        // Everything from "&plan_id" on is cut off, so only the fixed prefix of the loaded address
        // is compared.
        assertEquals(url + "/float/service?access_token=" + TokenStore.getToken() + "&game_id=YOUR_GAME_ID&vest_id=1001",
                shadowOf(page()).getLastLoadedUrl().replaceAll("&plan_id.*", ""));
        PopWindow.JsBridge js = js();
        assertEquals(TokenStore.getToken(), js.getAccessToken());
        js.bindPhone();
        CommonDialog bind = (CommonDialog) latest();
        submit(bind, "13700000003", code(bind, "13700000003"));
        // Binding a phone through the bridge makes the page reload once; polling on the reload
        // count waits for that.
        await(() -> shadowOf(page()).getReloadInvocations() == 1);
        assertEquals("13700000003", UserInfo.Mobile);
        js.openWap(url + "/wap");
        assertEquals(url + "/wap", shadowOf(activity).getNextStartedActivity().getDataString());
        // a link that no app opens is dropped
        shadowOf(activity.getApplication()).checkActivities(true);
        js.openWap(url + "/wap");
        shadowOf(activity.getApplication()).checkActivities(false);
        // the page keeps its own server's pages; another server's page opens outside, away from the bridge
        WebViewClient client = shadowOf(page()).getWebViewClient();
        // shouldOverrideUrlLoading returns true for both addresses: a same-server address is
        // loaded into the page, and the other is handed to an outside activity.
        assertTrue(client.shouldOverrideUrlLoading(page(), url + "/float/next"));
        assertEquals(url + "/float/next", shadowOf(page()).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(page(), "https://other.example/page"));
        assertEquals(url + "/float/next", shadowOf(page()).getLastLoadedUrl());
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
        js.openWapPay(url + "/pay");
        assertEquals(url + "/pay", shadowOf(pay).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(window, "rl_pay_view").getVisibility());
        // The JSON's referer goes out as the Referer header; after idling the 3 seconds given as
        // autoRemove, the web window is expected to be detached.
        js.showPayJson("{\"url\":\"" + url + "/qr\",\"referer\":\"" + url + "\",\"isbrowser\":0,\"autoRemove\":3}");
        assertEquals(url, shadowOf(pay).getLastAdditionalHttpHeaders().get("Referer"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(window.isAttachedToWindow());

        clickRow(manager, "客服中心");
        // close(2) removes only the web window and leaves the detail list showing, while close(1)
        // closes both.
        js().close(2);
        assertTrue(webWindow() == null && manager.detailDialog.isShowing());
        clickRow(manager, "客服中心");
        js().close(1);
        assertFalse(webWindow() != null || manager.detailDialog.isShowing());

        clickRow(manager, "客服中心");
        WebView web = page();
        // The one-element array lets the lambda store the Uris that the file chooser passes back.
        Uri[][] chosen = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> chosen[0] = files, null);
        // onShowFileChooser starts ImageChooserActivity; building it from that intent lets the
        // test answer its picker request and check that the result reaches the callback.
        ImageChooserActivity chooser = Robolectric.buildActivity(ImageChooserActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals("content://media/7", chosen[0][0].toString());
        assertTrue(chooser.isFinishing());
    }

    /**
     * Advances the main looper by 60 seconds so that the scheduled heartbeat fires, then waits
     * until the server holds count heartbeat records in all.
     */
    private void heartbeat(int count) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> server.records("user/heartbeat").size() == count);
    }

    @Test
    public void heartbeat1027AsksTheRealNameOverTheMandatoryDialog() throws Exception {
        // With is_real_name set to 1, login shows the mandatory real-name dialog, which the
        // heartbeat dialog then replaces.
        server.config.put("is_real_name", 1);
        login();
        await(() -> sdk.mandatoryRealNameDialog.isShowing());
        heartbeat(1);
        await(() -> latest() instanceof HeartbeatDialog);
        HeartbeatDialog dialog = (HeartbeatDialog) latest();
        assertFalse(sdk.mandatoryRealNameDialog.isShowing());
        assertEquals(View.GONE, dialog.quitGameLayout.getVisibility());
        click(decor(dialog), "btn_heartbeat_event_real_name");
        CommonDialog page = dialog.commonDialog;
        // Real-name entry opened from the heartbeat dialog runs in anti-addiction mode.
        assertTrue(page.isAntiAddiction());
        submit(page, "韩梅梅", "110101199001011234");
        await(() -> !dialog.isShowing());
        assertEquals(1, UserInfo.isIdCard);
        heartbeat(2);
        // Once the player is verified, the second heartbeat leaves the heartbeat dialog hidden.
        assertFalse(sdk.heartbeatDialog.isShowing());
    }

    @Test
    public void heartbeatErrorOffersOnlyQuittingAndLogoutStopsIt() throws Exception {
        login();
        // Login posts heartbeatTask on the SDK handler; logout must remove it.
        assertTrue(sdk.handler.hasCallbacks(sdk.heartbeatTask));
        // The server does not know this token, so the heartbeat fails with a login-expired message
        // and no real-name option.
        TokenStore.setToken("expired");
        sdk.heartbeat();
        await(() -> latest() instanceof HeartbeatDialog);
        HeartbeatDialog dialog = (HeartbeatDialog) latest();
        assertEquals(View.GONE, dialog.realNameLayout.getVisibility());
        assertEquals("登录已失效，请重新登录", dialog.messageText.getText().toString());
        PlatformHelper.getSdk()._Qdlogout("");
        assertFalse(sdk.handler.hasCallbacks(sdk.heartbeatTask));
    }

    /**
     * Searching the decor view reaches every view in the dialog's window.
     */
    private static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void popupsAfterLoginAndAtALevelOpenTheirPages() throws Exception {
        login();
        // after_login "1" has no page: its button opens the real name, which closes it when done
        await(() -> latest() instanceof PopupDialog);
        PopupDialog welcome = (PopupDialog) latest();
        click(decor(welcome), "btn_yy_popup");
        CommonDialog page = (CommonDialog) latest();
        submit(page, "李雷", "11010119900101123X");
        await(() -> !welcome.isShowing());
        // level "2" shows from level 10
        PlatformHelper.getSdk()._QdSendStatistic("Level_Change_Action",
                "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"server_id\":\"s1\",\"server_name\":\"One\",\"role_level\":\"12\"}");
        await(() -> latest() instanceof RedEnvelopeDialog);
        click(decor(latest()), "iv_yy_red_envelope_return");
        assertFalse(latest().isShowing());

        // each kind: back closes it, its button opens its page
        String[][] kinds = {{"red_envelope", "iv_yy_red_envelope_return", "iv_yy_red_envelope"}, {"voucher", "voucher_back", "voucher_enter"},
                {"voucher_pay", "voucher_back", "voucher_enter"}, {"confirm", "iv_yy_confirm_return", "btn_yy_confirm"},
                {"popup", "iv_yy_popup_return", "btn_yy_popup"}};
        for (String[] kind : kinds) {
            // Registers a popup of this kind on the server, so checkPopup gets it back for
            // "after_login".
            server.popups.put(kind[0], Map.of("popup_type", kind[0], "content", kind[0]));
            for (int button = 1; button <= 2; button++) {
                String id = kind[button];
                sdk.checkPopup("after_login", new ArrayList<>(List.of(kind[0])), null);
                // Waiting for a showing dialog that holds the id makes sure the new popup, not the
                // previous one, is the latest.
                await(() -> latest().isShowing() && view(decor(latest()), id) != null);
                Dialog popup = latest();
                click(decor(popup), id);
                assertFalse(popup.isShowing());
            }
            // Only the enter button opens a page, so after both passes the last loaded address is
            // this kind's popup page carrying the token.
            assertTrue(shadowOf(page()).getLastLoadedUrl().startsWith(server.url() + "/popup/" + kind[0] + "?access_token=" + TokenStore.getToken()));
            // Closing the web window completely keeps the next kind's check on its own page.
            js().close(1);
        }
    }
}
