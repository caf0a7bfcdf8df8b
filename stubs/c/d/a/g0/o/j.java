// Stand-in for the AndroidAsync request implementation (c.d.a.g0.o.j): o is the request target
// (path and query).
package c.d.a.g0.o;

public class j extends b_2 {
    public final String method;
    public final String o;

    public j(String method, String target) {
        this.method = method;
        this.o = target;
    }
}
