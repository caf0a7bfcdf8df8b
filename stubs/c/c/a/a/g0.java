// Stand-in for ExoPlayer v1's track renderer (c.c.a.a.g0): takes messages from the internal player;
// renders nothing.
package c.c.a.a;

public abstract class g0 {
    public void a(int type, Object message) {
    }
}
