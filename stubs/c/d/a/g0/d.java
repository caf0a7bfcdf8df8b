// Stand-in for the AndroidAsync headers (c.d.a.g0.d): a holds them by lower-case name.
package c.d.a.g0;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class d {
    public final e a = new e();

    public void set(String name, String value) {
        a.put(name.toLowerCase(Locale.US), new ArrayList<>(List.of(value)));
    }
}
