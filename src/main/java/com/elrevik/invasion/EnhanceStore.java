/*
 * Holds registered plugins by name and in registration order, and dispatches activity lifecycle
 * events by reflection. The constructor fills a table from lifecycle key to an
 * ActivityEnhancePlugin method: one method takes an Activity and a Bundle, and five take only the
 * Activity. Registration drops plugins that share a name or fail isCompatible. Dispatch walks the
 * ordered list, and lifecycle invokes a method only on plugins whose host class accepts the
 * event's first argument.
 */
package com.elrevik.invasion;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.elrevik.invasion.plugin.ActivityEnhancePlugin;
import com.elrevik.invasion.plugin.EnhancePlugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import n.NPStringFog;

class EnhanceStore {

    private final List<EnhancePlugin<?>> pluginList;
    private final Map<String, EnhancePlugin<?>> pluginsByName;
    private final Map<String, Method> methodsByName;

    EnhanceStore() {
        pluginsByName = new ArrayMap<>();
        pluginList = new ArrayList<>();
        methodsByName = new ArrayMap<>();
        // If one getMethod call throws, the entries after it are never added and the setAccessible
        // loop is skipped. The exception prints only when Planet.DEFAULT allows logging; later
        // events with missing keys are silently dropped by lifecycle.
        try {
            // Resolve the lifecycle callback methods of ActivityEnhancePlugin by name
            methodsByName.put(NPStringFog.decode(new byte[]{}, "", -1854706021L),
                    ActivityEnhancePlugin.class.getMethod(NPStringFog.decode(new byte[]{}, "", true, false),
                            Activity.class,
                            Bundle.class));
            String[] methods = new String[]{
                    NPStringFog.decode(new byte[]{}, "", 10251),
                    NPStringFog.decode(new byte[]{}, "", false, false),
                    NPStringFog.decode(new byte[]{}, "", true),
                    NPStringFog.decode(new byte[]{}, "", -268962951L),
                    NPStringFog.decode(new byte[]{}, "", -1.90216253E09),
            };
            for (String name : methods) {
                methodsByName.put(name,
                        ActivityEnhancePlugin.class.getMethod(name, Activity.class));
            }
            for (Method method : methodsByName.values()) {
                method.setAccessible(true);
            }
        } catch (Exception e) {
            if (Planet.DEFAULT.isLoggable()) {
                e.printStackTrace();
            }
        }
    }

    List<EnhancePlugin<?>> filterAndRegister(List<EnhancePlugin<?>> plugins) {
        List<EnhancePlugin<?>> registered = new ArrayList<>();
        for (EnhancePlugin<?> plugin : plugins) {
            String name = plugin.pluginName();
            EnhancePlugin<?> old = pluginsByName.get(name);
            // A plugin is added only when its name is not yet registered and isCompatible returns
            // true. Passing the same instance again, or a different plugin with a taken name, is
            // skipped.
            boolean added = (old != plugin) && ((old == null) && (plugin.isCompatible()));
            if (added) {
                pluginsByName.put(name, plugin);
            }
            if (added) {
                pluginList.add(plugin);
                registered.add(plugin);
            }
        }
        // Only the plugins added in this call are returned, not the whole registry.
        return registered;
    }

    <T> EnhancePlugin<T> findPlugin(String pluginName) {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's use.
        // An unknown name returns null.
        return (EnhancePlugin<T>) pluginsByName.get(pluginName);
    }

    void lifecycle(String lifecycle, ActivityEnhancePlugin<?> plugin, Object... params) {
        if (params.length < 1) {
            return;
        }
        Class<?> hostClass = plugin.getHostClass();
        Object arg1 = params[0];
        // For example, a plugin whose host class is a particular Activity subclass receives events
        // only for instances of that subclass. An event for any other activity, or one with a null
        // first argument, is ignored.
        if (arg1 == null || TextUtils.isEmpty(lifecycle) || !hostClass.isAssignableFrom(arg1.getClass())) {
            return;
        }
        Method method = methodsByName.get(lifecycle);
        if (method == null) {
            return;
        }
        try {
            // The params array is passed unchanged, so its length must match the method. The
            // two-argument entry needs an activity and a bundle; a mismatch throws, and the error
            // prints only when logging is allowed.
            method.invoke(plugin, params);
        } catch (Exception e) {
            if (Planet.DEFAULT.isLoggable()) {
                e.printStackTrace();
            }
        }
    }

    void onActivityLifecycleCallback(String lifecycle, Object... params) {
        for (EnhancePlugin<?> p : pluginList) {
            if (p instanceof ActivityEnhancePlugin) {
                lifecycle(lifecycle, (ActivityEnhancePlugin<?>) p, params);
            }
        }
    }

    List<EnhancePlugin<?>> plugins() {
        // This returns the live list that dispatch iterates, not a copy.
        return pluginList;
    }
}
