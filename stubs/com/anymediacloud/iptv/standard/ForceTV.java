// Stand-in for the ForceTV P2P engine (com.anymediacloud.iptv.standard.ForceTV). The real one runs a local
// relay on the given port; the stand-in joins no network and only keeps the port it was started on.
package com.anymediacloud.iptv.standard;

public class ForceTV {
    public int port = -1;

    public void start(int port) {
        this.port = port;
    }
}
