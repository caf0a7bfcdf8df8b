// Stand-in for ExoPlayer v1's DRM session manager (c.c.a.a.k0.m); m.b_2 is its listener.
// The stand-in device has no DRM, so a(...) reports the scheme unsupported.
package c.c.a.a.k0;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public final class m<T> {

    public interface b_2 {
    }

    public static m<e> a(UUID scheme, Looper looper, k callback, HashMap<String, String> parameters,
                         Handler handler, b_2 listener) throws n_2 {
        throw new n_2(1);
    }
}
