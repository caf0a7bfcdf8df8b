package com.elrevik.diypi.plugin.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// A GET run on a background thread; the callback gets the body (null on failure) on the main thread.
public class HttpUtils {

    public static void get(final Object tag, final String url, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    text = out.toString(StandardCharsets.UTF_8.name());
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
            final String body = text;
            main.post(() -> callback.onResponse(tag, body));
        }).start();
    }
}
