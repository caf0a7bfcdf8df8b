// Stand-in for ExoPlayer v1's player (c.c.a.a.k): keeps the state the internal player (l) reports on the
// caller's thread and tells the listeners. States: 1 idle, 2 preparing, 3 buffering, 4 ready.
package c.c.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

public final class k implements j {
    public static final int EVENT_STATE = 1;
    public static final int EVENT_PLAY_WHEN_READY_COMMITTED = 2;
    public static final int EVENT_ERROR = 3;

    public final Handler a;
    public final l b;
    public final CopyOnWriteArraySet<j.b_2> c_4 = new CopyOnWriteArraySet<>();
    // renderers the internal player has prepared
    public final g0[] d;
    // selected track of each renderer (-1 disables it)
    public final int[] e;
    public boolean f;
    public int g = 1;

    /**
     * minBufferMs and minRebufferMs are ignored here. The library's player passes them on to its
     * internal player to decide when buffering ends.
     */
    public k(int rendererCount, int minBufferMs, int minRebufferMs) {
        d = new g0[rendererCount];
        e = new int[rendererCount];
        a = new Handler(Looper.myLooper(), msg -> {
            switch (msg.what) {
                case EVENT_STATE:
                    g = msg.arg1;
                    if (msg.obj != null) {
                        g0[] prepared = (g0[]) msg.obj;
                        System.arraycopy(prepared, 0, d, 0, Math.min(d.length, prepared.length));
                    }
                    for (j.b_2 listener : c_4) {
                        listener.a(f, g);
                    }
                    break;
                case EVENT_PLAY_WHEN_READY_COMMITTED:
                    for (j.b_2 listener : c_4) {
                        listener.a();
                    }
                    break;
                case EVENT_ERROR:
                    g = 1;
                    for (j.b_2 listener : c_4) {
                        listener.a((i) msg.obj);
                    }
                    break;
            }
            return true;
        });
        b = new l(a);
    }

    @Override
    public void a(boolean playWhenReady) {
        if (f != playWhenReady) {
            f = playWhenReady;
            b.b_4.obtainMessage(l.MSG_SET_PLAY_WHEN_READY, playWhenReady ? 1 : 0, 0).sendToTarget();
            for (j.b_2 listener : c_4) {
                listener.a(f, g);
            }
        }
    }
}
