/*
 * Carries out the Diyp hooks by passing them to plugins registered with Embrace. Menu hooks go to
 * every SettingsPlugin in the order of Embrace.allPlugins(). Player creation, TV info and telecast
 * updates go to a single plugin found by name and called through invoke. init must run first,
 * because it picks the config for the current process and starts Embrace, which the other methods
 * read their plugins from.
 */
package com.player.diyp2020.impl;

import android.content.Context;

import b.l.c.s;

import app.playlist.Channel;
import app.player.overlay.ChannelOverlay;
import app.player.overlay.MenuItem;
import app.player.overlay.SettingsAdapter;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.plugin.internal.SettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.Diyp;
import com.player.diyp2020.OkDiyp;

import java.util.ArrayList;
import java.util.List;

import n.NPStringFog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DiypImpl extends Diyp {

    @Override
    public IMediaPlayer createPlayer(int decode) {
        EnhancePlugin plugin = Embrace.findPlugin(NPStringFog.decode(new byte[]{}, "", 8.9285997E08F));
        // The decode argument is passed straight to invoke. The result is null when the plugin is
        // missing or returns something that is not an IMediaPlayer, so callers must handle a null
        // player.
        Object kernel = plugin == null ? null : plugin.invoke(NPStringFog.decode(new byte[]{}, "", -405600873L), decode);
        return kernel instanceof IMediaPlayer ? (IMediaPlayer) kernel : null;
    }

    @Override
    public void displayMenu(SettingsAdapter adapter, SettingsAdapter.ItemHolder holder, int position) {
        // Rebuilds an option from the adapter's current category, so every SettingsPlugin gets the
        // same title and values for the row at position.
        SettingOption option = new SettingOption(adapter.categoryData.title);
        option.addItems(adapter.categoryData.values);
        ViewHolder viewHolder = SettingsItemViewHolder.get(holder);
        List<EnhancePlugin<?>> enhance = Embrace.allPlugins();
        for (EnhancePlugin<?> plugin : enhance) {
            if (plugin instanceof SettingsPlugin) {
                ((SettingsPlugin) plugin).displaySetting(viewHolder, option, position);
            }
        }
    }

    @Override
    public void init(Context context) {
        // super.init comes first so getContext is set before Embrace starts. The UI process gets
        // MainElm and any other process gets OtherElm.
        super.init(context);
        boolean main = Embrace.isUiProcess(context);
        DiypElm elm = main ? new MainElm() : new OtherElm();
        Embrace.init(context, elm);
    }

    @Override
    public void onMenuChildClicked(ChannelOverlay overlay) {
        // Reads the static selectedGroup and selectedItem, so the overlay must have set them
        // before this call; a selectedGroup outside groupList throws IndexOutOfBoundsException.
        MenuItem item = overlay.groupList.get(ChannelOverlay.selectedGroup);
        SettingOption option = new SettingOption(item.title);
        option.addItems(item.values);
        List<EnhancePlugin<?>> enhance = Embrace.allPlugins();
        for (EnhancePlugin<?> plugin : enhance) {
            if (plugin instanceof SettingsPlugin) {
                // 每个SettingsPlugin都能收到这条消息
                ((SettingsPlugin) plugin).onSettingClicked(option, ChannelOverlay.selectedItem);
            }
        }
    }

    @Override
    public void onMenuCreate(ArrayList<MenuItem> list) {
        // region 新增插件设置项
        ArrayList<SettingOption> options = new ArrayList<>();
        // Each SettingsPlugin may add one menu entry, and a null return adds nothing. New entries
        // go after the existing items, so the update pass below sees them too.
        List<EnhancePlugin<?>> enhance = Embrace.allPlugins();
        for (EnhancePlugin<?> plugin : enhance) {
            if (plugin instanceof SettingsPlugin) {
                // 每个SettingsPlugin都能收到这条消息
                SettingOption setting = ((SettingsPlugin) plugin).newSetting();
                if (setting != null) {
                    options.add(setting);
                }
            }
        }
        for (SettingOption option : options) {
            MenuItem item = new MenuItem();
            item.title = option.name;
            item.values.addAll(option.getItems());
            list.add(item);
        }
        // endregion

        // region 通知各个插件，更新各自状态
        for (MenuItem item : list) {
            ArrayList<String> names = item.values;
            // For the item whose title equals this string, an entry is put at index 0, but only if
            // the list already has values; that insert stays even when no plugin reports an
            // update.
            if (NPStringFog.decode(new byte[]{}, "", 9.27019472E08).equals(item.title) && !names.isEmpty()) {
                names.add(0, NPStringFog.decode(new byte[]{}, "", -11784));
            }
            SettingOption option = new SettingOption(item.title);
            option.addItems(names);
            // With |= every plugin is still asked after one returns true. If any returns true, the
            // item's values are replaced by the option's items, which the plugins may have
            // changed.
            boolean update = false;
            for (EnhancePlugin<?> plugin : enhance) {
                if (plugin instanceof SettingsPlugin) {
                    // 每个SettingsPlugin都能收到这条消息
                    update |= ((SettingsPlugin) plugin).updateSetting(option);
                }
            }
            if (update) {
                names.clear();
                names.addAll(option.getItems());
            }
        }
        // endregion
    }

    @Override
    public void setTelevisionInfo(PlayerActivity playerActivity) {
        // Does nothing when the plugin is missing, and the result of invoke is ignored.
        EnhancePlugin plugin = Embrace.findPlugin(NPStringFog.decode(new byte[]{}, "", -1.5422628E09F));
        if (plugin != null) {
            plugin.invoke(OkDiyp.genSpecialMethod(NPStringFog.decode(new byte[]{}, "", -738),
                    NPStringFog.decode(new byte[]{}, "", 1705546550L)), playerActivity);
        }
    }

    @Override
    public void updateTelecast(Channel channel, s.z holder, int color) {
        // channel, holder and color reach invoke in that order; without the plugin the call does
        // nothing.
        EnhancePlugin plugin = Embrace.findPlugin(NPStringFog.decode(new byte[]{}, "", false));
        if (plugin != null) {
            // 挂载 Diyp 业务至 插件
            plugin.invoke(OkDiyp.genSpecialMethod(NPStringFog.decode(new byte[]{}, "", -1.405196126E09),
                    NPStringFog.decode(new byte[]{}, "", 3.74904629E08)), channel, holder, color);
        }
    }
}
