package com.elrevik.diypi.settings;

import setting.MySettings;

// The plug-ins' view of the app's settings: one store, kept by MySettings.
public abstract class Settings {

    public static Settings get() {
        return MySettings.get();
    }

    public abstract int getMediaCodec();

    public abstract String getExternalDir();

    public abstract void addEpgUrl(String url);
}
