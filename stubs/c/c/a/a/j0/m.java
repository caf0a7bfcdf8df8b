// Stand-in for ExoPlayer v1's format evaluator (c.c.a.a.j0.m); m.a is the adaptive one.
package c.c.a.a.j0;

import c.c.a.a.q0.d_2;

public interface m {

    final class a implements m {
        public a(d_2 bandwidthMeter) {
        }
    }
}
