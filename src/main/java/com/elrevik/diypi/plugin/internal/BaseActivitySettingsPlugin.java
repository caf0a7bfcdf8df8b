/*
 * Abstract base that satisfies the activity plugin and settings plugin contracts with do-nothing
 * defaults, so a subclass overrides only the lifecycle hooks and settings calls it needs. The host
 * class is a plain stored value: setHostClass records it and getHostClass returns it, null until
 * set.
 */
package com.elrevik.diypi.plugin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.invasion.component.BaseEnhancePlugin;
import com.elrevik.invasion.plugin.ActivityEnhancePlugin;

public abstract class BaseActivitySettingsPlugin<T extends Activity> extends BaseEnhancePlugin<T>
        implements ActivityEnhancePlugin<T>, SettingsPlugin {

    private Class<T> hostClass;

    @Override
    public Class<T> getHostClass() {
        return hostClass;
    }

    @Override
    public void setHostClass(Class<T> clazz) {
        hostClass = clazz;
    }

    @Override
    public void onCreated(T activity, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyed(T activity) {
    }

    @Override
    public void onPaused(T activity) {
    }

    @Override
    public void onResumed(T activity) {
    }

    @Override
    public void onStarted(T activity) {
    }

    @Override
    public void onStopped(T activity) {
    }

    @Override
    public void displaySetting(ViewHolder holder, SettingOption option, int position) {
    }

    @Override
    public SettingOption newSetting() {
        // By default no option is supplied: null here, and false from onSettingClicked and
        // updateSetting below.
        return null;
    }

    @Override
    public boolean onSettingClicked(SettingOption option, int position) {
        return false;
    }

    @Override
    public boolean updateSetting(SettingOption option) {
        return false;
    }
}
