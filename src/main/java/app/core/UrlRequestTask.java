package app.core;

import b.b.k.k;

public class UrlRequestTask implements Runnable {
    public final String url;

    public UrlRequestTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        k.i.g(url);
    }
}
