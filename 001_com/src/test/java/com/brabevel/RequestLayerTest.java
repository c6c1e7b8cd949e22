/*
 * Robolectric tests of the request layer against a local SdkServer stub. setUp starts the stub,
 * brings the network online, initialises BrabeVel on a fresh activity and points the domain list
 * at the stub. The Got listener records the last answer, and its await blocks until one arrives.
 * The tests cover server error codes, an offline device, domain switching over a URL list,
 * ResponseCallback's parsing paths and RetrofitManager.buildRequestBody.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.commons.Urls;
import com.obvifen.x3dgame.GameStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import stubs.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private SdkServer server;
    private Activity activity;

    /** What one listener got: a bean (and a type), or an error code and message. */
    static class Got implements ConfigListener, QueryListener, ResponseListener {
        /**
         * Got implements three listener interfaces, so one object can be passed to whichever
         * listener a call expects.
         */
        UserDataBean bean;
        /**
         * how is volatile and written last in answer, so once await sees it set, bean, code and
         * message written earlier are visible too.
         */
        volatile String how;
        int code;
        String message;

        Got await() throws InterruptedException {
            GameStartTest.await(() -> how != null);
            return this;
        }

        void answer(String how, UserDataBean bean) {
            this.bean = bean;
            this.how = how;
        }

        @Override public void onConfigLoaded(UserDataBean b) { answer("config", b); }
        @Override public void onQueryResult(UserDataBean b, String type) { answer("query " + type, b); }
        void orderFailed() { answer("orderFailed", null); }
        @Override public void onGetResultBean(UserDataBean b) { answer("response", b); }

        @Override
        public void onFailure(int c, int requestCode, String m) {
            // code and message are stored before answer sets how to "failure", so they are
            // readable as soon as await returns.
            code = c;
            message = m;
            answer("failure", null);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameStartTest.online();
        BrabeVel.getInstance().onCreate(activity, null);
        useUrls(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The URL list is written to the manifest settings and the switch count and status are cleared
     * before resetDomain, so each test counts domain switches from zero.
     */
    private void useUrls(String urls) {
        GameStartTest.settings().putString("urls", urls);
        Urls.getInstance().switchDomainTimes = 0;
        Urls.getInstance().setSwitchDomainStatus(false);
        Urls.getInstance().resetDomain();
    }

    private SdkRequestDispatcher dispatcher() {
        return new SdkRequestDispatcher(activity);
    }

    /**
     * Registers through registerNormal and expects a "config" answer that echoes the name; the
     * returned access token feeds later calls.
     */
    private String register(String name, String password) throws InterruptedException {
        Got got = new Got();
        dispatcher().registerNormal(name, password, got);
        assertEquals("config", got.await().how);
        assertEquals(name, got.bean.getName());
        return got.bean.getAccess_token();
    }

    @Test
    public void serverErrorsReachTheQueryAndOrderGroupsErrorMethods() throws Exception {
        String token = register("player2", "pw");
        Got badCard = new Got();
        // An id card of "123" is expected to fail with SdkServer.BAD_ID_CARD as the code.
        dispatcher().setRealName(token, "123", "Li", badCard);
        assertEquals(SdkServer.BAD_ID_CARD, badCard.await().code);
        Got unknown = new Got();
        // An unknown order id is expected to reach FormListener.orderFailed, which Got records as
        // "orderFailed".
        dispatcher().queryOrder(token, "nope", new FormListener() {
            @Override public void orderFailed() { unknown.orderFailed(); }
        });
        assertEquals("orderFailed", unknown.await().how);
    }

    @Test
    public void withoutNetworkTheListenerGetsThePermissionMessage() throws Exception {
        GameStartTest.offline();
        Got got = new Got();
        dispatcher().registerNormal("player4", "pw", got);
        // Offline, registration is expected to fail with code -1 and the given message.
        assertEquals(-1, got.await().code);
        assertEquals("请确认网络权限是否打开，授权后重新打开应用", got.message);
    }

    @Test
    public void failedConnectionSwitchesToTheNextDomainUntilNoneIsLeft() throws Exception {
        // With a closed URL first and the stub second, the first connect fails, the domain
        // switches once and the request succeeds on the stub.
        useUrls(GameStartTest.closedUrl() + "," + server.url());
        SdkRequestDispatcher madeBefore = dispatcher();
        Got switched = new Got();
        dispatcher().loadGameConfiguration(switched);
        assertEquals("response", switched.await().how);
        assertEquals(1, Urls.getInstance().switchDomainTimes);
        // a client made before the switch sends its next request on the current domain
        Got registered = new Got();
        madeBefore.registerNormal("player5", "pw", registered);
        assertEquals("config", registered.await().how);

        // With both URLs closed no domain is left, and the failure message is expected to end with
        // the same offline text.
        useUrls(GameStartTest.closedUrl() + "," + GameStartTest.closedUrl());
        Got none = new Got();
        dispatcher().loadGameConfiguration(none);
        assertEquals("failure", none.await().how);
        assertTrue(none.message.endsWith("请确认网络权限是否打开，授权后重新打开应用"));
    }

    private static Response<ResponseBody> body(String text) {
        return Response.success(ResponseBody.create(MediaType.get("application/json"), text));
    }

    @Test
    public void responseCallbackCodePaths() {
        Got shortBody = new Got();
        // For request code 2001, a body of "{}" is expected to fail with -1 and the given message.
        new ResponseCallback(2001, shortBody, shortBody).onResponse(null, body("{}"));
        assertEquals(-1, shortBody.code);
        assertEquals("网络错误，请稍后重试", shortBody.message);

        Got anyBody = new Got();
        // For request code 4004, any body, even plain "success", is passed on as a response.
        new ResponseCallback(4004, anyBody, anyBody).onResponse(null, body("success"));
        assertEquals("response", anyBody.how);

        Got unreadable = new Got();
        // Text that is not JSON ends, for 2001, in a failure with code -1.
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
        // level 3 becomes the string "3" and the null entry is dropped. The old "data" value is
        // replaced by the given array, written unquoted and after the other keys, although TreeMap
        // order puts data first.
        assertEquals("{\"level\":\"3\",\"data\":[{\"a\":1}]}", new RetrofitManager().buildRequestBody(map, "[{\"a\":1}]"));
    }
}
