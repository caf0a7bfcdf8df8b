// Stand-in for ExoPlayer v1's bandwidth meter (c.c.a.a.q0.d_2); d_2.a is its listener.
package c.c.a.a.q0;

public interface d_2 {

    interface a {
    }
}
