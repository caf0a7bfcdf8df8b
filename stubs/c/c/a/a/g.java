// Stand-in for ExoPlayer v1's load control (c.c.a.a.g): nothing is loaded, so it holds no buffers.
package c.c.a.a;

public final class g {
    public g(c.c.a.a.q0.i allocator) {
    }
}
