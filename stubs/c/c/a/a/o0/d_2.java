// Stand-in for ExoPlayer v1's smooth-streaming manifest parser (c.c.a.a.o0.d_2): reads nothing, so the
// manifest of any address is a plain one without protection.
package c.c.a.a.o0;

public final class d_2 {
    public c_2 a(String url) {
        return new c_2(null);
    }
}
