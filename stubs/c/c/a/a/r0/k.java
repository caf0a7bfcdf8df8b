// Stand-in for ExoPlayer v1's manifest fetcher (c.c.a.a.r0.k): a(looper, callback) hands the parsed manifest
// to the callback (k.b_2) on that looper; the stand-in parser reads nothing from the network.
package c.c.a.a.r0;

import android.os.Handler;
import android.os.Looper;

import c.c.a.a.o0.d_2;
import c.c.a.a.q0.l;

import java.io.IOException;

public final class k<T> {

    public interface b_2 {
        void a(Object manifest);

        void a(IOException e);
    }

    public final String url;
    public final d_2 parser;

    public k(String url, l dataSource, d_2 parser) {
        this.url = url;
        this.parser = parser;
    }

    public void a(Looper looper, b_2 callback) {
        // The IOException callback is never called here.
        new Handler(looper).post(() -> callback.a((Object) parser.a(url)));
    }
}
