// Stand-in for ExoPlayer v1's extractor sample source (c.c.a.a.l0.h); only its listener h.b_2 is used.
package c.c.a.a.l0;

public interface h {

    interface b_2 {
    }
}
