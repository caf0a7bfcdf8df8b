// Stand-in for ExoPlayer v1's internal player (c.c.a.a.l): a thread that takes the messages sent to b_4
// (1 prepare renderers, 3 play when ready, 5 release, 8 select track, 9 message to a renderer) and reports
// the state to the player's event handler.
package c.c.a.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

public final class l implements Handler.Callback {
    public static final int MSG_PREPARE = 1;
    public static final int MSG_SET_PLAY_WHEN_READY = 3;
    public static final int MSG_RELEASE = 5;
    public static final int MSG_SET_RENDERER_SELECTED_TRACK = 8;
    public static final int MSG_CUSTOM = 9;

    public final HandlerThread c_4;
    public final Handler b_4;
    // renderer messages sent and handled
    public int s;
    public int handled;

    public final Handler eventHandler;
    public boolean released;

    l(Handler eventHandler) {
        this.eventHandler = eventHandler;
        c_4 = new HandlerThread("internal player");
        c_4.start();
        b_4 = new Handler(c_4.getLooper(), this);
    }

    // Sends a message to a renderer and waits until the internal thread has handled it.
    public synchronized void a(g0 renderer, int type, Object message) {
        int id = s++;
        b_4.obtainMessage(MSG_CUSTOM, type, 0, Pair.create(renderer, message)).sendToTarget();
        while (handled <= id && !released) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void c() {
        // This returns at once. The library's release blocks until the internal thread has
        // released.
        b_4.sendEmptyMessage(MSG_RELEASE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // Codes with no case here, such as seek or stop, are dropped, whereas the library's
            // internal player acts on them.
            switch (msg.what) {
                case MSG_PREPARE:
                    // no media to buffer: the renderers are ready at once
                    report(2, null);
                    report(3, null);
                    report(4, (g0[]) msg.obj);
                    break;
                case MSG_SET_PLAY_WHEN_READY:
                    eventHandler.sendEmptyMessage(k.EVENT_PLAY_WHEN_READY_COMMITTED);
                    break;
                case MSG_SET_RENDERER_SELECTED_TRACK:
                    // no media is read, so there are no tracks to switch
                    break;
                case MSG_CUSTOM:
                    Pair<?, ?> target = (Pair<?, ?>) msg.obj;
                    if (target.first != null) {
                        ((g0) target.first).a(msg.arg1, target.second);
                    }
                    synchronized (this) {
                        handled++;
                        notifyAll();
                    }
                    break;
                case MSG_RELEASE:
                    synchronized (this) {
                        released = true;
                        notifyAll();
                    }
                    c_4.quit();
                    break;
            }
        } catch (RuntimeException e) {
            eventHandler.obtainMessage(k.EVENT_ERROR, new i(e)).sendToTarget();
        }
        return true;
    }

    public void report(int state, g0[] prepared) {
        eventHandler.obtainMessage(k.EVENT_STATE, state, 0, prepared).sendToTarget();
    }
}
