// Stand-in for the AndroidAsync HTTP server: a small working server on a loopback port. get/post route a
// path (a regular expression, the query left out) to a handler; listen(port) starts answering, one
// connection at a time, on the server's own thread; stop() closes it.
package c.d.a.g0.o;

import c.d.a.g0.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class HttpServer implements Runnable {

    public record Route(String method, Pattern path, f handler) {
    }

    public final List<Route> routes = new CopyOnWriteArrayList<>();
    public ServerSocket socket;

    public void get(String path, f handler) {
        routes.add(new Route("GET", Pattern.compile(path), handler));
    }

    public void post(String path, f handler) {
        routes.add(new Route("POST", Pattern.compile(path), handler));
    }

    public void listen(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "http server");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                // a closed server ends the loop; a failed connection is dropped
            }
        }
    }

    public void answer(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String[] requestLine = readLine(in).split(" ");
        if (requestLine.length < 2) {
            return;
        }
        e headers = new e();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.add(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        String length = headers.a("content-length");
        // Only a body with a Content-Length is read here; AndroidAsync also reads chunked request
        // bodies, which this stub leaves unread.
        byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));

        j request = new j(requestLine[0], requestLine[1]);
        request.m = new a(headers.a("content-type"), new String(body, StandardCharsets.UTF_8));
        d_2 response = new d_2(client.getOutputStream());
        String path = requestLine[1].split("\\?", 2)[0];
        for (Route route : routes) {
            if (route.method().equals(request.method) && route.path().matcher(path).matches()) {
                try {
                    route.handler().a(request, response);
                } catch (RuntimeException error) {
                    response.code = 500;
                }
                // Ends the reply as soon as the handler returns, unlike AndroidAsync, where a
                // handler may finish its response later; anything sent afterwards is dropped,
                // since the response is already marked sent.
                response.send("");
                return;
            }
        }
        response.code = 404;
        response.send("");
    }

    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
