/*
 * Abstract settings access; get returns whatever MySettings.get returns, which must therefore be a
 * Settings.
 */
package com.elrevik.diypi.settings;

import setting.MySettings;

public abstract class Settings {

    public static Settings get() {
        return MySettings.get();
    }

    public abstract int getMediaCodec();

    public abstract String getExternalDir();

    public abstract void addEpgUrl(String url);
}
