// Stand-in for ExoPlayer v1's media clock (c.c.a.a.c_2): marks the renderer that keeps playback time.
package c.c.a.a;

public interface c_2 {
}
