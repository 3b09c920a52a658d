package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the phone-login server, in memory. POST /login/verifyCode "sends" a fresh code to a
 * number (the number as the app sends it) and records it; POST /login/login with type 8 checks that
 * code, with type 7 takes a one-key token (the carrier stand-in's Base64 of the SIM number). A good
 * login answers code 200 and the user of that number (made on first login); a wrong or missing
 * code answers 401 "H4002".
 */
public final class LoginServer {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Map<String, Object>> users = new HashMap<>();

    private LoginServer() {
    }

    /** Adds the login paths to a server. */
    public static void register(HttpServer server) {
        server.createContext("/login/verifyCode", ex -> handle(ex, true));
        server.createContext("/login/login", ex -> handle(ex, false));
    }

    /** The code last sent to a number, as a phone would show it. */
    public static synchronized String codeSentTo(String number) {
        return codes.get(number);
    }

    private static synchronized void handle(HttpExchange ex, boolean send) throws IOException {
        JsonObject body = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String query = ex.getRequestURI().getQuery();
        boolean oneKey = query != null && query.contains("type=7");
        String number = str(body, "phoneNumber");
        Map<String, Object> answer = new HashMap<>();
        if (send) {
            if (number == null || number.isEmpty()) {
                answer.put("message", message(400, "no number"));
            } else {
                codes.put(number, String.format("%06d", RANDOM.nextInt(1_000_000)));
                answer.put("message", message(200, "sent"));
            }
        } else {
            if (oneKey) {
                String token = str(body, "accessToken");
                number = token == null ? null : new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
            } else {
                String code = str(body, "verifyCode");
                if (number == null || code == null || !code.equals(codes.get(number))) number = null;
                else codes.remove(number);
            }
            if (number == null) {
                answer.put("message", message(401, "H4002"));
            } else {
                answer.put("message", message(200, "ok"));
                answer.put("data", users.computeIfAbsent(number, n -> {
                    Map<String, Object> user = new HashMap<>();
                    user.put("id", "u" + (users.size() + 1));
                    user.put("phone", n);
                    return user;
                }));
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, Object> message(int code, String info) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("messageInfo", info);
        return m;
    }

    /** Starts a server of its own on the loopback address (port 0) for a test. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        register(server);
        server.start();
        return server;
    }
}
