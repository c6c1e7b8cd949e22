/*
 * Drives the login box the way the engine and the player do: a login request, agreement to the
 * protocol, then submitting the box against a fresh SdkServer. PlatformHelper's login results and
 * logout count span tests, so start() takes baselines and loggedIn(n) counts only logins made
 * since then. Each test builds ObvifenMainActivity and waits for the protocol dialog.
 * Registration, phone codes, saved accounts, the auto-login countdown and logout are checked
 * through toasts, TokenStore and the saved account pictures. stop() restores isSwitchAccountLogin,
 * which one test turns off.
 */
package com.obvifen.x3dgame;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.obvifen.x3dgame.GameStartTest.await;
import static com.obvifen.x3dgame.GameStartTest.click;
import static com.obvifen.x3dgame.GameStartTest.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brabevel.AutoLoginDialog;
import com.brabevel.CommonDialog;
import com.brabevel.GsonUtil;
import com.brabevel.ItemViewHolder;
import com.brabevel.PopupDialog;
import com.brabevel.ProtocolDialog;
import com.brabevel.TokenStore;
import com.brabevel.UserInfo;
import com.brabevel.VoucherDialog;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.PermissionsActivity;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.utils.MappingDerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.sdkserver.SdkServer;

/** Login, registration and switching account, run as the engine and the player do. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final BrabeVelSDK sdk = BrabeVelSDK.getInstance();
    private final List<String> results = PlatformHelper.getLoginResults();
    private SdkServer server;
    private ObvifenMainActivity activity;
    private int logins;
    private int logouts;

    @Before
    public void start() throws Exception {
        server = new SdkServer();
        GameStartTest.settings().putString("urls", server.url());
        GameStartTest.online();
        // the SDK's singleton outlives the activities of earlier tests
        sdk.loginStatus = false;
        logins = results.size();
        logouts = PlatformHelper.getLogoutCount();
        activity = Robolectric.buildActivity(ObvifenMainActivity.class).setup().get();
        await(() -> latest() instanceof ProtocolDialog);
    }

    @After
    public void stop() {
        // logoutHidesTheFloatWindowResetsTheSessionAndTellsTheGame sets this to false; setting it
        // back to true before the next test keeps a later logout reopening the box.
        sdk.isSwitchAccountLogin = true;
        server.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(Dialog dialog, String id) {
        return dialog.findViewById(MappingDerUtil.getResource(activity, "id", id));
    }

    private PlatformSdk game() {
        return (PlatformSdk) PlatformHelper.getSdk();
    }

    /** The engine asks for a login, the player agrees to the protocol. */
    private void openLogin() {
        game()._QdopenLogin();
        click(latest(), "btn_protocol_agree");
    }

    private CommonDialog box() throws Exception {
        // loginDialog stays null until the box is first opened, hence the null check before
        // isShowing.
        await(() -> sdk.loginDialog != null && sdk.loginDialog.isShowing());
        return sdk.loginDialog;
    }

    private static void submit(CommonDialog box, String first, String second) {
        box.firstEdit.setText(first);
        box.secondEdit.setText(second);
        // The click is not followed by idling; callers wait for its outcome through loggedIn or
        // await.
        box.submitButton.performClick();
    }

    /** The game has had n logins since the test began, the last with the stored token. */
    private void loggedIn(int n) throws Exception {
        await(() -> results.size() == logins + n);
        // The game is told "1||||[token, <token>]", so the last entry must carry the token that
        // TokenStore now holds.
        assertEquals("1||||[token, " + TokenStore.getToken() + "]", results.get(results.size() - 1));
    }

    private void logout() {
        game()._Qdlogout("");
        // idle(0) runs tasks already posted by the logout without advancing the clock.
        idle(0);
    }

    private void quickAccount(int n) throws Exception {
        click(box(), "tv_account_quick");
        loggedIn(n);
    }

    private static void grant() {
        // Granting storage write access lets the SDK save the account picture without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private PermissionsActivity asked() {
        // Without the grant, the SDK starts PermissionsActivity; the test builds that activity
        // from the started intent to answer it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
    }

    private static File picture(String account) {
        // Saved pictures are named after the account, for example Pictures/bob账号密码.jpg under
        // external storage.
        return new File(Environment.getExternalStorageDirectory(), "Pictures/" + account + "账号密码.jpg");
    }

    /** The game starts again with a stored token. */
    private AutoLoginDialog restart() throws Exception {
        // Remembering the current dialog lets the wait tell the new auto-login dialog from one
        // left by the previous activity.
        Dialog before = latest();
        activity = Robolectric.buildActivity(ObvifenMainActivity.class).setup().get();
        game()._QdopenLogin();
        await(() -> latest() != before && latest() instanceof AutoLoginDialog);
        return (AutoLoginDialog) latest();
    }

    private static ItemViewHolder row(CommonDialog box, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so rows()
        // idles before reading.
        return (ItemViewHolder) box.accountList.findViewHolderForAdapterPosition(position);
    }

    private static List<String> rows(CommonDialog box) {
        idle(0);
        assertEquals(View.VISIBLE, box.accountList.getVisibility());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < box.accountAdapter.getItemCount(); i++) {
            labels.add(row(box, i).label.getText().toString());
        }
        return labels;
    }

    @Test
    public void loginBoxLogsInShowsTheFloatWindowAndPopupAndAWrongPasswordKeepsIt() throws Exception {
        grant();
        openLogin();
        click(box(), "tv_account_register");
        submit(box(), "alice", "pw1");
        loggedIn(1);
        logout();
        CommonDialog box = box();
        submit(box, "alice", "bad");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(box.isShowing());
        submit(box, "alice", "pw1");
        loggedIn(2);
        assertEquals("alice", TokenStore.getAccount());
        assertFalse(box.isShowing());
        assertTrue(sdk.floatButton.isShowing());
        await(() -> latest() instanceof PopupDialog && latest().isShowing());
    }

    @Test
    public void registrationLogsInAndSavesThePictureWhenTheFirstResultGrants() throws Exception {
        openLogin();
        click(box(), "tv_account_register");
        submit(box(), "bob", "pw2");
        loggedIn(1);
        assertEquals("bob", TokenStore.getAccount());
        PermissionsActivity asking = asked();
        grant();
        // Answering request code 100101 with the first result granted and the second denied still
        // saves the picture, so only the first result decides.
        asking.onRequestPermissionsResult(100101, asking.permissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertTrue(picture("bob").exists());
        assertTrue(asking.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNotCalledSaved() throws Exception {
        grant();
        // a file stands where the pictures folder should be
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures").createNewFile());
        openLogin();
        quickAccount(1);
        assertTrue(ShadowToast.showedToast("未能截图账号密码"));
        assertFalse(ShadowToast.showedToast("帐号密码已截图保存"));
    }

    @Test
    public void quickRegistrationLogsInAndADeniedFirstResultSavesNothing() throws Exception {
        openLogin();
        quickAccount(1);
        PermissionsActivity asking = asked();
        asking.onRequestPermissionsResult(100101, asking.permissions, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        idle(0);
        // A denied first result gives the no-permission toast and no picture file.
        assertEquals("无权限，未能截图账号密码", ShadowToast.getTextOfLatestToast());
        assertFalse(picture(TokenStore.getAccount()).exists());
    }

    @Test
    public void phoneLoginAsksForTheCodeThenLogsIn() throws Exception {
        openLogin();
        CommonDialog box = box();
        click(box, "tv_account_phone");
        box.firstEdit.setText("13800000000");
        click(box, "btn_account_code");
        await(() -> server.smsCode("13800000000") != null);
        submit(box, "13800000000", server.smsCode("13800000000"));
        loggedIn(1);
        // A phone login stores the account as the number with an "m" prefix.
        assertEquals("m13800000000", TokenStore.getAccount());
    }

    @Test
    public void savedAccountsListNewestFirstLogInWithTheirTokenAndDelete() throws Exception {
        grant();
        openLogin();
        quickAccount(1);
        String first = TokenStore.getAccount();
        assertTrue(picture(first).exists());
        logout();
        assertEquals(List.of(first), rows(box()));
        quickAccount(2);
        String second = TokenStore.getAccount();
        logout();
        CommonDialog box = box();
        assertEquals(List.of(second, first), rows(box));
        // Row 1 is the older account; logging in with it moves it to the top, as the next list
        // shows.
        row(box, 1).selectBtn.performClick();
        loggedIn(3);
        assertEquals(first, TokenStore.getAccount());
        logout();
        assertEquals(List.of(first, second), rows(box()));
        row(box, 0).deleteBtn.performClick();
        assertEquals(List.of(second), rows(box));
        // Deleting the last saved account hides the list and leaves TokenStore with no accounts.
        row(box, 0).deleteBtn.performClick();
        assertEquals(View.GONE, box.accountList.getVisibility());
        assertTrue(TokenStore.getAccounts().isEmpty());
    }

    @Test
    public void autoLoginCountsDownFourSecondsThenLogsInWithTheStoredToken() throws Exception {
        grant();
        openLogin();
        quickAccount(1);
        String name = TokenStore.getAccount();
        AutoLoginDialog auto = restart();
        assertEquals("账号：" + name, ((TextView) view(auto, "tv_automatic_user_name")).getText().toString());
        // At 3900 ms the dialog is still showing, and 200 ms later it has closed, so the countdown
        // ends between 3.9 and 4.1 seconds.
        idle(3900);
        assertTrue(auto.isShowing());
        idle(200);
        assertFalse(auto.isShowing());
        loggedIn(2);
        assertEquals(name, TokenStore.getAccount());
    }

    @Test
    public void autoLoginSwitchAccountOpensTheBoxAndErrorsClearTheToken() throws Exception {
        grant();
        openLogin();
        quickAccount(1);
        AutoLoginDialog auto = restart();
        click(auto, "tv_switch_account");
        assertFalse(auto.isShowing());
        CommonDialog box = box();
        // Five simulated seconds plus a real 300 ms pause for worker threads show that switching
        // account cancelled the countdown, so no second login arrived.
        idle(5000);
        Thread.sleep(300);
        idle(0);
        assertEquals(logins + 1, results.size());
        box.dismiss();
        // the server does not know the token: 1101
        TokenStore.setToken("unknown");
        auto = restart();
        idle(4000);
        box = box();
        assertEquals("", TokenStore.getToken());
        assertEquals("", TokenStore.getAccount());
        // Codes 1102 and 1103 clear the stored token and account, while MISSING_FIELD keeps both;
        // every code leaves the login box showing.
        for (int code : new int[]{1102, 1103, SdkServer.MISSING_FIELD}) {
            box.dismiss();
            TokenStore.setToken("t");
            TokenStore.setAccount("a");
            auto.onLoginError(code);
            idle(0);
            assertEquals(code != SdkServer.MISSING_FIELD, TokenStore.getToken().isEmpty());
            assertEquals(code != SdkServer.MISSING_FIELD, TokenStore.getAccount().isEmpty());
            assertTrue(box.isShowing());
        }
    }

    @Test
    public void logoutHidesTheFloatWindowResetsTheSessionAndTellsTheGame() throws Exception {
        grant();
        openLogin();
        quickAccount(1);
        assertTrue(sdk.floatButton.isShowing());
        logout();
        assertFalse(sdk.floatButton.isShowing());
        assertEquals("", TokenStore.getToken());
        assertEquals("", UserInfo.uId);
        assertEquals(logouts + 1, PlatformHelper.getLogoutCount());
        quickAccount(2);
        // With switch-account login off, logging out does not reopen the login box, but the game
        // is still told of the logout.
        sdk.isSwitchAccountLogin = false;
        logout();
        assertFalse(sdk.loginDialog.isShowing());
        assertEquals(logouts + 2, PlatformHelper.getLogoutCount());
    }

    @Test
    public void aRelaunchedActivityShowsTheVoucherAndLoginBoxOnItself() throws Exception {
        openLogin();
        quickAccount(1);
        UserDataBean voucher = GsonUtil.fromJson("{\"popup_type\":\"voucher\"}", UserDataBean.class);
        sdk.showPopup(voucher);
        latest().dismiss();
        activity = Robolectric.buildActivity(ObvifenMainActivity.class).setup().get();
        sdk.showPopup(voucher);
        // After a relaunch, the voucher popup is shown on the new activity rather than the first
        // one.
        assertTrue(((VoucherDialog) latest()).activity == activity && latest().isShowing());
        logout();
        // The login box after logout is also built on the relaunched activity, as its base context
        // shows.
        assertTrue(((ContextWrapper) box().getContext()).getBaseContext() == activity);
    }
}
