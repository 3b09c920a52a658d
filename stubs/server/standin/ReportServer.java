// Stand-in for the report SDK's server: records every request it receives and answers {"ret":200}
// with the number of items received, under the status a test set for the path (default 200).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportServer {

    public static final class Request {
        public final String path;
        public final String query;
        public final String body;

        Request(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Status to answer per path; unset paths answer 200. */
    public final Map<String, Integer> status = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ReportServer() throws IOException {
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), "/");
        server.start();
    }

    /** Adds its paths to a server that serves the other stand-ins too (StandIns). */
    public ReportServer(HttpServer server, String... paths) {
        this.server = server;
        for (String path : paths) server.createContext(path, this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(path, exchange.getRequestURI().getRawQuery(), body));
        int code = status.getOrDefault(path, 200);
        String answer = "{\"ret\":200,\"received\":" + (body.startsWith("[") ? body.split("\"key\"").length - 1 : 1) + "}";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Request first(String path) {
        for (Request request : requests) if (request.path.equals(path)) return request;
        return null;
    }

    public void stop() {
        server.stop(0);
    }
}
