package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's servers, which can't be had here: one HTTP server on this machine's
 * loopback address that the stand-ins add their paths to. start() points the app at it through the
 * system property app.server, which the code reads where it builds each base URL.
 */
public final class StandIns {
  private static HttpServer server;

  private StandIns() {
  }

  /** Starts the server once and returns its base URL. */
  public static synchronized String start() throws IOException {
    if (server == null) {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      server.start();
      System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }
    return System.getProperty("app.server");
  }
}
