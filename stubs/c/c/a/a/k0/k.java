// Stand-in for ExoPlayer v1's DRM key callback (c.c.a.a.k0.k).
package c.c.a.a.k0;

public interface k {
}
