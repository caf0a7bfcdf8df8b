package com.elrevik.diypi.plugin.http;

import android.os.Handler;
import android.os.Looper;

import b.b.k.k;

public class HttpUtils {

    public static void get(final Object tag, final String url, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String body = k.i.g(url);
            main.post(() -> callback.onResponse(tag, body));
        }).start();
    }
}
