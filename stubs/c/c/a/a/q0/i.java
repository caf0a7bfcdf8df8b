// Stand-in for ExoPlayer v1's buffer allocator (c.c.a.a.q0.i): nothing is loaded, so nothing is allocated.
package c.c.a.a.q0;

public final class i {
    public i(int segmentSize) {
    }
}
