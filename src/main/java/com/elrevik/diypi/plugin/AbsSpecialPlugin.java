/*
 * Abstract base for the child plugins that SpecialPlugin creates and drives, all hosted by
 * PlayerActivity. It keeps the Application from onAppInit as context, and method() builds keys by
 * joining the subclass's prefixMethod, a fixed separator and a name.
 */
package com.elrevik.diypi.plugin;

import android.app.Application;
import android.content.Context;

import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;

import n.NPStringFog;

abstract class AbsSpecialPlugin extends BaseActivitySettingsPlugin<PlayerActivity> {

    protected static final String PARENT_MENU_NAME = NPStringFog.decode(new byte[]{}, "", 29596);

    protected Context context;

    protected AbsSpecialPlugin() {
        setHostClass(PlayerActivity.class);
    }

    protected abstract String prefixMethod();

    /**
     * True for any option whose name differs from PARENT_MENU_NAME; SpecialPlugin uses it to keep
     * other menus away from its children.
     */
    protected boolean isNotSpecial(SettingOption settingOption) {
        return !PARENT_MENU_NAME.equals(settingOption.name);
    }

    protected String method(String name) {
        return prefixMethod() + NPStringFog.decode(new byte[]{}, "", false, false) + name;
    }

    @Override
    public void onAppInit(Application application) {
        super.onAppInit(application);
        this.context = application;
    }
}
