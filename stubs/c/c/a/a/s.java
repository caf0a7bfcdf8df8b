// Stand-in for ExoPlayer v1's codec selector (c.c.a.a.s); s.a is the default one.
package c.c.a.a;

public final class s {
    public static final s a = new s();
}
