// Stands in for the app's gateway (recognition token and classify calls, plant help articles,
// event upload). Plain JDK HTTP server on 127.0.0.1, state in memory; every classify answer is
// worked out from the pixels of the image sent.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the app's gateway calls over HTTP from memory. handle routes each request by its path,
 * passes classify calls to classify, and turns any RuntimeException a route throws into a 400 with
 * an empty JSON body. Each token from /token goes into the shared tokens set, and classify answers
 * with error 110 unless its form carries one of them. Tests read tokenRequests and events to see
 * what the app sent. classify sorts each pixel into background or one of eight palette colours,
 * then reports colour shares, or, for "multi", boxes of thick one-colour regions found by
 * components.
 */
public class GatewayServer {
    /** One recorded uploadEvent call. */
    public static final class Event {
        public final long ts;
        public final String sign;
        public final JsonObject params;
        Event(long ts, String sign, JsonObject params) { this.ts = ts; this.sign = sign; this.params = params; }
    }

    /**
     * COLOURS, RGB, CALORIES and each NAMES array are indexed together by palette colour, so all
     * must keep eight entries in the same order: index 3 is green, named "leaf" for object and
     * "fern" for plant.
     */
    private static final String[] COLOURS = {"red", "orange", "yellow", "green", "blue", "purple", "white", "black"};
    private static final int[][] RGB = {{220, 30, 30}, {240, 140, 20}, {240, 220, 40}, {40, 170, 60}, {40, 80, 220}, {140, 50, 170}, {245, 245, 245}, {15, 15, 15}};
    private static final Map<String, String[]> NAMES = new HashMap<>();
    static {
        NAMES.put("object", new String[]{"tomato", "basketball", "lemon", "leaf", "cup", "eggplant", "paper", "phone"});
        NAMES.put("multi", new String[]{"apple", "orange", "banana", "pear", "ball", "grape", "egg", "button"});
        NAMES.put("fruit", new String[]{"strawberry", "orange", "banana", "kiwi", "blueberry", "grape", "lychee", "blackberry"});
        NAMES.put("animal", new String[]{"cardinal", "fox", "canary", "frog", "blue jay", "octopus", "swan", "crow"});
        NAMES.put("plant", new String[]{"rose", "marigold", "sunflower", "fern", "cornflower", "lavender", "lily", "black iris"});
        NAMES.put("dishes", new String[]{"tomato soup", "curry", "omelette", "salad", "blue cheese", "beet salad", "rice", "black bean soup"});
    }
    private static final int[] CALORIES = {30, 120, 150, 20, 350, 60, 130, 110};

    private final HttpServer server;
    private final Gson gson = new Gson();
    /**
     * Tokens are only ever added, so a token stays valid for classify however much time passes;
     * tokenExpiresIn changes only the expires_in value reported.
     */
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    /** Lifetime in seconds of the tokens handed out from now on. */
    public volatile long tokenExpiresIn = 3600;
    /**
     * Holds the pkg query value of each /token call in arrival order, or null where the call had
     * none.
     */
    public final List<String> tokenRequests = new CopyOnWriteArrayList<>();
    public final List<Event> events = new CopyOnWriteArrayList<>();

