/*
 * Base plugin that stores its host and a configuration map, with no-op invoke methods. It is
 * compatible when pluginVersion is at least Embrace.VERSION. On app init it creates a main-looper
 * Handler shared by all plugins, but only in the UI process. The toast helper posts through that
 * Handler, so it does nothing before any onAppInit or in other processes.
 */
package com.elrevik.invasion.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.elrevik.invasion.plugin.MethodParam;

import java.util.Map;

import n.NPStringFog;

public abstract class BaseEnhancePlugin<T> implements EnhancePlugin<T> {

    private T host;
    private final Map<String, Object> configs;

    public BaseEnhancePlugin() {
        configs = new ArrayMap<>();
    }

    @Override
    public Map<String, ?> getConfigs() {
        // This returns the internal map itself, so callers can modify the stored configuration.
        return configs;
    }

    @Override
    public T getHost() {
        return host;
    }

    @Override
    public void init(T host) {
        this.host = host;
    }

    @Override
    public Object invoke(String methodName, Object... params) {
        return null;
    }

    @Override
    public void invoke(MethodParam methodParam) {

    }

    @Override
    public boolean isCompatible() {
        return pluginVersion() >= Embrace.VERSION;
    }

    @Override
    public void onAppInit(Application app) {
        if (handler == null && Embrace.isUiProcess()) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void setConfigs(Map<String, ?> configs) {
        // Merges rather than replaces: incoming keys overwrite existing ones, other keys stay, and
        // null is ignored.
        if (configs != null) {
            this.configs.putAll(configs);
        }
    }

    protected String storageKey(String key) {
        // Prefixes the key with the plugin name and a separator, so equal keys from different
        // plugins stay distinct.
        return pluginName() + NPStringFog.decode(new byte[]{}, "", -472487204L) + key;
    }

    protected void toast(String string) {
        if (TextUtils.isEmpty(string) || handler == null) {
            return;
        }
        Application context = Embrace.app();
        if (context == null) {
            return;
        }

        // Posting to the main-looper handler lets callers on any thread show the Toast on the main
        // thread.
        handler.post(new ToastRunnable(context, string));
    }

    private static class ToastRunnable implements Runnable {
        private final Context context;
        private final String message;

        public ToastRunnable(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @Override
        public void run() {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The field is static, so the first onAppInit in the UI process creates it for every plugin,
     * and later calls reuse it.
     */
    public static Handler handler;
}
