// Stand-in for ExoPlayer v1's unsupported-DRM exception (c.c.a.a.k0.n_2); the argument is the reason.
package c.c.a.a.k0;

public class n_2 extends Exception {
    public n_2(int reason) {
        super(String.valueOf(reason));
    }
}
