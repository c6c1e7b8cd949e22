package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.commons.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import stubs.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private SdkServer server;
    private Activity activity;

    /** What one listener got: a bean (and a type), or an error code and message. */
    static class Got implements LoginBoxListener, ConfigListener, QueryListener, FormListener, ResponseListener, ResultListener {
        final CountDownLatch done = new CountDownLatch(1);
        UserDataBean bean;
        String how;
        int code;
        String message;

        Got await() throws InterruptedException {
            // Answers are posted to the main looper: run it while waiting.
            for (int i = 0; i < 400 && !done.await(25, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, done.getCount());
            return this;
        }

        void answer(String how, UserDataBean bean) {
            this.how = how;
            this.bean = bean;
            done.countDown();
        }

        @Override public void onLoginSuccess(UserDataBean b) { answer("login", b); }
        @Override public void onLoginError(int c) { code = c; answer("loginError", null); }
        @Override public void onConfigLoaded(UserDataBean b) { answer("config", b); }
        @Override public void onQueryResult(UserDataBean b, String type) { answer("query " + type, b); }
        @Override public void addPullUpPayment(UserDataBean b) { answer("urlPay", b); }
        @Override public void onFormResult(UserDataBean b) { answer("form", b); }
        @Override public void orderFailed() { answer("orderFailed", null); }
        @Override public void onGetResultBean(UserDataBean b) { answer("response", b); }
        @Override public void onResult(UserDataBean b) { answer("result", b); }

        @Override
        public void onFailure(int c, int requestCode, String m) {
            code = c;
            message = m;
            answer("failure", null);
        }
    }

    /** A listener that hears only the group's own answer and error methods. */
    static LoginBoxListener login(Got got) {
        return new LoginBoxListener() {
            @Override public void onLoginSuccess(UserDataBean b) { got.onLoginSuccess(b); }
            @Override public void onLoginError(int c) { got.onLoginError(c); }
        };
    }

    static FormListener form(Got got) {
        return new FormListener() {
            @Override public void addPullUpPayment(UserDataBean b) { got.addPullUpPayment(b); }
            @Override public void onFormResult(UserDataBean b) { got.onFormResult(b); }
            @Override public void orderFailed() { got.orderFailed(); }
        };
    }

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A connected, validated network, as NetworkUtil asks for.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), capabilities);
        BrabeVel.getInstance().onCreate(activity, null);
        useUrls(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void useUrls(String urls) {
        // The manifest's "urls", as BundleUtil reads it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("urls", urls);
        Urls.getInstance().switchDomainTimes = 0;
        Urls.getInstance().setSwitchDomainStatus(false);
        Urls.getInstance().resetDomian();
    }

    private SdkRequestDispatcher dispatcher() {
        return new SdkRequestDispatcher(activity);
    }

    private String register(String name, String password) throws InterruptedException {
        Got got = new Got();
        dispatcher().loadConfigWithKey(name, password, got);
        assertEquals("config", got.await().how);
        assertEquals(name, got.bean.getName());
        return got.bean.getAccess_token();
    }

    @Test
    public void loginGroupAnswersItsListenerAndServerCodesReachTheErrorMethod() throws Exception {
        String token = register("player1", "secret");
        Got random = new Got();
        dispatcher().loadConfig(random);
        assertNotNull(random.await().bean.getPassword());

        Got normal = new Got();
        dispatcher().requestLoginWithToken("player1", "secret", login(normal));
        assertEquals("login", normal.await().how);
        Got byToken = new Got();
        dispatcher().requestLogin(token, login(byToken));
        assertEquals("player1", byToken.await().bean.getName());

        Got wrong = new Got();
        dispatcher().requestLoginWithToken("player1", "guess", login(wrong));
        assertEquals("loginError", wrong.await().how);
        assertEquals(SdkServer.WRONG_PASSWORD, wrong.code);
    }

    @Test
    public void queryGroupChangesThePasswordAndChecksTheRealName() throws Exception {
        String token = register("player2", "old");
        Got changed = new Got();
        dispatcher().queryWithCallback(token, "new", changed);
        assertEquals("query null", changed.await().how);
        Got check = new Got();
        dispatcher().queryAccountBalance(token, "login", check);
        assertEquals("query login", check.await().how);
        Got relogin = new Got();
        dispatcher().requestLoginWithToken("player2", "new", login(relogin));
        assertEquals("login", relogin.await().how);

        Got badCard = new Got();
        dispatcher().queryTripleSecond(token, "123", "Li", badCard);
        assertEquals(SdkServer.BAD_ID_CARD, badCard.await().code);
    }

    @Test
    public void payGroupCreatesLaunchesAndQueriesAnOrderThatOnlyTestsMarkPaid() throws Exception {
        String token = register("player3", "pw");
        Got created = new Got();
        dispatcher().submitBasicForm(token, "cp1", "6", "g1", "Gems", "r1", "Role", "s1", "Server", 3, "", form(created));
        String orderId = created.await().bean.getOrder_id();
        assertEquals("form", created.how);

        Got launched = new Got();
        dispatcher().submitPayment(token, orderId, "alipay", form(launched));
        assertEquals("urlPay", launched.await().how);
        assertNotNull(launched.bean.getUrl());

        Got unpaid = new Got();
        dispatcher().resetAndQuery(token, orderId, form(unpaid));
        assertEquals(0, unpaid.await().bean.getStatus());
        server.markPaid(orderId);
        Got paid = new Got();
        dispatcher().resetAndQuery(token, orderId, form(paid));
        assertEquals(1, paid.await().bean.getStatus());

        Got unknown = new Got();
        dispatcher().resetAndQuery(token, "nope", form(unknown));
        assertEquals("orderFailed", unknown.await().how);
    }

    @Test
    public void configurationHeartbeatPopupAndReportAnswerTheirListeners() throws Exception {
        Got config = new Got();
        dispatcher().onData(config);
        assertEquals(server.config.get("protocol"), config.await().bean.getProtocol());
        Got heartbeat = new Got();
        dispatcher().loadConfiguration("unknown-token", heartbeat);
        // A heartbeat's error comes back on the answer side with its code.
        assertEquals(SdkServer.UNKNOWN_TOKEN, heartbeat.await().bean.getCode());
        Got popup = new Got();
        ArrayList<String> ids = new ArrayList<>();
        ids.add("1");
        dispatcher().loadConfigurationList("after_login", ids, popup);
        assertEquals("popup", popup.await().bean.getPopup_type());
        Got report = new Got();
        dispatcher().onResult(report);
        assertEquals("result", report.await().how);
    }

    @Test
    public void withoutNetworkTheListenerGetsThePermissionMessage() throws Exception {
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), null);
        Got got = new Got();
        dispatcher().loadConfigWithKey("player4", "pw", got);
        assertEquals(-1, got.await().code);
        assertEquals("请确认网络权限是否打开，授权后重新打开应用", got.message);
    }

    private static String closedUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void failedConnectionSwitchesToTheNextDomainUntilNoneIsLeft() throws Exception {
        useUrls(closedUrl() + "," + server.url());
        Got switched = new Got();
        dispatcher().onData(switched);
        assertEquals("response", switched.await().how);
        assertEquals(1, Urls.getInstance().switchDomainTimes);

        useUrls(closedUrl() + "," + closedUrl());
        Got none = new Got();
        dispatcher().onData(none);
        assertEquals("failure", none.await().how);
        assertTrue(none.message.endsWith("请确认网络权限是否打开，授权后重新打开应用"));
    }

    private static Response<ResponseBody> body(String text) {
        return Response.success(ResponseBody.create(MediaType.get("application/json"), text));
    }

    @Test
    public void responseCallbackCodePaths() {
        Got shortBody = new Got();
        new ResponseCallback(2001, shortBody, shortBody).onResponse(null, body("{}"));
        assertEquals(2001, shortBody.code);
        assertEquals("网络错误，请稍后重试", shortBody.message);

        Got anyBody = new Got();
        new ResponseCallback(4004, anyBody, anyBody).onResponse(null, body("success"));
        assertEquals("response", anyBody.how);

        Got error = new Got();
        String answer = DataDecoder.encode("{\"code\":1002,\"message\":\"wrong\"}");
        new ResponseCallback(2001, error, error).onResponse(null, body("{\"data\":\"" + answer + "\"}"));
        assertEquals(1002, error.code);
        assertEquals("wrong", error.message);

        Got unreadable = new Got();
        new ResponseCallback(2001, unreadable, unreadable).onResponse(null, body("not json at all"));
        assertEquals("failure", unreadable.how);
        assertEquals(-1, unreadable.code);
    }

    @Test
    public void buildRequestBodyPutsTheDataInUnquotedOnce() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("level", 3);
        map.put("data", "old");
        map.put("none", null);
        assertEquals("{\"level\":\"3\",\"data\":[{\"a\":1}]}", new RetrofitManager().buildRequestBody(map, "[{\"a\":1}]"));
    }
}
