// Stand-in for ExoPlayer v1's dummy renderer (c.c.a.a.h): fills an unused renderer slot.
package c.c.a.a;

public final class h extends g0 {
}
