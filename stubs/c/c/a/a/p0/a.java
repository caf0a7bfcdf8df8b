// Stand-in for ExoPlayer v1's subtitle cue (c.c.a.a.p0.a).
package c.c.a.a.p0;

public final class a {
}
