/*
 * Fetches the given url through a loader and, once the result arrives, fills the four-slot
 * renderer array that PlayerController.setRenderers takes. prepare creates a SourceLoadCallback,
 * which builds the loader from the url, a parser and a data source, then hands it the controller
 * handler's looper with the callback as listener. The loaded object feeds three sample sources
 * that share one allocator and one bandwidth meter, each wrapped in a renderer at index 0, 1 or 2.
 * cancel raises a flag so that later results and errors are dropped.
 */
package app.player.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;

import c.c.a.a.g;
import c.c.a.a.g0;
import c.c.a.a.k0.e;
import c.c.a.a.k0.k;
import c.c.a.a.k0.m;
import c.c.a.a.k0.n_2;
import c.c.a.a.q0.i;
import c.c.a.a.q0.l;
import c.c.a.a.r;
import c.c.a.a.r0.t;
import c.c.a.a.s;
import c.c.a.a.y;

import java.io.IOException;

import n.NPStringFog;

public class MediaPreparer implements PlayerController.Preparer {

    public final String url;
    public final String userAgent;
    public final Context context;
    public final k drmCallback;

    public SourceLoadCallback loader;

    public MediaPreparer(Context context, String userAgent, String url, k drmCallback) {
        this.context = context;
        this.userAgent = userAgent;
        // A fixed suffix is added to the raw url unless the value returned by t.e(url) already
        // ends with a given string. The test uses that returned value, not the url itself.
        this.url = !t.e(url).endsWith(NPStringFog.decode(new byte[]{}, "", 1395806080L))
                ? url + NPStringFog.decode(new byte[]{}, "", -1734426299L) : url;
        this.drmCallback = drmCallback;
    }

    @Override
    public void prepare(PlayerController controller) {
        loader = new SourceLoadCallback(
                context,
                userAgent,
                url,
                drmCallback,
                controller);

        loader.loader.a(controller.handler.getLooper(), loader);
    }

    @Override
    public void cancel() {
        // The flag lives on the callback, so a load already running still finishes, but both of
        // its result methods ignore the outcome. Clearing loader makes a second cancel do nothing.
        if (loader != null) {
            loader.cancelled = true;
            loader = null;
        }
    }

    public static final class SourceLoadCallback implements c.c.a.a.r0.k.b_2 {

        public final Context context;
        public final String userAgent;
        public final k drmCallback;
        public final PlayerController controller;
        /**
         * Its type parameter c_2 is the type that a(Object) casts the loaded result to.
         */
        public final c.c.a.a.r0.k<c.c.a.a.o0.c_2> loader;

        public boolean cancelled;

        public SourceLoadCallback(
                Context context,
                String userAgent,
                String url,
                k drmCallback,
                PlayerController controller) {
            this.context = context;
            this.userAgent = userAgent;
            this.drmCallback = drmCallback;
            this.controller = controller;

            c.c.a.a.o0.d_2 parser = new c.c.a.a.o0.d_2();
            // The two 8000 arguments are the same for every load. The userAgent passed here is
            // also reused later by each data source factory.
            l manifestDataSource = new l(userAgent, null, null, 8000, 8000, false);
            this.loader = new c.c.a.a.r0.k<>(url, manifestDataSource, parser);
        }

        @Override
        public void a(IOException error) {
            // Errors that arrive after cancel are not forwarded to the controller.
            if (!cancelled) {
                controller.a(error);
            }
        }

