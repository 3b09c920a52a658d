package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the pay SDK's servers (pay/user and push notices), in memory. Users are keyed by the
 * "tk" query parameter every SDK request carries. Orders stay unpaid until a test calls approve().
 */
public final class PayServer {
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, List<Map<String, Object>>> skus = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final Map<String, Set<String>> readNotices = new HashMap<>();
    private String lastOrderId;
    private int nextId = 1;

    public PayServer() throws IOException {
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), "/");
        server.start();
    }

    /** Adds its paths to a server that serves the other stand-ins too (StandIns). */
    public PayServer(HttpServer server, String... paths) {
        this.server = server;
        for (String path : paths) server.createContext(path, this::handle);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Offers a sku on a page. */
    public synchronized void addSku(String page, String id, int payChannel, int skuType, long price) {
        Map<String, Object> sku = new LinkedHashMap<>();
        sku.put("id", id);
        sku.put("payChannel", payChannel);
        sku.put("skuType", skuType);
        sku.put("name", id);
        sku.put("price", price);
        skus.computeIfAbsent(page, k -> new ArrayList<>()).add(sku);
    }

    /** A sku offered on a page, for a test to give it more fields. */
    public synchronized Map<String, Object> sku(String id) {
        return findSku(id);
    }

    /** Publishes a notice to every user. */
    public synchronized void addNotice(String title, String msg) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", String.valueOf(nextId++));
        notice.put("title", title);
        notice.put("msg", msg);
        notice.put("time", System.nanoTime());
        notices.add(notice);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** The payment of an order went through: its user becomes VIP, a subscription starts renewing. */
    public synchronized void approve(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        order.put("paid", true);
        Map<String, Object> user = users.get((String) order.get("tk"));
        user.put("isVip", 1);
        user.put("vipExpireTime", System.currentTimeMillis() + 86_400_000L * 30);
        Map<String, Object> sku = (Map<String, Object>) order.get("sku");
        if (((Number) sku.get("skuType")).intValue() == 2) {
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("subId", String.valueOf(nextId++));
            sub.put("payChannel", sku.get("payChannel"));
            sub.put("amount", sku.get("price"));
            sub.put("skuName", sku.get("name"));
            sub.put("renewalStatus", 1);
            user.put("subscription", sub);
        }
    }

    private synchronized Object handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> in = body.isEmpty() ? new HashMap<>() : gson.fromJson(body, Map.class);
        String tk = q.getOrDefault("tk", "");
        Map<String, Object> user = users.computeIfAbsent(tk, k -> newUser());
        Object result = null;
        int code = 200;
        String path = ex.getRequestURI().getPath();
        switch (path) {
            case "/api/v2/user/login":
            case "/api/v1/user/info":
                result = user;
                break;
            case "/api/v1/user/login":
                user.put("paymentThirdPlatformUserId", q.get("type") + ":" + q.get("thirdPlatformCode"));
                break;
            case "/api/v1/user/logout":
                user.remove("paymentThirdPlatformUserId");
                break;
            case "/api/v1/user/cancel":
                users.remove(tk);
                break;
            case "/api/v1/user/alipay/authInfo":
                // the OAuth request of an Alipay account login, its state naming the user
                result = java.util.Collections.singletonMap("authInfo", "auth_type=PURE_OAUTH_SDK&scope=auth_user&state=" + user.get("id"));
                break;
            case "/api/v1/user/vip/clear":
                user.put("isVip", 0);
                break;
            case "/api/v1/sku/skuAll":
                result = skus.getOrDefault(q.get("page"), new ArrayList<>());
                break;
            case "/api/v1/payment/easy/pay/h5":
            case "/api/v1/payment/order": {
                Map<String, Object> sku = findSku(String.valueOf(in.get("skuId")));
                if (sku == null) {
                    code = 404;
                    break;
                }
                String orderId = "o" + nextId++;
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("tk", tk);
                order.put("sku", sku);
                order.put("paid", false);
                orders.put(orderId, order);
                lastOrderId = orderId;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("payOrderId", orderId);
                r.put("h5PayUrl", url() + "/h5/pay?orderId=" + orderId);
                r.put("aliPayParams", "out_trade_no=" + orderId);
                // an Alipay subscription is a recurring agreement: the order asks only for the signing
                r.put("onlySign", ((Number) sku.get("skuType")).intValue() == 2 && ((Number) sku.get("payChannel")).intValue() == 1 ? 1 : 0);
                result = r;
                break;
            }
            case "/api/v1/payment/honor/verify":
            case "/api/v1/payment/huawei/verify":
                // the stores' purchase screens are absent here, so no store purchase was ever paid
                result = false;
                break;
            case "/api/v1/payment/order/status": {
                Map<String, Object> order = orders.get(q.get("payOrderId"));
                if (order == null) {
                    code = 404;
                    break;
                }
                boolean paid = (Boolean) order.get("paid");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("skuPayOrderId", q.get("payOrderId"));
                r.put("status", paid ? 1 : 0);
                r.put("signStatus", paid ? "NORMAL" : "UNSIGN");
                result = r;
                break;
            }
            case "/api/v1/subscribe/info": {
                Map<String, Object> sub = (Map<String, Object>) user.get("subscription");
                String ch = q.get("payChannel");
                boolean match = sub != null && (ch == null || ch.equals(String.valueOf(sub.get("payChannel"))));
                result = match ? sub : null;
                break;
            }
            case "/api/v1/subscribe/record": {
                List<Map<String, Object>> records = new ArrayList<>();
                orders.forEach((id, order) -> {
                    if (tk.equals(order.get("tk")) && (Boolean) order.get("paid")) {
                        Map<String, Object> sku = (Map<String, Object>) order.get("sku");
                        Map<String, Object> r = new LinkedHashMap<>();
                        r.put("payOrderId", id);
                        r.put("title", sku.get("name"));
                        r.put("channel", sku.get("payChannel"));
                        records.add(r);
                    }
                });
                result = records;
                break;
            }
            case "/api/v1/subscribe/cancel": {
                Map<String, Object> sub = (Map<String, Object>) user.get("subscription");
                Object subId = in.get("subId");
                Object ch = in.get("payChannel");
                boolean match = sub != null
                        && (subId == null || sub.get("subId").equals(String.valueOf(((Number) subId).longValue())))
                        && (ch == null || ((Number) sub.get("payChannel")).intValue() == ((Number) ch).intValue());
                if (match) sub.put("renewalStatus", 0);
                else code = 404;
                break;
            }
            case "/api/notice/list": {
                int page = Integer.parseInt(q.getOrDefault("curPage", "1"));
                int size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
                long ts = Long.parseLong(q.getOrDefault("ts", String.valueOf(Long.MAX_VALUE)));
                List<Map<String, Object>> visible = new ArrayList<>();
                for (int i = notices.size() - 1; i >= 0; i--) {
                    if ((Long) notices.get(i).get("time") <= ts) visible.add(notice(notices.get(i), tk));
                }
                int from = Math.min((page - 1) * size, visible.size());
                Map<String, Object> r = new HashMap<>();
                r.put("data", visible.subList(from, Math.min(from + size, visible.size())));
                return push(ex, r);
            }
            case "/api/notice/get":
                for (Map<String, Object> n : notices) {
                    if (n.get("id").equals(q.get("noticeId"))) return push(ex, notice(n, tk));
                }
                return push(ex, null);
            case "/api/notice/count": {
                Set<String> read = readNotices.getOrDefault(tk, new HashSet<>());
                Map<String, Object> r = new HashMap<>();
                r.put("unread", notices.stream().filter(n -> !read.contains(n.get("id"))).count());
                return push(ex, r);
            }
            case "/api/notice/read":
                readNotices.computeIfAbsent(tk, k -> new HashSet<>()).add(String.valueOf(in.get("noticeId")));
                return push(ex, null);
            case "/api/notice/umeng/bind":
                return push(ex, null);
            default:
                code = 404;
        }
        JsonObject out = new JsonObject();
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("messageInfo", code == 200 ? "ok" : "not found");
        out.add("message", message);
        out.add("result", gson.toJsonTree(result));
        send(ex, out);
        return null;
    }

    private Object push(HttpExchange ex, Object result) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("ret", 200);
        out.addProperty("serverTime", System.nanoTime());
        out.add("result", gson.toJsonTree(result));
        send(ex, out);
        return null;
    }

    private Map<String, Object> notice(Map<String, Object> n, String tk) {
        Map<String, Object> r = new LinkedHashMap<>(n);
        r.remove("time");
        r.put("isRead", readNotices.getOrDefault(tk, new HashSet<>()).contains(n.get("id")) ? 1 : 0);
        return r;
    }

    private Map<String, Object> newUser() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", "u" + nextId++);
        user.put("isVip", 0);
        user.put("isNewUser", true);
        return user;
    }

    private Map<String, Object> findSku(String id) {
        for (List<Map<String, Object>> page : skus.values()) {
            for (Map<String, Object> sku : page) if (sku.get("id").equals(id)) return sku;
        }
        return null;
    }

    private void send(HttpExchange ex, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
