/*
 * Serves the pay SDK's user, sku, order, subscription and notice requests from maps held in
 * memory; handle and the methods that read or change those maps are synchronized on the instance,
 * so a test and a request see one state. Each request looks up, or makes, the user keyed by its
 * "tk" query parameter. An order path records an unpaid order and keeps its id in lastOrderId.
 * Only approve() marks an order paid: it extends the user's VIP and, for skuType 2, sets up a
 * renewing subscription that the subscribe/info, record and cancel paths then read. Notice paths
 * answer through push() in a "ret"/"serverTime" envelope, and the other paths in a
 * "message"/"result" envelope; both use HTTP status 200 even when the message code is 404. Ids for
 * users, orders, notices and subscriptions all come from the one nextId counter.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the pay SDK's servers (pay/user and push notices), in memory. Users are keyed by the
 * "tk" query parameter every SDK request carries. Orders stay unpaid until a test calls approve().
 * load() serves the catalogue, the notices and the WeChat merchant of a data file (pay.json).
 */
public final class PayServer {
    private static final Map<Integer, String> CHANNELS = Map.of(0, "WeChat Pay", 1, "Alipay", 5, "Huawei Pay", 7, "Honor Pay", 10, "Alipay", 12, "Web Pay");
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final HttpServer server;
    private final Map<String, List<Map<String, Object>>> skus = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final Map<String, Set<String>> readNotices = new HashMap<>();
    private Map<String, Object> wechat = new HashMap<>();
    private String appName = "";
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

    /** Serves the skus (by page), the notices, the app name and the WeChat merchant of a data file. */
    public synchronized void load(Path file) throws IOException {
        Map<String, Object> data = gson.fromJson(Files.readString(file), Map.class);
        ((Map<String, List<Map<String, Object>>>) data.get("skus")).forEach((page, list) -> {
            // the server sends a sku's display settings as a JSON string
            for (Map<String, Object> sku : list) sku.put("external", gson.toJson(sku.get("external")));
            skus.computeIfAbsent(page, k -> new ArrayList<>()).addAll(list);
        });
        for (Map<String, Object> n : (List<Map<String, Object>>) data.get("notices")) {
            addNotice((String) n.get("title"), (String) n.get("msg"));
        }
        wechat = (Map<String, Object>) data.get("wechat");
        appName = (String) data.get("appName");
    }

    /** Publishes a notice to every user. */
    public synchronized void addNotice(String title, String msg) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", String.valueOf(nextId++));
        notice.put("title", title);
        notice.put("msg", msg);
        notice.put("noticeTime", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        notice.put("time", System.nanoTime());
        notices.add(notice);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /**
     * The payment of an order went through: its user is VIP for the sku's days (30 when it names
     * none) from the end of a running VIP, for good when they are -1; a subscription starts renewing.
     */
    public synchronized void approve(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        Map<String, Object> user = users.get((String) order.get("tk"));
        Map<String, Object> sku = (Map<String, Object>) order.get("sku");
        long now = System.currentTimeMillis();
        long days = ((Number) sku.getOrDefault("days", 30)).longValue();
        long start = Math.max(now, ((Number) user.getOrDefault("vipExpireTime", 0L)).longValue());
        order.put("paid", true);
        order.put("paidAt", now);
        order.put("vipStart", start);
        user.put("isVip", 1);
        if (days < 0) {
            user.put("isForeverVip", 1);
        } else {
            order.put("vipEnd", start + 86_400_000L * days);
            user.put("vipExpireTime", order.get("vipEnd"));
        }
        if (((Number) sku.get("skuType")).intValue() == 2) {
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("subId", String.valueOf(nextId++));
            sub.put("payChannel", sku.get("payChannel"));
            sub.put("amount", sku.getOrDefault("subscribePrice", sku.get("price")));
            sub.put("skuName", sku.get("name"));
            sub.put("renewalStatus", 1);
            sub.put("nextTime", order.get("vipEnd"));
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
                user.remove("isForeverVip");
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
                r.put("wxPayParams", wxPayParams(orderId));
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
                        int channel = ((Number) sku.get("payChannel")).intValue();
                        Map<String, Object> r = new LinkedHashMap<>();
                        r.put("payOrderId", id);
                        r.put("transactionId", "T" + id);
                        r.put("title", sku.get("name"));
                        r.put("appName", appName);
                        r.put("channel", channel);
                        r.put("channelStr", CHANNELS.getOrDefault(channel, ""));
                        r.put("payTimeStr", date((Long) order.get("paidAt"), "yyyy-MM-dd HH:mm"));
                        r.put("vipStartTimeStr", date((Long) order.get("vipStart"), "yyyy-MM-dd"));
                        r.put("vipEndTimeStr", order.containsKey("vipEnd") ? date((Long) order.get("vipEnd"), "yyyy-MM-dd") : "Lifetime");
                        r.put("skuDays", sku.getOrDefault("days", 30));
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
        user.put("id", "u" + nextId);
        user.put("name", "User" + (1000 + nextId++)); // the products page shows names of up to 8 characters whole
        user.put("isVip", 0);
        user.put("isNewUser", true);
        return user;
    }

    /** WeChat's app-pay request for an order: the merchant's ids, a prepay id, signed with the merchant key. */
    private Map<String, String> wxPayParams(String orderId) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", String.valueOf(wechat.getOrDefault("appid", "")));
        p.put("partnerid", String.valueOf(wechat.getOrDefault("partnerid", "")));
        // The prepay id is made here from the order id and a clock value, whereas in WeChat's own
        // app pay it comes from the merchant server's unified-order call to WeChat, so WeChat does
        // not know this id.
        p.put("prepayid", "wx" + orderId + Long.toHexString(System.nanoTime()));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder();
        p.forEach((k, v) -> plain.append(k).append('=').append(v).append('&'));
        plain.append("key=").append(wechat.getOrDefault("key", ""));
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.toString().getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02X", b));
            }
            p.put("sign", sign.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    private static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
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
