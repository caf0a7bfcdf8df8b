// Stand-in for the AndroidAsync response implementation (c.d.a.g0.o.d_2): a_3 are its headers;
// a(type, text) and a(json) send the reply once.
package c.d.a.g0.o;

import c.d.a.g0.d;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class d_2 implements c_2 {
    public final d a_3 = new d();
    public final OutputStream out;
    public int code = 200;
    public boolean sent;

    public d_2(OutputStream out) {
        this.out = out;
    }

    @Override
    public void a(String contentType, String text) {
        a_3.set("Content-Type", contentType);
        send(text);
    }

    @Override
    public void a(JSONObject json) {
        a("application/json; charset=utf-8", json.toString());
    }

    public void send(String text) {
        if (sent) {
            return;
        }
        sent = true;
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        a_3.set("Content-Length", String.valueOf(body.length));
        a_3.set("Connection", "close");
        // Every status other than 200 gets the reason phrase Error in this stub, whereas
        // AndroidAsync writes the standard phrase for the code, such as Not Found for 404.
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code == 200 ? " OK" : " Error").append("\r\n");
        for (String name : a_3.a.keySet()) {
            head.append(name).append(": ").append(a_3.a.a(name)).append("\r\n");
        }
        head.append("\r\n");
        try {
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // the client has gone: nothing more to send
        }
    }
}
