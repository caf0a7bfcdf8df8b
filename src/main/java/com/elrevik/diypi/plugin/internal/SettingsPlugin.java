/*
 * Contract for a plugin that provides a setting option, shows it in a row holder at a position,
 * and handles its clicks and updates.
 */
package com.elrevik.diypi.plugin.internal;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.settings.SettingOption;

public interface SettingsPlugin {

    void displaySetting(ViewHolder holder, SettingOption option, int position);

    SettingOption newSetting();

    boolean onSettingClicked(SettingOption option, int position);

    boolean updateSetting(SettingOption option);
}
