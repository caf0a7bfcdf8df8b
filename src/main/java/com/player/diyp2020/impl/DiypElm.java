/*
 * Turns a JSON configuration into a list of plugin class names and a map of per-plugin settings,
 * then creates each listed class that implements EnhancePlugin and gives it its settings.
 * Subclasses supply the text through getConfigJson and may override decode. plugins(Application)
 * fills the two fields first and then loads from the plugins list. The recursive pair toMap and
 * convertValue turns JSON values into plain maps, lists and boxed values.
 */
package com.player.diyp2020.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;

import com.elrevik.invasion.component.BaseElm;
import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import n.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class DiypElm extends BaseElm {
    /**
     * 配置文件中声明的插件类名
     */
    final List<String> plugins = new ArrayList<>();

    /**
     * 配置文件中的附属设置
     */
    final Map<String, Map<String, Object>> configs = new ArrayMap<>();

    /**
     * Copies a JSONObject key by key, nesting maps and lists for inner objects and arrays; a key
     * whose value converts to null is left out rather than stored as null.
     */
    private Map<String, Object> toMap(JSONObject jsonObject) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // opt gives null only for a missing key; JSONObject.NULL is a real object, so it goes
            // on to convertValue, which returns null for it because it matches none of the listed
            // types.
            Object o = jsonObject.opt(key);
            if (o == null) {
                continue;
            }
            o = convertValue(o);
            if (o != null) {
                map.put(key, o);
            }
        }

        return map;
    }

    /**
     * Returns a Map, a List, the value itself for boxed primitives and strings, or null for
     * anything else. For example, [1, null, {"a":true}] becomes a list holding 1 and the map
     * {a=true}, with the JSON null dropped.
     */
    private Object convertValue(Object o) {
        if (o instanceof JSONObject) {
            return toMap((JSONObject) o);
        }
        if (o instanceof JSONArray) {
            JSONArray array = (JSONArray) o;
            ArrayList<Object> list = new ArrayList<>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                Object elm = array.opt(i);
                if (elm == null) {
                    continue;
                }
                elm = convertValue(elm);
                if (elm != null) {
                    list.add(elm);
                }
            }
            return list;
        }

        if (o instanceof Boolean //
                || o instanceof Byte //
                || o instanceof Character //
                || o instanceof Double //
                || o instanceof Float //
                || o instanceof Integer //
                || o instanceof Long //
                || o instanceof Short //
                || o instanceof String //
        ) {
            return o;
        }
        return null;
    }

    abstract String getConfigJson();

    /**
     * Builds the String with the platform default charset; Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    String decode(String config) {
        return new String(Base64.decode(config, Base64.DEFAULT));
    }

    @Override
    public List<EnhancePlugin<?>> plugins(Application application) {
        // getConfigJson runs outside the try, so an exception from it leaves this method.
        String config = getConfigJson();
        if (!TextUtils.isEmpty(config))
            try {
                JSONObject jsonObject = new JSONObject(config);
                // The settings object is read only when the class-name array exists; without that
                // array no settings are loaded either.
                JSONArray jsonArray = jsonObject.optJSONArray(NPStringFog.decode(new byte[]{}, "", true));
                if (jsonArray != null) {
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        String str = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(str)) {
                            plugins.add(str);
                        }
                    }
                    JSONObject sub = jsonObject.optJSONObject(NPStringFog.decode(new byte[]{}, "", -18916));
                    if (sub != null) {
                        Iterator<String> iterator = sub.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // get cannot fail here because key comes from sub.keys(). Only object
                            // values are kept, so a setting given as a bare string or number is
                            // ignored.
                            Object value = sub.get(key);
                            if (value instanceof JSONObject) {
                                Map<String, Object> map = toMap((JSONObject) value);
                                configs.put(key, map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (planet().isLoggable()) {
                    e.printStackTrace();
                }
            }
        ArrayList<EnhancePlugin<?>> classPlugins = new ArrayList<>();
        for (String plugin : plugins) {
            if (TextUtils.isEmpty(plugin)) {
                continue;
            }
            try {
                // newInstance needs an accessible no-argument constructor. A class that is not an
                // EnhancePlugin is skipped without a log line, while one that fails to load or
                // construct is skipped and logged.
                Class<?> klass = Class.forName(plugin);
                if (EnhancePlugin.class.isAssignableFrom(klass)) {
                    EnhancePlugin<?> instance = (EnhancePlugin<?>) klass.newInstance();
                    // Settings are found by the instance's pluginName(), not by its class name, so
                    // a configs key must equal that name.
                    Map<String, Object> map = configs.get(instance.pluginName());
                    if (map != null) {
                        instance.setConfigs(map);
                    }
                    classPlugins.add(instance);
                }
            } catch (Exception e) {
                if (planet().isLoggable()) {
                    e.printStackTrace();
                }
            }
        }
        return classPlugins;
    }
}
