/*
 * Drives the SDK's own pay flow end to end under Robolectric against an SdkServer. Each test logs
 * in with a quick account, opens an order through the game's _QdopenPay, then works the details
 * dialog, the PayActivity page, the QR code dialog or the coin balance. Outcomes are read from log
 * lines rather than callbacks, so assertions on asynchronous work wait on results() or checks()
 * first. The BrabeVelSDK singleton carries its fields across tests, so logIn resets them before
 * each login. The main looper is idled by hand wherever layout, timers or posted clicks must run.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameStartTest.await;
import static com.obvifen.x3dgame.GameStartTest.click;
import static com.obvifen.x3dgame.GameStartTest.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.brabevel.PayDetailDialog;
import com.brabevel.QrCodePayDialog;
import com.brabevel.RedEnvelopeDialog;
import com.brabevel.TokenStore;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.PayActivity;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.MappingDerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.sdkserver.SdkServer;

/** Pay on the SDK's own channel, from the game's _QdopenPay after a quick-account login. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * A fresh server for every test, stopped in stop so its port and records do not reach the next
     * test.
     */
    private SdkServer server;
    private Activity activity;
    private PlatformSdk sdk;

    @Before
    public void logIn() throws Exception {
        server = new SdkServer();
        // The settings must point at this server before the login, since login, order creation and
        // order checks all go through it.
        GameStartTest.settings().putString("urls", server.url());
        GameStartTest.online();
        // the SDK's singleton outlives the activities of earlier tests
        BrabeVelSDK.getInstance().payDetailsDialog = null;
        BrabeVelSDK.getInstance().loginStatus = false;
        activity = GameStartTest.quickLogin();
        // The game-facing object whose _QdopenPay starts each payment in openPay.
        sdk = (PlatformSdk) PlatformHelper.getSdk();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The pay results the game logged. */
    private static List<String> results() {
        // Only messages starting with "Sdk Pay" count, so other lines under the game's tag are
        // ignored. Tests compare the whole list, so a result reported twice fails them.
        return ShadowLog.getLogsForTag("K6BrabeVelSdk").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("Sdk Pay")).collect(Collectors.toList());
    }

    /** The order checks sent (the SDK logs each one). */
    private static long checks() {
        // Returns a running count, so callers take it before advancing time and compare the
        // difference afterwards.
        return ShadowLog.getLogsForTag("BRABEVEL_SDK").stream().filter(l -> l.msg.startsWith("查询订单：")).count();
    }

    private PayDetailDialog openPay() throws InterruptedException {
        // The details dialog's goods name "Gold" and amount of 6 come from these arguments, so
        // changing them breaks the first test's assertions.
        sdk._QdopenPay(7, 1, 6, 0, 1, 2, "", "", "One", "Gold", 1f, "Hero", "cp-1", "ext", "Gold", "3");
        // The order is created off the main thread, so this waits until the SDK has both built the
        // details dialog and shown it.
        await(() -> BrabeVelSDK.getInstance().payDetailsDialog != null && BrabeVelSDK.getInstance().payDetailsDialog.isShowing());
        // the loading dialog showed while the order was created
        assertTrue(ShadowDialog.getShownDialogs().contains(BrabeVelSDK.getInstance().loadDialog));
        // The loading dialog must already be dismissed once the details show.
        assertFalse(BrabeVelSDK.getInstance().loadDialog.isShowing());
        return BrabeVelSDK.getInstance().payDetailsDialog;
    }

    /** Chooses a pay type in the list and pays. */
    private void pay(PayDetailDialog details, int position) {
        // The list's rows are laid out only when the looper runs. Without this, findViewByPosition
        // returns null and the click throws.
        shadowOf(Looper.getMainLooper()).idle();
        // Positions follow payTypes as listed in the first test: 0 opens the url pay page, 1 the
        // QR code and 2 spends the coin balance.
        details.layoutManager.findViewByPosition(position).performClick();
        click(details, "btn_pay_detail_immediately");
    }

    private CompoundButton checkBox(PayDetailDialog details, int position) {
        // The id is looked up by resource name at runtime, so it needs the activity as its
        // context.
        return details.layoutManager.findViewByPosition(position)
                .findViewById(MappingDerUtil.getResource(activity, "id", "rbtn_pay_details_icon_optional_box"));
    }

    /** The pay page started (other activities, such as the permission request, are skipped). */
    private Intent payPage() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] page = new Intent[1];
        // Once a pay page intent is held, the first check short-circuits and no more intents are
        // taken. Otherwise each poll pops the next started activity and drops it if it is not
        // PayActivity.
        await(() -> isPayPage(page[0]) || isPayPage(page[0] = shadowOf(activity).getNextStartedActivity()));
        return page[0];
    }

    private static boolean isPayPage(Intent intent) {
        return intent != null && PayActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    @Test
    public void payCreatesTheOrderAndShowsItsDetailsOnThePayDomainUntilClosed() throws Exception {
        // The first domain differs from the order's pay domain (the server's address) by a slash.
        GameStartTest.settings().putString("urls", server.url() + "/");
        PayDetailDialog details = openPay();
        assertEquals("商品：Gold", details.goodsNameView.getText().toString());
        assertEquals("6元", details.amountView.getText().toString());
        assertEquals("折扣：无", details.discountView.getText().toString());
        assertEquals(List.of("支付宝", "微信扫码", "平台币(余额：0)"),
                details.payTypes.stream().map(t -> t.getName()).collect(Collectors.toList()));
        // While the details are open, the v2 address uses the order's pay domain, which is the
        // server's address without the trailing slash.
        assertEquals(server.url() + "/api/mobile/v2/", Urls.SERVER_ADDRESS_v2);

        click(details, "iv_pay_return");
        assertFalse(details.isShowing());
        assertEquals(List.of("Sdk Pay Close!"), results());
        // Closing switches back to the configured first domain, whose trailing slash now doubles
        // up: server.url() + "/" joined with "/api/mobile/v2/".
        assertEquals(server.url() + "//api/mobile/v2/", Urls.SERVER_ADDRESS_v2);
    }

    @Test
    public void urlPayOpensThePageWithItsRefererAndLeavingItChecksTheOrder() throws Exception {
        PayDetailDialog details = openPay();
        pay(details, 0);
        Intent page = payPage();
        // The page url is the server's address plus the order id the details dialog holds.
        assertEquals(server.url() + "/pay/page?order_id=" + details.orderId, page.getStringExtra("url"));
        assertFalse(details.isShowing());
        // Starts PayActivity from the very intent the SDK sent, as the system would.
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, page).setup();
        assertEquals(page.getStringExtra("url"), shadowOf(controller.get().webView).getLastLoadedUrl());
        assertEquals(server.url(), shadowOf(controller.get().webView).getLastAdditionalHttpHeaders().get("Referer"));
        // Destroying the page makes the SDK check the order. The server has not marked it paid, so
        // the game hears a fail.
        controller.pause().stop().destroy();
        await(() -> !results().isEmpty());
        assertEquals(List.of("Sdk Pay Fail!"), results());
    }

    @Test
    public void aPayTypesHostIsThePagesReferer() throws Exception {
        // Replaces the server's pay types with one url type that carries its own host.
        server.config.put("pay_type", List.of(Map.of("name", "支付宝", "action", "alipay", "type", "url", "host", "https://shop")));
        pay(openPay(), 0);
        assertEquals("https://shop", payPage().getStringExtra("referer"));
    }

    @Test
    public void qrCodePayCountsDownChecksEveryFiveSecondsAndBackReturnsToTheDetails() throws Exception {
        PayDetailDialog details = openPay();
        pay(details, 1);
        await(() -> latest() instanceof QrCodePayDialog && latest().isShowing());
        QrCodePayDialog qr = (QrCodePayDialog) latest();
        // The chosen row's box is checked and the other row's is not.
        assertFalse(checkBox(details, 0).isChecked());
        assertTrue(checkBox(details, 1).isChecked());
        assertEquals("微信扫码", qr.titleText.getText().toString());
        assertFalse(details.isShowing());
        // two minutes counted down by the second, the order checked once in every five
        int seconds = Integer.parseInt(qr.countdownText.getText().toString());
        // The count starts at two minutes, or 120, and may already have ticked. Anything above 115
        // allows up to four seconds lost before the read.
        assertTrue(seconds > 115);
        long checked = checks();
        // idleFor advances the main looper's clock, so five one-second ticks and one order check
        // run: 118 becomes 113.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(String.valueOf(seconds - 5), qr.countdownText.getText().toString());
        assertEquals(checked + 1, checks());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(checked + 2, checks());

        click(qr, "iv_yy_qr_return");
        assertFalse(qr.isShowing());
        assertTrue(details.isShowing());
    }

    @Test
    public void anExpiredCodeReturnsToTheDetails() throws Exception {
        PayDetailDialog details = openPay();
        pay(details, 1);
        await(() -> latest() instanceof QrCodePayDialog);
        QrCodePayDialog qr = (QrCodePayDialog) latest();
        // Two minutes uses up the whole countdown, so the code expires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(qr.isShowing());
        assertTrue(details.isShowing());
    }

    @Test
    public void integralPayChecksTheOrderAndAPaidOrderClosesTheDialogs() throws Exception {
        // Gives the logged-in account a balance, so the coin type at position 2 has something to
        // spend.
        server.addIntegral(TokenStore.getToken(), 10);
        PayDetailDialog details = openPay();
        pay(details, 2);
        await(() -> !results().isEmpty());
        assertEquals(List.of("Sdk Pay Successful!"), results());
        assertFalse(details.isShowing());
        assertFalse(BrabeVelSDK.getInstance().loadDialog.isShowing());
    }

    @Test
    public void withoutCoinsTheDetailsStayAndTheGameHearsNothing() throws Exception {
        PayDetailDialog details = openPay();
        pay(details, 2);
        // With no coins, the only sign the attempt is over is the loading dialog going away.
        await(() -> !BrabeVelSDK.getInstance().loadDialog.isShowing());
        assertTrue(details.isShowing());
        assertTrue(results().isEmpty());
    }

    @Test
    public void aPaidOrderSucceedsWhenThePayPageCloses() throws Exception {
        PayDetailDialog details = openPay();
        pay(details, 0);
        Intent page = payPage();
        // The order is paid before the page closes, so the check made on destroy finds it paid.
        server.markPaid(details.orderId);
        Robolectric.buildActivity(PayActivity.class, page).setup().pause().stop().destroy();
        await(() -> !results().isEmpty());
        assertEquals(List.of("Sdk Pay Successful!"), results());
    }

    @Test
    public void aPaidQrCodeOrderClosesTheCodeAndTellsTheGame() throws Exception {
        PayDetailDialog details = openPay();
        pay(details, 1);
        await(() -> latest() instanceof QrCodePayDialog);
        QrCodePayDialog qr = (QrCodePayDialog) latest();
        server.markPaid(details.orderId);
        // The next five-second check sees the paid order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> !qr.isShowing());
        assertEquals(List.of("Sdk Pay Successful!"), results());
    }

    @Test
    public void closingARedEnvelopePageChecksTheOrderAndAPaidOneIsToldOnce() throws Exception {
        PayDetailDialog details = openPay();
        pay(details, 0);
        payPage();
        server.markPaid(details.orderId);
        // Two rounds: the first check reports the paid order. The second must report nothing new,
        // so results keeps a single success.
        for (int round = 1; round <= 2; round++) {
            // Opens the red envelope dialog through the SDK's popup check.
            BrabeVelSDK.getInstance().checkPopup("after_login", new ArrayList<>(List.of("2")), null);
            await(() -> latest() instanceof RedEnvelopeDialog && latest().isShowing());
            click(latest(), "iv_yy_red_envelope");
            long checked = checks();
            // Closes the red envelope page through the JavaScript bridge used in
            // AccountCentreJobsTest.
            AccountCentreJobsTest.js().close(2);
            // checked is taken fresh each round, so this waits for that round's own order check.
            await(() -> checks() > checked && !results().isEmpty());
        }
        assertEquals(List.of("Sdk Pay Successful!"), results());
        // the second check asks for no order: the paid one is not told again
        List<String> queries = ShadowLog.getLogsForTag("BRABEVEL_SDK").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("查询订单: ")).collect(Collectors.toList());
        assertTrue(queries.get(queries.size() - 1).contains("\"order_id\":\"\""));
    }
}
