/*
 * Static entry points that pass each task to the object OkDiyp.getDiyp() returns, one call apiece
 * with no logic of their own. The tasks are building, showing and clicking menu items, creating a
 * player, and showing channel and programme details.
 */
package com.player.diyp2020;

import b.l.c.s;

import app.playlist.Channel;
import app.player.overlay.ChannelOverlay;
import app.player.overlay.MenuItem;
import app.player.overlay.SettingsAdapter;

import com.elrevik.diypi.ui.PlayerActivity;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DanyProxy {

    public static void onMenuCreate(ArrayList<MenuItem> list) {
        OkDiyp.getDiyp().onMenuCreate(list);
    }

    public static void displayMenu(SettingsAdapter adapter, SettingsAdapter.ItemHolder holder, int position) {
        OkDiyp.getDiyp().displayMenu(adapter, holder, position);
    }

    public static void onMenuChildClicked(ChannelOverlay overlay) {
        OkDiyp.getDiyp().onMenuChildClicked(overlay);
    }

    /**
     * decode is passed through unchanged to choose the player.
     */
    public static IMediaPlayer createPlayer(int decode) {
        return OkDiyp.getDiyp().createPlayer(decode);
    }

    public static void setTelevisionInfo(PlayerActivity playerActivity) {
        OkDiyp.getDiyp().setTelevisionInfo(playerActivity);
    }

    public static void updateTelecast(Channel channel, s.z holder, int color) {
        OkDiyp.getDiyp().updateTelecast(channel, holder, color);
    }
}
