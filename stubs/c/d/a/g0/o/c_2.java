// Stand-in for the AndroidAsync server response (c.d.a.g0.o.c_2).
package c.d.a.g0.o;

import org.json.JSONObject;

public interface c_2 {
    void a(String contentType, String text);

    void a(JSONObject json);
}
