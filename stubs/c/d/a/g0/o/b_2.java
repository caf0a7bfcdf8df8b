// Stand-in for the AndroidAsync server request (c.d.a.g0.o.b_2): m is its body.
package c.d.a.g0.o;

public abstract class b_2 {
    public a m;
}
