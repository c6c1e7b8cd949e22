// Stand-in for the BrabeVel SDK's server (ApiServiceV1's paths) on 127.0.0.1: accounts, tokens, orders and the
// game's configuration in memory; billing answers unpaid unless test code calls markPaid.
package stubs.sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the BrabeVel SDK's server (the paths of ApiServiceV1, under api/mobile/v2/),
 * written from the calls of SdkApiClient and ResponseCallback. It runs on 127.0.0.1 at a free
 * port and keeps accounts, tokens, SMS codes, orders, logs and the game's configuration in
 * memory. Each request posts the form field "data": Base64 of UTF-8 JSON; each answer is
 * {"data": Base64 of {"code", "message", "data"}}, code 0 meaning done. Errors come from its
 * rules (wrong password, unknown token, wrong code, unknown order, ...). Billing answers unpaid:
 * only test code marks an order paid (markPaid).
 */
public class SdkServer {

    public static final int UNKNOWN_TOKEN = 1101;
    public static final int WRONG_PASSWORD = 1002;
    public static final int NAME_TAKEN = 1001;
    public static final int WRONG_CODE = 1003;
    public static final int NO_SUCH_MOBILE = 1004;
    public static final int MISSING_FIELD = 1005;
    public static final int BAD_ID_CARD = 1006;
    public static final int UNKNOWN_ORDER = 1201;
    public static final int NOT_ENOUGH_COINS = 1202;
    public static final int REAL_NAME_NEEDED = 1027;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** name -> account */
    private final Map<String, Map<String, Object>> accounts = new HashMap<>();
    /** token -> account name */
    private final Map<String, String> tokens = new HashMap<>();
    /** mobile -> last code sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** key of a started phone change -> account name */
    private final Map<String, String> changeKeys = new HashMap<>();
    /** order id -> the order's fields; "status" 0 unpaid, 1 paid */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** path -> the records posted there (logs, reports, ad notices) */
    private final Map<String, List<JsonElement>> logs = new HashMap<>();
    /**
     * The game's configuration as game/config answers it: "debug" (1 turns the SDK's log on),
     * "protocol" (the text the player agrees to), "popup" (the popup ids to check after login and
     * at levels), "is_real_name" (1: the player must give a real name), and the pay types an
     * order offers ("pay_type" url pay, "pay_code_type" QR code pay, "integral_type" platform
     * coins), and "float_window" (the float window's configured entries: name and page; it adds
     * the account's own entries itself). Test code may change it.
     */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** popup id -> its "popup_type", "content", "url" and, for level popups, "level" */
    public final Map<String, Map<String, Object>> popups = new LinkedHashMap<>();
    private int nextUid = 100001;

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        config.put("debug", 1);
        config.put("protocol", "用户协议与隐私政策：本游戏仅在本机运行，账号与订单只保存在测试服务器的内存中。");
        config.put("is_real_name", 0);
        config.put("pay_type", List.of(map("name", "支付宝", "action", "alipay", "type", "url")));
        config.put("pay_code_type", List.of(map("name", "微信扫码", "action", "wxpay", "type", "qrcode")));
        config.put("integral_type", List.of(map("name", "平台币", "action", "integral", "type", "integral")));
        config.put("popup", map("after_login", List.of("1"), "level", List.of("2")));
        config.put("float_window", List.of(map("name", "礼包福利", "url", url() + "/float/welfare"),
                map("name", "代金券", "url", url() + "/float/card"), map("name", "客服中心", "url", url() + "/float/service")));
        popups.put("1", map("popup_type", "popup", "content", "欢迎来到游戏", "url", ""));
        popups.put("2", map("popup_type", "red_envelope", "content", "升级红包", "level", "10"));
        server.createContext("/", this::handle);
        server.start();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** This server's address, for the manifest's "urls" (Urls adds api/mobile/v2/). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code "sent" to a mobile, as the player would read it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Marks an order paid: for test code only. */
    public synchronized boolean markPaid(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.put("status", 1);
        return true;
    }

    /** Credits platform coins to the account of a token: for test code only. */
    public synchronized void addIntegral(String token, double coins) {
        Map<String, Object> account = accounts.get(tokens.get(token));
        account.put("integral", ((Number) account.get("integral")).doubleValue() + coins);
    }

