// Stand-in for ExoPlayer v1's load event format (c.c.a.a.j0.l); a is the format's id.
package c.c.a.a.j0;

public class l {
    public String a;
}
