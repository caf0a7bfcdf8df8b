/*
 * A plugin bound to one host object: configured with setConfigs, then onAppInit and init(host),
 * then called by method name.
 */
package com.elrevik.invasion.plugin;

import android.app.Application;

import java.util.Map;

public interface EnhancePlugin<T> {

    Map<String, ?> getConfigs();

    T getHost();

    void init(T host);

    Object invoke(String methodName, Object... params);

    void invoke(MethodParam methodParam);

    boolean isCompatible();

    void onAppInit(Application app);

    String pluginName();

    int pluginVersion();

    void setConfigs(Map<String, ?> configs);
}
