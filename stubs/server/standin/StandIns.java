package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

/**
 * Stand-in for the app's servers, which can't be had here: one HTTP server on this machine's
 * loopback address that serves the stand-ins below, each on its own paths. start() points the app
 * at it through the system property app.server, which the code reads where it builds each base
 * URL. The pay stand-in serves the catalogue and the notices of pay.json from the start.
 */
public final class StandIns {
  private static HttpServer server;
  public static PayServer pay;
  public static GatewayServer gateway;
  public static ReportServer report;

  private StandIns() {
  }

  /** Starts the server once and returns its base URL. */
  public static synchronized String start() throws IOException {
    if (server == null) {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      pay = new PayServer(server, "/api/");
      pay.load(Paths.get("stubs/server/standin/pay.json"));
      gateway = new GatewayServer(server, "/token", "/classify/", "/plant/", "/event");
      LoginServer.register(server);
      report = new ReportServer(server, "/");
      server.start();
    }
    System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    return System.getProperty("app.server");
  }
}
