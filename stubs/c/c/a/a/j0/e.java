// Stand-in for ExoPlayer v1's chunk sample source (c.c.a.a.j0.e): reads no chunks; e.d_2 is its listener.
package c.c.a.a.j0;

import android.os.Handler;

import c.c.a.a.g;
import c.c.a.a.o0.b_2;

public final class e {

    public interface d_2 {
    }

    public e(b_2 chunkSource, g loadControl, int bufferSize, Handler handler, d_2 listener, int sourceId) {
    }
}
