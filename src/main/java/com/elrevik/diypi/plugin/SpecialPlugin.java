/*
 * Builds a list of child plugins from its configuration and forwards lifecycle, settings and
 * invoke calls to them. setConfigs reads a list of item names, removes empty and repeated ones,
 * and creates a child for each recognised name. One name maps to SpecialTelecastDownload, and
 * another to a SpecialBenchMark subclass given in a nested config map. Each child receives the
 * config map stored under its own item name. The children fill one shared settings option, and a
 * click on it is routed to the child at the clicked position.
 */
package com.elrevik.diypi.plugin;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import n.NPStringFog;

public class SpecialPlugin extends AbsSpecialPlugin {

    public static final String PLUGIN_NAME = NPStringFog.decode(new byte[]{},
            "", true);
    public static final String CONFIG_SPECIAL_ITEMS = NPStringFog.decode(new byte[]{}, "",
            -8.60063004E08);

    private final List<String> specialItemNames = new ArrayList<>();
    private final List<AbsSpecialPlugin> specialPlugins = new ArrayList<>();

    @Override
    public String pluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    protected String prefixMethod() {
        // The aggregator has no method prefix, so any call to method() on it throws.
        throw new IllegalArgumentException();
    }

    @Override
    public void setConfigs(Map<String, ?> configs) {
        super.setConfigs(configs);
        // Null configs leave the child list empty, so every forwarding loop does nothing.
        if (configs == null) return;
        Object specialItems = configs.get(CONFIG_SPECIAL_ITEMS);
        if (specialItems instanceof List) {
            // Names are appended, and the loop below then filters the whole list in place.
            specialItemNames.addAll(((List<String>) specialItems));
            HashSet<String> duplicateSet = new HashSet<>();
            Iterator<String> iterator = specialItemNames.iterator();
            AbsSpecialPlugin special;
            while (iterator.hasNext()) {
                String itemName = iterator.next();
                // Empty and repeated names are removed from specialItemNames; names with no
                // matching child stay in the list.
                if (!TextUtils.isEmpty(itemName) && duplicateSet.add(itemName)) {
                    Map<String, ?> configMap = getConfigs();
                    Objects.requireNonNull(itemName);
                    if (itemName.equals(NPStringFog.decode(new byte[]{}, "", false, true))) {
                        special = new SpecialTelecastDownload();
                    } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", 14554))) {
                        // The benchmark class comes from a nested map as either a Class or a class
                        // name loaded with Class.forName. Anything not assignable to
                        // SpecialBenchMark yields no child.
                        Object object = getConfigs().get(NPStringFog.decode(new byte[]{}, "", -1.8984656E08F));
                        if (object instanceof Map) {
                            object = ((Map<?, ?>) object).get(NPStringFog.decode(new byte[]{}, "", -689156046L));
                            if (object == null) {
                                special = null;
                            } else {
                                try {
                                    Class<?> clz = null;
                                    if (object instanceof Class) {
                                        clz = (Class<?>) object;
                                    } else if (object instanceof String) {
                                        clz = Class.forName((String) object);
                                    }
                                    if (clz != null && SpecialBenchMark.class.isAssignableFrom(clz)) {
                                        // newInstance needs an accessible no-argument constructor;
                                        // any failure is caught below and yields no child.
                                        special = (SpecialBenchMark) clz.newInstance();
                                    } else {
                                        special = null;
                                    }
                                } catch (Exception e) {
                                    special = null;
                                    // The stack trace is printed only when logging is enabled.
                                    if (Embrace.planet().isLoggable()) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            special = null;
                        }
                    } else {
                        special = null;
                    }
                    // Children are kept in the order of their names, and that order defines the
                    // click positions in onSettingClicked.
                    if (special != null) {
                        specialPlugins.add(special);
                        // A child's config is the entry under its own item name; values that are
                        // not maps are ignored.
                        Object itemConfig = configMap.get(itemName);
                        if (itemConfig instanceof Map) {
                            special.setConfigs(((Map<String, ?>) itemConfig));
                        }
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public SettingOption newSetting() {
        // If no names remain after filtering, the superclass menu is used. Otherwise one shared
        // option is built, and each child adds to it in list order.
        if (specialItemNames.isEmpty()) {
            return super.newSetting();
        }
        SettingOption settingOption = new SettingOption(NPStringFog.decode(new byte[]{}, "", -1.807593181E09));
        for (AbsSpecialPlugin plugin : specialPlugins) {
            plugin.updateSetting(settingOption);
        }
        return settingOption;
    }

    @Override
    public void onAppInit(Application application) {
        super.onAppInit(application);
        // Children only get the Application if setConfigs created them before this call.
        for (AbsSpecialPlugin plugin : specialPlugins) {
            plugin.onAppInit(application);
        }
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        for (AbsSpecialPlugin plugin : specialPlugins) {
            plugin.onCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onDestroyed(PlayerActivity activity) {
        super.onDestroyed(activity);
        for (AbsSpecialPlugin plugin : specialPlugins) {
            plugin.onDestroyed(activity);
        }
    }

    @Override
    public Object invoke(String methodName, Object... objects) {
        Object object;
        // The first child that returns non-null wins, in list order; if all return null, the call
        // falls through to the superclass.
        for (AbsSpecialPlugin plugin : specialPlugins) {
            object = plugin.invoke(methodName, objects);
            if (object != null) {
                return object;
            }
        }
        return super.invoke(methodName, objects);
    }

    @Override
    public boolean onSettingClicked(SettingOption settingMenu, int position) {
        if (isNotSpecial(settingMenu)) {
            return super.onSettingClicked(settingMenu, position);
        }
        // A position of -1 returns false. Any other position is used directly as an index into
        // specialPlugins, so it must be below the number of children or get() throws
        // IndexOutOfBoundsException.
        return position != -1 && specialPlugins.get(position).onSettingClicked(settingMenu, position);
    }
}
