// Stand-in for ExoPlayer v1's util (c.c.a.a.r0.t): a is the SDK level, e(text) lower-cases it.
package c.c.a.a.r0;

import android.os.Build;

import java.util.Locale;

public final class t {
    public static final int a = Build.VERSION.SDK_INT;

    public static String e(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }
}