    public GatewayServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back from the bound address.
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), "/");
        server.start();
    }

    /** Adds its paths to a server that serves the other stand-ins too (StandIns). */
    public GatewayServer(HttpServer server, String... paths) {
        // This constructor does not start the server; whoever created it must start and stop it.
        this.server = server;
        for (String path : paths) server.createContext(path, this::handle);
    }

    /** Base URL to put in the system property app.server. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // The raw query is split before decoding, so an encoded '&' or '=' inside a value stays
        // part of that value.
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object answer;
        try {
            if (path.equals("/token")) {
                tokenRequests.add(query.get("pkg"));
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                answer = Map.of("ret", 200, "result", Map.of("access_token", token, "expires_in", tokenExpiresIn));
            } else if (path.startsWith("/classify/")) {
                answer = classify(path.substring("/classify/".length()), form(body));
            } else if (path.equals("/plant/helps")) {
                // Map.of throws on a null value, so a plant.json without a helps key ends as a 400
                // through the catch below.
                answer = Map.of("ret", 200, "result", plantData().get("helps"));
            } else if (path.equals("/plant/article")) {
                JsonObject article = plantData().getAsJsonObject("articles").getAsJsonObject(query.get("id"));
                answer = article == null ? Map.of("ret", 404) : Map.of("ret", 200, "result", article);
            } else if (path.equals("/event")) {
                // A missing or non-numeric ts, or a body that is not a JSON object, throws before
                // add, so the call gets a 400 and no event is recorded.
                events.add(new Event(Long.parseLong(query.get("ts")), query.get("sign"), JsonParser.parseString(body).getAsJsonObject()));
                answer = Map.of("ret", 200);
            } else {
                send(ex, 404, "{}");
                return;
            }
        } catch (RuntimeException e) {
            send(ex, 400, "{}");
            return;
        }
        send(ex, 200, gson.toJson(answer));
    }

    private Object classify(String type, Map<String, String> form) {
        String[] names = NAMES.get(type);
        // An unknown type becomes a 400 in handle. A bad token or image instead gets a 200
        // carrying an error_code.
        if (names == null) throw new IllegalArgumentException(type);
        if (!tokens.contains(form.get("token"))) return Map.of("error_code", 110, "error_msg", "Access token invalid or no longer valid");
        BufferedImage image;
        try {
            // URLDecoder turns '+' into a space, which the MIME decoder skips, so the app must
            // percent-encode the Base64 image. A missing image decodes to no bytes, ImageIO.read
            // gives null for those, and the answer is error 216201.
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.getOrDefault("image", ""))));
        } catch (IOException | IllegalArgumentException e) {
            image = null;
        }
        if (image == null) return Map.of("error_code", 216201, "error_msg", "image format error");
        // Pixels unlike the background (the corner colour) are the objects; each gets the nearest
        // colour of the palette, which names it.
        int w = image.getWidth(), h = image.getHeight(), bg = image.getRGB(0, 0);
        int[] label = new int[w * h];
        int[] share = new int[COLOURS.length];
        int fg = 0;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = image.getRGB(x, y);
            // Distances are squared, so the limit is 60 RGB units from the corner colour. A pixel
            // 60 off in one channel scores 3600, which is not below the limit, so it counts as
            // foreground. A label of -1 marks background.
            if (distance(p, bg) < 60 * 60) { label[y * w + x] = -1; continue; }
            label[y * w + x] = nearest(p);
            share[label[y * w + x]]++;
            fg++;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        if (type.equals("multi")) {
            for (int[] box : components(label, w, h)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", names[box[4]]);
                item.put("score", 0.9);
                item.put("location", Map.of("left", box[0], "top", box[1], "width", box[2] - box[0] + 1, "height", box[3] - box[1] + 1));
                result.add(item);
            }
        } else {
            for (int c = 0; c < COLOURS.length; c++) {
                if (share[c] == 0) continue;
                // This is the colour's share of the foreground, rounded to three places: 300 red
                // pixels out of 400 foreground pixels give 0.75.
                double score = Math.round(1000.0 * share[c] / fg) / 1000.0;
                Map<String, Object> item = new LinkedHashMap<>();
                switch (type) {
                    case "object": item.put("keyword", names[c]); item.put("score", score); item.put("root", COLOURS[c]); break;
                    case "dishes": item.put("name", names[c]); item.put("probability", score); item.put("calorie", String.valueOf(CALORIES[c])); item.put("has_calorie", true); break;
                    default: item.put("name", names[c]); item.put("score", score);
                }
                result.add(item);
            }
            // Sorts the highest value first. Dishes items have only probability, which
            // getOrDefault falls back to.
            result.sort((a, b) -> Double.compare(((Number) b.getOrDefault("score", b.get("probability"))).doubleValue(), ((Number) a.getOrDefault("score", a.get("probability"))).doubleValue()));
        }
        return Map.of("error_code", 0, "result_num", result.size(), "result", result);
    }

    /**
     * Boxes {left, top, right, bottom, colour} of the 4-connected regions of one colour that are a
     * twentieth of the picture's shorter side thick (hold a pixel with its colour that far up, down,
     * left and right): the colour fringe JPEG leaves along a shape's edge, a pixel of the picture as
     * taken and a few where the crop scaled it up, is no thing.
     */
    private static List<int[]> components(int[] label, int w, int h) {
        List<int[]> boxes = new ArrayList<>();
        // r is the arm length each way, so the cross spans 2r+1 pixels, about a twentieth of the
        // shorter side. On 320x240, r = 6, and the region must hold a pixel with 6 same-colour
        // pixels above, below, left and right of it.
        int r = Math.max(1, Math.min(w, h) / 40);
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < w * h; start++) {
            // Starts are taken in raster order, so boxes come out ordered by each region's first
            // pixel, topmost and then leftmost.
            if (seen[start] || label[start] < 0) continue;
            int colour = label[start];
            // The box starts inverted, so the first pixel polled sets all four edges.
            int[] box = {w, h, -1, -1, colour};
            boolean thick = false;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int i = queue.poll(), x = i % w, y = i / w;
                box[0] = Math.min(box[0], x); box[1] = Math.min(box[1], y);
                box[2] = Math.max(box[2], x); box[3] = Math.max(box[3], y);
                int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : next) if (n >= 0 && !seen[n] && label[n] == colour) { seen[n] = true; queue.add(n); }
                int k = 1;
                while (k <= r && x >= k && x + k < w && y >= k && y + k < h && label[i - k] == colour && label[i + k] == colour && label[i - k * w] == colour && label[i + k * w] == colour) k++;
                // The loop stops at the first mismatch, so k > r only when all r steps matched in
                // all four directions.
                thick |= k > r;
            }
            if (thick) boxes.add(box);
        }
        return boxes;
    }

    private static int nearest(int p) {
        int best = 0;
        // Strict < keeps the lower index on ties. Pure (255,0,0) is 35²+30²+30² = 3025 from red
        // and 20225 from orange, so it gets red.
        for (int c = 1; c < RGB.length; c++) if (distance(p, RGB[c]) < distance(p, RGB[best])) best = c;
        return best;
    }

    private static int distance(int p, int[] rgb) {
        return distance(p, (rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
    }

    private static int distance(int p, int q) {
        // Each channel is masked with 255, so the alpha byte that getRGB puts in the top bits
        // plays no part.
        int dr = ((p >> 16) & 255) - ((q >> 16) & 255), dg = ((p >> 8) & 255) - ((q >> 8) & 255), db = (p & 255) - (q & 255);
        return dr * dr + dg * dg + db * db;
    }

    private JsonObject plantData() {
        try {
            // The path is relative to the working directory, and the file is read again on every
            // request. A missing file throws IllegalStateException, which handle answers with a
            // 400.
            return JsonParser.parseString(Files.readString(Paths.get("stubs/server/standin/plant.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' or with an empty key is skipped. A later duplicate key replaces
            // the earlier one.
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
