// Stand-in for ExoPlayer v1's HLS sample source (c.c.a.a.m0.k); only its listener k.c_2 is used.
package c.c.a.a.m0;

public interface k {

    interface c_2 {
    }
}
