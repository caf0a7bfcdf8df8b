// Stand-in for the AndroidAsync request body (c.d.a.g0.o.a): get() is a JSON body as a JSONObject,
// any other body as its text.
package c.d.a.g0.o;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    public final String contentType;
    public final String text;

    public a(String contentType, String text) {
        this.contentType = contentType;
        this.text = text;
    }

    public Object get() {
        if (contentType != null && contentType.contains("json")) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                return null;
            }
        }
        return text;
    }
}