        @Override
        public void a(Object loaded) {
            // The cast happens before the cancelled check, so a result of another type throws even
            // after cancel.
            c.c.a.a.o0.c_2 manifest = (c.c.a.a.o0.c_2) loaded;
            if (!cancelled) {
                // Slot 3 is left null on purpose; setRenderers fills every null slot before use.
                g0[] renderers = new g0[4];

                Handler handler = controller.handler;

                int videoRendererIndex = 0;
                int audioRendererIndex = 1;
                int textRendererIndex = 2;

                // All three sources take buffer sizes in multiples of the 65536 passed here. Video
                // gets 200 * 65536 = 13,107,200, audio gets 54 * 65536 = 3,538,944, and text gets
                // 2 * 65536 = 131,072.
                g allocator = new g(new i(65536));
                c.c.a.a.q0.k bandwidthMeter = new c.c.a.a.q0.k(handler, controller);

                boolean useExtensionDecoders = false;
                m<e> drmSessionManager;
                // A non-null manifest.b requires building the object held as drmSessionManager.
                // When t.a is below JELLY_BEAN_MR2, an n_2(1) is reported instead, and no
                // renderers are handed over.
                if (manifest.b != null) {
                    if (t.a >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        try {
                            drmSessionManager = m.a(
                                    manifest.b.a,
                                    ((c.c.a.a.k) controller.player).b.c_4.getLooper(),
                                    drmCallback,
                                    null,
                                    handler,
                                    controller
                            );
                        } catch (n_2 e) {
                            // Returning before setRenderers leaves the controller's state
                            // unchanged by this load.
                            controller.a(e);
                            return;
                        }
                    } else {
                        n_2 error = new n_2(1);
                        controller.a(error);
                        return;
                    }
                } else {
                    drmSessionManager = null;
                }

                // The same 30000 ms value is passed to all three sources.
                long livePresentationDelayMs = 30000L;

                // Each track gets its own data source factory, but all of them share
                // bandwidthMeter, which reports to the controller through the handler.
                c.c.a.a.q0.m videoDataSourceFactory = new c.c.a.a.q0.m(context, bandwidthMeter, userAgent, false);
                c.c.a.a.j0.e videoSampleSource = new c.c.a.a.j0.e(new c.c.a.a.o0.b_2(loader,
                        new c.c.a.a.o0.a(1, context, true, false),
                        videoDataSourceFactory,
                        new c.c.a.a.j0.m.a(bandwidthMeter),
                        livePresentationDelayMs
                ), allocator, 200 * 65536, handler, controller, videoRendererIndex);

                renderers[videoRendererIndex] = new y(
                        context,
                        videoSampleSource,
                        s.a,
                        MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                        5000L,
                        drmSessionManager,
                        true,
                        handler,
                        controller,
                        50
                );

                c.c.a.a.q0.m audioDataSourceFactory = new c.c.a.a.q0.m(context, bandwidthMeter, userAgent, false);
                c.c.a.a.j0.e audioSampleSource = new c.c.a.a.j0.e(new c.c.a.a.o0.b_2(loader,
                        new c.c.a.a.o0.a(0, null, useExtensionDecoders, false),
                        audioDataSourceFactory,
                        null,
                        livePresentationDelayMs
                ), allocator, 54 * 65536, handler, controller, audioRendererIndex);

                c.c.a.a.i0.a audioCapabilities = c.c.a.a.i0.a.a(context);

                renderers[audioRendererIndex] = new r(
                        audioSampleSource,
                        s.a,
                        drmSessionManager,
                        true,
                        handler,
                        controller,
                        audioCapabilities,
                        AudioManager.STREAM_MUSIC
                );

                c.c.a.a.q0.m textDataSourceFactory = new c.c.a.a.q0.m(context, bandwidthMeter, userAgent, false);
                c.c.a.a.j0.e textSampleSource = new c.c.a.a.j0.e(new c.c.a.a.o0.b_2(loader,
                        new c.c.a.a.o0.a(2, null, useExtensionDecoders, false),
                        textDataSourceFactory,
                        null,
                        livePresentationDelayMs
                ), allocator, 2 * 65536, handler, controller, textRendererIndex);

                // The text renderer takes the handler's looper, so its output is delivered on that
                // thread.
                renderers[textRendererIndex] = new c.c.a.a.p0.g(textSampleSource, controller, handler.getLooper());

                // The controller fills the empty slot 3, pushes the surface to slot 0 and posts
                // the array.
                controller.setRenderers(renderers, bandwidthMeter);
            }
        }
    }

}
