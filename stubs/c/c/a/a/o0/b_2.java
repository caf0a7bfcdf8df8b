// Stand-in for ExoPlayer v1's smooth-streaming chunk source (c.c.a.a.o0.b_2): makes no chunks.
package c.c.a.a.o0;

import c.c.a.a.j0.m;
import c.c.a.a.r0.k;

public final class b_2 {
    public b_2(k<c_2> manifestFetcher, a trackSelector, c.c.a.a.q0.m dataSource, m formatEvaluator,
               long liveEdgeLatencyMs) {
    }
}
