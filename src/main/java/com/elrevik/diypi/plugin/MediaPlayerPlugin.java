/*
 * Adds one entry to the player's media codec setting and answers the create-player call with an
 * IjkExoMediaPlayer when that entry is selected. updateSetting records the index the entry lands
 * at, and invoke compares the current codec setting against it. The added entry cannot take effect
 * until updateSetting has run.
 */
package com.elrevik.diypi.plugin;

import android.os.Bundle;

import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.ui.PlayerActivity;

import java.util.Collections;
import java.util.List;

import n.NPStringFog;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;

public class MediaPlayerPlugin extends BaseActivitySettingsPlugin<PlayerActivity> {

    public static final String PLUGIN_NAME = NPStringFog.decode(new byte[]{},
            "", 1.8282687E09F);
    public static final String METHOD_CREATE_PLAYER = NPStringFog.decode(new byte[]{}, "", -25596);

    private final List<String> menuItems = Collections.singletonList(NPStringFog.decode(new byte[]{}, "", 1.704897963E09));

    /**
     * Stays -1 until updateSetting runs, so no codec setting can match and invoke falls through to
     * the superclass.
     */
    private int codecSettingIndex = -1;

    public MediaPlayerPlugin() {
        setHostClass(PlayerActivity.class);
    }

    @Override
    public String pluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    public Object invoke(String key, Object... args) {
        if (METHOD_CREATE_PLAYER.equals(key)) {
            Object object = (args == null || args.length < 1) ? null : args[0];
            if (object instanceof Integer) {
                int decoderType = (int) object;
                PlayerActivity activity = getHost();
                // No player is built for a missing or finishing host activity.
                if (activity == null || activity.isFinishing()) {
                    return null;
                }
                // Only decoder type 0 together with the appended codec entry yields the Exo
                // player; any other combination returns null.
                if (decoderType != 0 || Settings.get().getMediaCodec() != codecSettingIndex) {
                    return null;
                }
                return new IjkExoMediaPlayer(activity);
            }
        }
        return super.invoke(key, args);
    }

    @Override
    public boolean updateSetting(SettingOption settingOption) {
        if (NPStringFog.decode(new byte[]{}, "",
                true, false).equals(settingOption.name)) {
            // The child count before adding equals the index the appended item gets: with 2
            // existing items, the new one is index 2.
            this.codecSettingIndex = settingOption.getChildSize();
            settingOption.addItems(menuItems);
            return true;
        }
        return false;
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        init(activity);
    }
}
