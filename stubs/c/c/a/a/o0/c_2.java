// Stand-in for ExoPlayer v1's smooth-streaming manifest (c.c.a.a.o0.c_2): b is its protection (null: none),
// whose a is the DRM scheme.
package c.c.a.a.o0;

import java.util.UUID;

public final class c_2 {
    public final a b;

    public c_2(a protection) {
        b = protection;
    }

    public static final class a {
        public UUID a;
    }
}
