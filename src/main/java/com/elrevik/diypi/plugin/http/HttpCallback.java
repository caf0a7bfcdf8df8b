package com.elrevik.diypi.plugin.http;

public interface HttpCallback {

    // text is null when the request failed
    void onResponse(Object tag, String text);
}
