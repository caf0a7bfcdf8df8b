/*
 * Builds a mutable StringBuilder by appending the given strings in order; concat and create are
 * two-part and one-part shortcuts that both route through of.
 */
package app.common.text.util;

public final class TextBuilder {

    public static StringBuilder of(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder concat(String first, String second) {
        return of(first, second);
    }

    public static StringBuilder create(String text) {
        return of(text);
    }
}
