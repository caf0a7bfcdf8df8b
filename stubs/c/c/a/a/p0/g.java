// Stand-in for ExoPlayer v1's text renderer (c.c.a.a.p0.g): decodes no subtitles.
package c.c.a.a.p0;

import android.os.Looper;

import c.c.a.a.g0;
import c.c.a.a.j0.e;

public final class g extends g0 {
    public g(e source, f output, Looper looper) {
    }
}
