/*
 * Keeps one plugin instance per token and host, built on demand from the plugin registered for
 * that token and held until released. A single shared instance serves every caller, and both
 * methods lock on it, so lookup, creation and release never interleave.
 */
package com.elrevik.invasion;

import android.util.ArrayMap;

import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.Map;

public class EnhanceStoreV2 {

    private static final EnhanceStoreV2 INSTANCE = new EnhanceStoreV2();

    private final Map<String, Map<Object, EnhancePlugin<?>>> pluginsByToken = new ArrayMap<>();

    public static EnhanceStoreV2 instance() {
        return INSTANCE;
    }

    /**
     * On a cache miss with createIfAbsent set, it builds a new object of the registered plugin's
     * class through its no-argument constructor. It copies the configs, runs onAppInit and then
     * init(host), and caches the result; any failure returns null.
     */
    public synchronized <T> EnhancePlugin<T> findPlugin(String token, T host, boolean createIfAbsent) {
        Map<Object, EnhancePlugin<?>> byHost = pluginsByToken.get(token);
        EnhancePlugin<T> plugin = byHost == null ? null : (EnhancePlugin<T>) byHost.get(host);
        if (plugin != null || !createIfAbsent) {
            return plugin;
        }
        EnhancePlugin<T> registered = Embrace.findPlugin(token);
        if (registered == null) {
            return null;
        }
        try {
            plugin = (EnhancePlugin<T>) registered.getClass().newInstance();
        } catch (Exception e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
            return null;
        }
        plugin.setConfigs(registered.getConfigs());
        plugin.onAppInit(Embrace.app());
        plugin.init(host);
        // The per-token map is created only on the first successful creation.
        if (byHost == null) {
            byHost = new ArrayMap<>();
            pluginsByToken.put(token, byHost);
        }
        byHost.put(host, plugin);
        return plugin;
    }

    public synchronized void releasePlugin(String token, Object host) {
        Map<Object, EnhancePlugin<?>> byHost = pluginsByToken.get(token);
        if (byHost != null) {
            byHost.remove(host);
        }
    }
}
