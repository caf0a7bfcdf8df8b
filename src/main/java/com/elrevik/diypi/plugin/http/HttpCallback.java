/*
 * Callback for an HTTP request, receiving the caller's tag with the response text.
 */
package com.elrevik.diypi.plugin.http;

public interface HttpCallback {

    // text is empty when the request failed
    void onResponse(Object tag, String text);
}
