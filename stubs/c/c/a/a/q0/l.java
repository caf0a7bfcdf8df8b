// Stand-in for ExoPlayer v1's HTTP data source (c.c.a.a.q0.l): opens no connection.
package c.c.a.a.q0;

public final class l {
    public l(String userAgent, Object contentTypePredicate, Object listener, int connectTimeoutMs,
             int readTimeoutMs, boolean crossProtocolRedirects) {
    }
}
