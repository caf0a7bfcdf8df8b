// Stand-in for ExoPlayer v1's default bandwidth meter (c.c.a.a.q0.k): nothing is transferred to measure.
package c.c.a.a.q0;

import android.os.Handler;

public final class k implements d_2 {
    public k(Handler handler, d_2.a listener) {
    }
}