    /** The records posted to a log or report path (e.g. "log/device-log"). */
    public synchronized List<JsonElement> records(String path) {
        return new ArrayList<>(logs.getOrDefault(path, new ArrayList<>()));
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String text;
        synchronized (this) {
            text = answer(exchange.getRequestURI().getPath(), readForm(exchange.getRequestBody()));
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String answer(String path, Map<String, String> form) {
        int api = path.indexOf("/api/mobile/");
        if (api < 0) {
            // The ad-order notice of createAdOrder (/type/vest id): plain form fields, any
            // answer of 5 or more characters counts as received.
            logs.computeIfAbsent("ad-notice", k -> new ArrayList<>()).add(gson.toJsonTree(form));
            return "success";
        }
        // api/mobile/v1/ or v2/ then the path of Urls
        String route = path.substring(api + "/api/mobile/".length() + 3).trim();
        JsonObject answer = new JsonObject();
        try {
            JsonElement request = JsonParser.parseString(
                    new String(Base64.getDecoder().decode(form.getOrDefault("data", "")), StandardCharsets.UTF_8));
            Object data = route(route, request);
            answer.addProperty("code", 0);
            answer.addProperty("message", "success");
            answer.add("data", gson.toJsonTree(data == null ? new HashMap<>() : data));
        } catch (Failure failure) {
            answer.addProperty("code", failure.code);
            answer.addProperty("message", failure.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", MISSING_FIELD);
            answer.addProperty("message", "请求格式错误");
        }
        JsonObject body = new JsonObject();
        body.addProperty("data", Base64.getEncoder().encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8)));
        return body.toString();
    }

    private Object route(String route, JsonElement request) throws Failure {
        if (!request.isJsonObject()) {
            // error/log posts a list of records
            log(route, request);
            return null;
        }
        JsonObject r = request.getAsJsonObject();
        switch (route) {
            case "game/config":
                return config;
            case "game/report":
            case "error/log":
            case "log/device-log":
            case "log/level-log":
            case "log/level-log-batch":
            case "log/login-role-log":
            case "user/offline":
                log(route, r);
                return null;
            case "user/rand-reg": {
                String name;
                do {
                    name = "yy" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(name));
                String password = String.valueOf(100000 + random.nextInt(900000));
                // The one answer that carries the password: the player has not chosen it.
                Map<String, Object> data = login(newAccount(name, password));
                data.put("password", password);
                return data;
            }
            case "user/reg": {
                String name = need(r, "name");
                if (accounts.containsKey(name)) {
                    throw new Failure(NAME_TAKEN, "账号已存在");
                }
                return login(newAccount(name, need(r, "password")));
            }
            case "user/login": {
                Map<String, Object> account = accounts.get(need(r, "name"));
                if (account == null || !account.get("password").equals(need(r, "password"))) {
                    throw new Failure(WRONG_PASSWORD, "账号或密码错误");
                }
                return login(account);
            }
            case "sms/send-sms": {
                String code = String.valueOf(1000 + random.nextInt(9000));
                smsCodes.put(need(r, "mobile"), code);
                return null;
            }
            case "user/mobile-login": {
                String mobile = checkCode(r, "mobile", "code");
                Map<String, Object> account = byMobile(mobile);
                if (account == null) {
                    account = newAccount("m" + mobile, "");
                    account.put("mobile", mobile);
                }
                return login(account);
            }
            case "user/mobile-auth-login": {
                // One-click login: the carrier's token stands for the phone number it vouches for.
                String mobile = need(r, "token");
                Map<String, Object> account = byMobile(mobile);
                if (account == null) {
                    account = newAccount("m" + mobile, "");
                    account.put("mobile", mobile);
                }
                return login(account);
            }
            case "user/oauth-login":
                return login(named(need(r, "oauth") + "_" + need(r, "state")));
            case "channel-user/token-login":
                return login(named("c" + need(r, "channel_id") + "_" + need(r, "data")));
            case "user/token-login":
                return login(user(r));
            case "user/forget-password": {
                Map<String, Object> account = byMobile(checkCode(r, "mobile", "code"));
                if (account == null) {
                    throw new Failure(NO_SUCH_MOBILE, "该手机号未绑定账号");
                }
                account.put("password", need(r, "password"));
                return login(account);
            }
            case "user/change-password": {
                Map<String, Object> account = user(r);
                account.put("password", need(r, "password"));
                return data(account, null);
            }
            case "user/bind-mobile": {
                Map<String, Object> account = user(r);
                account.put("mobile", checkCode(r, "mobile", "code"));
                return data(account, null);
            }
            case "user/unbind-mobile": {
                // The bound phone's code proves the owner; the answer is the key for the change.
                Map<String, Object> account = user(r);
                if (!need(r, "mobile").equals(account.get("mobile"))) {
                    throw new Failure(NO_SUCH_MOBILE, "手机号与绑定的不一致");
                }
                checkCode(r, "mobile", "code");
                String key = UUID.randomUUID().toString();
                changeKeys.put(key, (String) account.get("name"));
                Map<String, Object> data = data(account, null);
                data.put("unique_code", key);
                return data;
            }
            case "user/retry-bind-mobile": {
                Map<String, Object> account = user(r);
                String key = need(r, "unique_code");
                if (!account.get("name").equals(changeKeys.get(key))) {
                    throw new Failure(WRONG_CODE, "换绑凭证无效");
                }
                account.put("mobile", checkCode(r, "mobile", "code"));
                changeKeys.remove(key);
                return data(account, null);
            }
            case "user/check-real-name": {
                Map<String, Object> account = user(r);
                Map<String, Object> data = data(account, null);
                // 1: the game asks for a real name that this player has not given yet.
                data.put("is_real_name", Integer.valueOf(1).equals(config.get("is_real_name"))
                        && !Integer.valueOf(1).equals(account.get("is_id_card")) ? 1 : 0);
                return data;
            }
            case "user/real-name": {
                Map<String, Object> account = user(r);
                String idCard = need(r, "idcard");
                if (!idCard.matches("\\d{17}[\\dXx]")) {
                    throw new Failure(BAD_ID_CARD, "身份证号格式错误");
                }
                account.put("idcard", idCard);
                account.put("real_name", need(r, "real_name"));
                account.put("is_id_card", 1);
                return data(account, null);
            }
            case "user/heartbeat": {
                Map<String, Object> account = user(r);
                log(route, r);
                // The game asks for a real name that this player has not given yet.
                if (Integer.valueOf(1).equals(config.get("is_real_name")) && !Integer.valueOf(1).equals(account.get("is_id_card"))) {
                    throw new Failure(REAL_NAME_NEEDED, "根据规定，请先完成实名认证");
                }
                return null;
            }
            case "popup/check": {
                // The first of the asked popups that exists (for "level": whose level is reached).
                String type = need(r, "type");
                for (JsonElement id : r.getAsJsonArray("popup_id")) {
                    Map<String, Object> popup = popups.get(id.getAsString());
                    if (popup != null && (!type.equals("level") || !popup.containsKey("level")
                            || Integer.parseInt(need(r, "level")) >= Integer.parseInt((String) popup.get("level")))) {
                        Map<String, Object> data = new LinkedHashMap<>(popup);
                        // the popup's level is the server's rule, not a field of the answer
                        data.remove("level");
                        data.putIfAbsent("url", url() + "/popup/" + id.getAsString());
                        return data;
                    }
                }
                return null;
            }
            case "pay/create-order":
            case "channel-pay/create-order": {
                Map<String, Object> account = user(r);
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("order_id", "O" + System.nanoTime());
                for (String key : new String[]{"goods_id", "goods_name", "amount"}) {
                    if (r.has(key)) {
                        order.put(key, r.get(key).getAsString());
                    }
                }
                order.put("pay_amount", order.remove("amount"));
                order.put("discount", "无");
                order.put("status", 0);
                orders.put((String) order.get("order_id"), order);
                Map<String, Object> data = new LinkedHashMap<>(order);
                // Pay pages are served from this server.
                data.put("pay_domain", url());
                data.put("pay_type", config.get("pay_type"));
                data.put("pay_code_type", config.get("pay_code_type"));
                List<Map<String, Object>> integral = new ArrayList<>();
                for (Object type : (List<?>) config.get("integral_type")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> withBalance = new LinkedHashMap<>((Map<String, Object>) type);
                    withBalance.put("integral", String.valueOf(account.get("integral")));
                    integral.add(withBalance);
                }
                data.put("integral_type", integral);
                return data;
            }
            case "ad-pay/create-order":
            case "ad-pay/order-update-appid":
            case "ad-pay/sdk-notify":
                log(route, r);
                // fall through: answered with the order
            case "pay/get-order-status":
                user(r);
                return new LinkedHashMap<>(order(r));
            case "pay/pay":
            case "pay/pay-code": {
                user(r);
                Map<String, Object> order = order(r);
                Map<String, Object> data = new LinkedHashMap<>(order);
                // Billing answers unpaid: the page only shows the order.
                data.put("url", url() + "/pay/page?order_id=" + order.get("order_id"));
                return data;
            }
            case "pay/notify/default/IntegralPay": {
                Map<String, Object> account = user(r);
                Map<String, Object> order = order(r);
                double amount = Double.parseDouble(String.valueOf(order.get("pay_amount")));
                double coins = ((Number) account.get("integral")).doubleValue();
                if (coins < amount) {
                    throw new Failure(NOT_ENOUGH_COINS, "平台币不足");
                }
                account.put("integral", coins - amount);
                order.put("status", 1);
                return new LinkedHashMap<>(order);
            }
            case "channel-pay/config": {
                user(r);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("pay_type", config.get("pay_type"));
                return data;
            }
            case "ad-pay/get-order-id": {
                user(r);
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("order_id", "A" + System.nanoTime());
                order.put("status", 0);
                orders.put((String) order.get("order_id"), order);
                return new LinkedHashMap<>(order);
            }
            default:
                throw new Failure(404, "未知接口 " + route);
        }
    }

    private void log(String route, JsonElement record) {
        logs.computeIfAbsent(route, k -> new ArrayList<>()).add(record);
    }

    private static String need(JsonObject r, String key) throws Failure {
        if (!r.has(key) || r.get(key).isJsonNull() || r.get(key).getAsString().isEmpty()) {
            throw new Failure(MISSING_FIELD, "缺少参数 " + key);
        }
        return r.get(key).getAsString();
    }

    private String checkCode(JsonObject r, String mobileKey, String codeKey) throws Failure {
        String mobile = need(r, mobileKey);
        if (!need(r, codeKey).equals(smsCodes.get(mobile))) {
            throw new Failure(WRONG_CODE, "验证码错误");
        }
        smsCodes.remove(mobile);
        return mobile;
    }

    private Map<String, Object> newAccount(String name, String password) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("uid", String.valueOf(nextUid++));
        account.put("name", name);
        account.put("password", password);
        account.put("mobile", "");
        account.put("is_id_card", 0);
        account.put("integral", 0);
        accounts.put(name, account);
        return account;
    }

