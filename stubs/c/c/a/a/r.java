// Stand-in for ExoPlayer v1's audio renderer (c.c.a.a.r): keeps the playback clock, plays no sound;
// r.a is its listener.
package c.c.a.a;

import android.os.Handler;

import c.c.a.a.j0.e;
import c.c.a.a.k0.m;

public final class r extends w implements c_2 {

    public interface a {
    }

    public r(e source, s selector, m<?> drmSessionManager, boolean playClearSamples, Handler handler,
             a listener, c.c.a.a.i0.a capabilities, int streamType) {
    }
}
