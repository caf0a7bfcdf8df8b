/*
 * Runs each GET on a new thread and delivers the text, or an empty string on failure, with the
 * caller's tag to the callback on the main thread.
 */
package com.elrevik.diypi.plugin.http;

import android.os.Handler;
import android.os.Looper;

import b.b.k.Helpers;

public class HttpUtils {

    public static void get(final Object tag, final String url, final HttpCallback callback) {
        // Created before the thread starts and bound to the main looper, so the thread that calls
        // get does not matter.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String body = Helpers.fetchText(url);
            main.post(() -> callback.onResponse(tag, body));
        }).start();
    }
}