    private Map<String, Object> named(String name) {
        Map<String, Object> account = accounts.get(name);
        return account != null ? account : newAccount(name, "");
    }

    private Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> account : accounts.values()) {
            if (mobile.equals(account.get("mobile"))) {
                return account;
            }
        }
        return null;
    }

    /** The account of the request's access_token. */
    private Map<String, Object> user(JsonObject r) throws Failure {
        String name = r.has("access_token") && !r.get("access_token").isJsonNull()
                ? tokens.get(r.get("access_token").getAsString()) : null;
        if (name == null) {
            throw new Failure(UNKNOWN_TOKEN, "登录已失效，请重新登录");
        }
        return accounts.get(name);
    }

    private Map<String, Object> order(JsonObject r) throws Failure {
        Map<String, Object> order = orders.get(need(r, "order_id"));
        if (order == null) {
            throw new Failure(UNKNOWN_ORDER, "订单不存在");
        }
        return order;
    }

    private Map<String, Object> login(Map<String, Object> account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (String) account.get("name"));
        return data(account, token);
    }

    /** The user's data as the SDK reads it. */
    private Map<String, Object> data(Map<String, Object> account, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"uid", "name", "mobile", "is_id_card"}) {
            data.put(key, account.get(key));
        }
        if (token != null) {
            data.put("access_token", token);
        }
        return data;
    }
}
