// Stand-in for ExoPlayer v1's player interface (c.c.a.a.j) and its listener (j.b_2).
package c.c.a.a;

public interface j {

    void a(boolean playWhenReady);

    interface b_2 {
        void a(boolean playWhenReady, int playbackState);

        void a();

        void a(i error);
    }
}
