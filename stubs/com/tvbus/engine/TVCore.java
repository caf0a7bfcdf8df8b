// Stand-in for the TVBus P2P engine (com.tvbus.engine.TVCore). It joins no network: it reports each step to
// its listener on the main thread as JSON text, and on start(url) hands back that address as the one to play.
package com.tvbus.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.BiConsumer;

import org.json.JSONObject;

public class TVCore {
    public final Handler events = new Handler(Looper.getMainLooper());
    public TVListener listener;

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        report(TVListener::onInited, null);
    }

    public void start(String url) {
        report(TVListener::onStart, url);
        report(TVListener::onPrepared, url);
    }

    public void quit() {
        report(TVListener::onQuit, null);
    }

    public void report(BiConsumer<TVListener, String> step, String url) {
        String json = "{\"url\":" + JSONObject.quote(url) + "}";
        events.post(() -> {
            if (listener != null) {
                step.accept(listener, json);
            }
        });
    }
}
