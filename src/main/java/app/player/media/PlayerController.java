/*
 * Wraps a player built as c.c.a.a.k, registers itself with it, and turns the callbacks of its many
 * interfaces into PlayerListener events. A Preparer supplies renderers by calling setRenderers,
 * which also posts the surface and sets the local state to 3. getState merges that local state
 * with the player's own, and updateState notifies listeners only when the playing flag or the
 * merged state changes. Errors set state to 1 and reach every listener. release cancels the
 * preparer, then calls impl.b.c() and clears impl.a's pending messages.
 */
package app.player.media;

import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import app.player.PlayerLogger;

import c.c.a.a.g0;
import c.c.a.a.i;
import c.c.a.a.j;
import c.c.a.a.j0.e;
import c.c.a.a.j0.l;
import c.c.a.a.k0.m;
import c.c.a.a.l0.h;
import c.c.a.a.m0.k;
import c.c.a.a.p0.f;
import c.c.a.a.r;
import c.c.a.a.w;
import c.c.a.a.y;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import n.NPStringFog;

public class PlayerController implements j.b_2,
        e.d_2,
        k.c_2,
        h.b_2,
        c.c.a.a.q0.d_2.a,
        y.d_2,
        c.c.a.a.r.a,
        m.b_2,
        f,
        c.c.a.a.n0.b_2.a {

    public interface Preparer {

        void prepare(PlayerController controller);

        void cancel();

    }

    public interface ErrorReporter {}

    public interface DebugLogger {}

    /** Listener of the PlayerController events. */
    public interface PlayerListener {

        /** Called on an {@link Exception}. */
        void onError(Exception e);

        /** Called when playback state changes. */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /** Called for video resize. */
        void onVideoSizeChanged(int width, int height,
                                int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public final Handler handler;
    public final Preparer preparer;
    public final j player;
    /**
     * Listeners are iterated over a snapshot, so they can be added or removed during a
     * notification without breaking the loop.
     */
    public final CopyOnWriteArrayList<PlayerListener> listeners;

    public ErrorReporter errorReporter;
    public DebugLogger logger;
    public Surface surface;

    /**
     * Local progress marker: 1 after construction, errors and release, and 3 once renderers are
     * set. getState returns 2 directly when it holds 2.
     */
    public int state;
    public g0 renderer;

    public int lastPlaybackState;
    public boolean lastPlaying;

    public PlayerController(Preparer preparer) {
        this.preparer = preparer;
        player = new c.c.a.a.k(4, 1000, 5000);
        ((c.c.a.a.k) player).c_4.add(this);

        handler = new Handler();
        listeners = new CopyOnWriteArrayList<>();

        lastPlaybackState = 1;
        state = 1;

        c.c.a.a.k impl = (c.c.a.a.k) player;
        // Writes -1 into slot 2 of impl.e and posts message 8 with index 2 only when the slot is
        // not already -1, so both are updated together.
        if (impl.e[2] != -1) {
            impl.e[2] = -1;
            impl.b.b_4.obtainMessage(8, 2, -1).sendToTarget();
        }
    }

    @Override
    public void a() {
        // NO OP
    }

    /**
     * Logs only when a logger is set, and that logger must be a PlayerLogger or the cast throws.
     * Any sourceId other than 0 or 1 logs nothing.
     */
    public void a(int sourceId, l loadEventInfo, int responseCode, long bytesLoaded) {
        if (logger != null) {
            if (sourceId == 0) {
                String message = NPStringFog.decode(new byte[]{}, "", 1.750868306E09) + ((PlayerLogger) logger).describe()
                        + NPStringFog.decode(new byte[]{}, "", -1.183504803E09) + loadEventInfo.a
                        + NPStringFog.decode(new byte[]{}, "", true) + Integer.toString(responseCode)
                        + NPStringFog.decode(new byte[]{}, "", true, true);
                Log.d(NPStringFog.decode(new byte[]{}, "", -3.5739751E08), message);
            } else if (sourceId == 1) {
                String message = NPStringFog.decode(new byte[]{}, "", true, false) + ((PlayerLogger) logger).describe()
                        + NPStringFog.decode(new byte[]{}, "", 1.3605048E09F) + loadEventInfo.a
                        + NPStringFog.decode(new byte[]{}, "", -24488) + Integer.toString(responseCode)
                        + NPStringFog.decode(new byte[]{}, "", 1.942164487E09);
                Log.d(NPStringFog.decode(new byte[]{}, "", -1.284295353E09), message);
            }
        }
    }

    /**
     * As with the logger, errorReporter must be a PlayerLogger when set.
     */
    public void a(int sourceId, IOException e) {
        if (errorReporter != null) {
            ((PlayerLogger) errorReporter).logError(NPStringFog.decode(new byte[]{}, "", true), e);
        }
    }

    @Override
    public void a(i e) {
        // Unlike a(Exception), this resets state without calling updateState, so listeners get
        // onError but no state change from here.
        state = 1;
        for (PlayerListener l : listeners) {
            l.onError(e);
        }
    }

    public void a(Exception e) {
        if (errorReporter != null) {
            ((PlayerLogger) errorReporter).logError(NPStringFog.decode(new byte[]{}, "", -897112557L), e);
        }
        for (PlayerListener l : listeners) {
            l.onError(e);
        }
        // State is reset after the listeners run. updateState then reports any resulting change in
        // the merged state.
        state = 1;
        updateState();
    }

    @Override
    public void a(Object info) {
        List list = (List) info;
    }

    @Override
    public void a(List<c.c.a.a.p0.a> cues) {
    }

    /**
     * Does nothing until setRenderers has chosen renderer. A blocking call goes through b.a.
     * Otherwise internal.s is raised and message 9 is posted with the renderer and the current
     * surface, which may be null.
     */
    public final void pushSurface(boolean blocking) {
        if (renderer != null) {
            int type = 1;
            if (blocking) {
                ((c.c.a.a.k) player).b.a(renderer, type, surface);
            } else {
                c.c.a.a.l internal = ((c.c.a.a.k) player).b;
                internal.s++;
                internal.b_4.obtainMessage(9, type, 0, Pair.create(renderer, surface)).sendToTarget();
            }
        }
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        updateState();
    }

    /**
     * Expects an array of at least four entries, or the loop throws. Null slots are filled with
     * c.c.a.a.h, so no slot is null when the array is posted.
     */
    public void setRenderers(g0[] renderers, c.c.a.a.q0.d_2 bandwidthMeter) {
        for (int i = 0; i < 4; i++) {
            if (renderers[i] == null) {
                renderers[i] = new c.c.a.a.h();
            }
        }

        // Slot 0 is the renderer that pushSurface targets.
        renderer = renderers[0];
        if (renderer instanceof w) {
            c.c.a.a.c_2 clock = ((w) renderer).i_2;
        } else if (renderers[1] instanceof w) {
            c.c.a.a.c_2 clock = ((w) renderers[1]).i_2;
        }

        pushSurface(false);

        c.c.a.a.k internalPlayer = (c.c.a.a.k) this.player;
        // internalPlayer.d is cleared before the new renderers are posted as message 1.
        Arrays.fill(internalPlayer.d, null);
        internalPlayer.b.b_4.obtainMessage(1, renderers).sendToTarget();
        state = 3;
    }

    /**
     * The player reports 1 until it takes over after setRenderers, so the pair state 3 and g 1 is
     * shown as 2. For example, state 3 with g 1 returns 2, while state 1 returns g unchanged.
     */
    public int getState() {
        if (state == 2) {
            return 2;
        }
        int playbackState = ((c.c.a.a.k) player).g;
        if (state == 3 && playbackState == 1) {
            return 2;
        }
        return playbackState;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        ((c.c.a.a.k) player).a(playWhenReady);
    }

    /**
     * For example, starting from lastPlaying false and lastPlaybackState 1, a call right after
     * setRenderers with g still at 1 gives 2. Listeners then receive (false, 2) once, and a repeat
     * call sends nothing.
     */
    public final void updateState() {
        boolean playing = ((c.c.a.a.k) player).f;
        int playbackState = getState();
        if (lastPlaying != playing || lastPlaybackState != playbackState) {
            for (PlayerListener l : listeners) {
                l.onPlayerStateChanged(playing, playbackState);
            }
            lastPlaying = playing;
            lastPlaybackState = playbackState;
        }
    }

    /**
     * The preparer is cancelled first, so a load still in flight cannot hand renderers to a player
     * that is being released.
     */
    public void release() {
        preparer.cancel();
        state = 1;
        surface = null;

        c.c.a.a.k impl = (c.c.a.a.k) player;
        impl.b.c();
        impl.a.removeCallbacksAndMessages(null);
    }

}
