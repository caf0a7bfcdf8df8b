// Stand-in for the AndroidAsync multimap (c.d.a.g0.e): header and query values by name;
// a(text, delimiter, unquote, decoder) parses "name=value" pairs, b is the URL decoder.
package c.d.a.g0;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

public class e extends LinkedHashMap<String, List<String>> {
    public static final UnaryOperator<String> b = text -> URLDecoder.decode(text, StandardCharsets.UTF_8);

    public static e a(String text, String delimiter, boolean unquote, UnaryOperator<String> decoder) {
        e map = new e();
        for (String pair : text.split(Pattern.quote(delimiter))) {
            String[] nameValue = pair.split("=", 2);
            String name = nameValue[0].trim();
            String value = nameValue.length > 1 ? nameValue[1] : null;
            if (unquote && value != null && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (decoder != null) {
                name = decoder.apply(name);
                value = value == null ? null : decoder.apply(value);
            }
            map.add(name, value);
        }
        return map;
    }

    public void add(String name, String value) {
        computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    public String a(String name) {
        List<String> values = get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
