// Stand-in for ExoPlayer v1's playback exception (c.c.a.a.i).
package c.c.a.a;

public class i extends Exception {
    public i(Throwable cause) {
        super(cause);
    }
}
