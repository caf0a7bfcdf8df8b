// Stand-in for ExoPlayer v1's metadata renderer (c.c.a.a.n0.b_2); b_2.a receives the metadata.
package c.c.a.a.n0;

public interface b_2 {

    interface a {
        void a(Object metadata);
    }
}
