/*
 * Tests register a body with serve() and pass on the URL it returns; close() stops the server, so
 * try-with-resources ends it after each test.
 */
package app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

// A loopback HTTP server for the tests: answers each path with the body given for it (404 otherwise)
// and counts the requests.
public class TestServer implements AutoCloseable {
    /**
     * Concurrent types because the handler runs on the server's thread while the test thread reads
     * and writes them.
     */
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port, read back in url(); backlog 0 means the
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Counted before the lookup, so 404 answers count too.
            requests.incrementAndGet();
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer to send no body, which is used for the 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange ends the response so the client is not left waiting.
            exchange.close();
        });
        server.start();
    }

    public String serve(String path, String body) {
        bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // Stops with no grace delay.
        server.stop(0);
    }
}
