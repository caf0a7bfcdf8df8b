// Stand-in for ExoPlayer v1's video renderer (c.c.a.a.y): decodes nothing; y.d_2 is its listener.
package c.c.a.a;

import android.content.Context;
import android.os.Handler;

import c.c.a.a.j0.e;
import c.c.a.a.k0.m;

public final class y extends w {

    public interface d_2 {
    }

    /**
     * Every argument is ignored in this stub, unlike ExoPlayer's video renderer, which reads its
     * samples from source and reports to listener.
     */
    public y(Context context, e source, s selector, int scalingMode, long joiningTimeMs,
             m<?> drmSessionManager, boolean playClearSamples, Handler handler, d_2 listener, int maxDroppedFrames) {
    }
}
