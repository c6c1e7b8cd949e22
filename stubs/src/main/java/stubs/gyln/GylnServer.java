/*
 * Stand-in for the GYLN SDK's server (sign-in, sessions, orders, role info), written from the
 * calls of com.ellaro.lib and part 003's login pages. It runs on 127.0.0.1 at a free port and keeps
 * everything in memory. Requests are form posts; each answer is JSON {"code", "msg", "data"},
 * code 1 meaning done. The app-init answer points api_url and pay_url back at this server.
 * Billing answers unpaid: only test code marks an order paid (markPaid).
 */
package stubs.gyln;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class GylnServer {

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** username -> {user id, password} */
    private final Map<String, String[]> accounts = new HashMap<>();
    /** phone -> user id */
    private final Map<String, String> phones = new HashMap<>();
    /** phone -> last code sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** token -> user id */
    private final Map<String, String> sessions = new HashMap<>();
    /** order id -> the order's fields, with "status" 0 unpaid or 1 paid */
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> roles = new ArrayList<>();
    private int nextUserId = 10001;

    public GylnServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** This server's base URL, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An account that may log in by username and password. */
    public synchronized String addAccount(String username, String password) {
        String userId = String.valueOf(nextUserId++);
        accounts.put(username, new String[]{userId, password});
        return userId;
    }

    /** The last code "sent" to a phone, as the player would read it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Marks the order with this cpOrderId paid: for test code only. */
    public synchronized boolean markPaid(String cpOrderId) {
        for (Map<String, String> order : orders.values()) {
            if (cpOrderId.equals(order.get("cpOrderId"))) {
                order.put("status", "1");
                return true;
            }
        }
        return false;
    }

    /** The role reports received, oldest first. */
    public synchronized List<Map<String, String>> roles() {
        return new ArrayList<>(roles);
    }

    /** The orders received, oldest first. */
    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders.values());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            answer = answer(exchange.getRequestURI().getPath(), form(body.toString(StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            answer = result(-1, "服务器错误: " + e, null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        if (data != null) {
            result.put("data", data);
        }
        return result;
    }

    private synchronized Map<String, Object> answer(String path, Map<String, String> form) {
        if (path.endsWith("/appInit")) {
            Map<String, String> data = new HashMap<>();
            data.put("api_url", url() + "api");
            data.put("pay_url", url() + "pay");
            data.put("refer_url", url());
            data.put("h5_url", url() + "h5");
            data.put("privacy_url", url() + "privacy");
            data.put("customer_url", url() + "service");
            return result(1, "ok", data);
        }
        switch (path) {
            case "/api/user/login": {
                String[] account = accounts.get(form.get("username"));
                if (account == null || !account[1].equals(form.get("password"))) {
                    return result(-1, "账号或密码错误", null);
                }
                return session(account[0], false);
            }
            case "/api/user/sendSms": {
                String phone = form.getOrDefault("phone", "");
                if (phone.isEmpty()) {
                    return result(-1, "请输入手机号", null);
                }
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return result(1, "验证码已发送", null);
            }
            case "/api/user/phoneRegisterLogin": {
                String phone = form.getOrDefault("phone", "");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(form.get("code"))) {
                    return result(-1, "验证码错误", null);
                }
                smsCodes.remove(phone);
                boolean isNew = !phones.containsKey(phone);
                if (isNew) {
                    phones.put(phone, String.valueOf(nextUserId++));
                }
                return session(phones.get(phone), isNew);
            }
            case "/api/user/logout":
                return sessions.remove(form.getOrDefault("token", "")) == null
                        ? result(-1, "未登录", null) : result(1, "已退出", null);
            case "/api/user/createRole": {
                if (!loggedIn(form)) {
                    return result(-1, "未登录", null);
                }
                roles.add(form);
                return result(1, "ok", null);
            }
            case "/pay/user/order": {
                if (!loggedIn(form)) {
                    return result(-1, "未登录", null);
                }
                String cpOrderId = form.get("cpOrderId");
                for (Map.Entry<String, Map<String, String>> order : orders.entrySet()) {
                    if (Objects.equals(order.getValue().get("cpOrderId"), cpOrderId)) {
                        return result(1, "ok", Map.of("order_id", order.getKey()));
                    }
                }
                String orderId = "GY" + (orders.size() + 1);
                Map<String, String> order = new HashMap<>(form);
                order.put("status", "0");
                orders.put(orderId, order);
                return result(1, "ok", Map.of("order_id", orderId));
            }
            case "/pay/user/queryOrder": {
                Map<String, String> order = orders.get(form.get("order_id"));
                if (order == null || !loggedIn(form)) {
                    return result(-1, "订单不存在", null);
                }
                return "1".equals(order.get("status")) ? result(1, "已支付", null) : result(2, "订单未支付", null);
            }
            default:
                return null;
        }
    }

    private boolean loggedIn(Map<String, String> form) {
        String userId = sessions.get(form.getOrDefault("token", ""));
        return userId != null && userId.equals(form.get("user_id"));
    }

    private Map<String, Object> session(String userId, boolean isNew) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", userId);
        data.put("token", token);
        data.put("is_new", isNew ? 1 : 0);
        return result(1, "登录成功", data);
    }
}
