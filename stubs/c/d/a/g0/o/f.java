// Stand-in for the AndroidAsync request callback (c.d.a.g0.o.f): a(request, response) answers one request.
package c.d.a.g0.o;

public interface f {
    void a(b_2 request, c_2 response);
}
