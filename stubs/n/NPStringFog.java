// Stand-in for the string-hiding runtime that the app's strings were encoded with. The hidden text is not
// recovered: every overload returns the one private-use character U+E000, which no real text holds.
package n;

public final class NPStringFog {
    private static final String HIDDEN = "\uE000";

    public static String decode(byte[] data, String key, int salt) {
        return HIDDEN;
    }

    public static String decode(byte[] data, String key, long salt) {
        return HIDDEN;
    }

    public static String decode(byte[] data, String key, float salt) {
        return HIDDEN;
    }

    public static String decode(byte[] data, String key, double salt) {
        return HIDDEN;
    }

    public static String decode(byte[] data, String key, boolean flag) {
        return HIDDEN;
    }

    public static String decode(byte[] data, String key, boolean flag, boolean other) {
        return HIDDEN;
    }
}
