// Stand-in for ExoPlayer v1's URI data source (c.c.a.a.q0.m): opens nothing.
package c.c.a.a.q0;

import android.content.Context;

public final class m {
    public m(Context context, d_2 bandwidthMeter, String userAgent, boolean crossProtocolRedirects) {
    }
}
