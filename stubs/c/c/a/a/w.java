// Stand-in for ExoPlayer v1's codec renderer base (c.c.a.a.w): i_2 is its playback clock when it keeps one.
package c.c.a.a;

public abstract class w extends g0 {
    public final c_2 i_2;

    protected w() {
        i_2 = this instanceof c_2 ? (c_2) this : null;
    }
}
