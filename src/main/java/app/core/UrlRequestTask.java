/*
 * Runnable that, when run, fetches the text at url through Helpers.fetchText on the calling thread
 * and does nothing with the returned text.
 */
package app.core;

import b.b.k.Helpers;

public class UrlRequestTask implements Runnable {
    public final String url;

    public UrlRequestTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Helpers.fetchText(url);
    }
}
