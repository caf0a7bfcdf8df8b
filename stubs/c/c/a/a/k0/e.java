// Stand-in for ExoPlayer v1's framework media crypto (c.c.a.a.k0.e).
package c.c.a.a.k0;

public final class e {
}
