// Stand-in for ExoPlayer v1's smooth-streaming track selector (c.c.a.a.o0.a): type 0 audio, 1 video, 2 text.
package c.c.a.a.o0;

import android.content.Context;

public final class a {
    public a(int type, Context context, boolean filterVideo, boolean filterProtected) {
    }
}
