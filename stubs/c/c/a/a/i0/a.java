// Stand-in for ExoPlayer v1's audio capabilities (c.c.a.a.i0.a): the stand-in device plays plain PCM only.
package c.c.a.a.i0;

import android.content.Context;

public final class a {
    public static a a(Context context) {
        return new a();
    }
}
