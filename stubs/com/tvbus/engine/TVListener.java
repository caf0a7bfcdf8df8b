// Stand-in for the TVBus P2P engine's listener (com.tvbus.engine.TVListener): each call carries JSON text.
package com.tvbus.engine;

public interface TVListener {
    void onInited(String s);

    void onInfo(String s);

    void onStart(String s);

    void onStop(String s);

    void onQuit(String s);

    void onPrepared(String s);
}
