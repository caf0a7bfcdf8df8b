/*
 * Abstract set of player hooks (menu building, menu display, menu clicks, player creation, TV info
 * and telecast rows) that an implementation fills in. The only shared state is the application
 * held by init, so getContext returns null until init has run.
 */
package com.player.diyp2020;

import android.app.Application;
import android.content.Context;

import b.l.c.s;

import app.playlist.Channel;
import app.player.overlay.ChannelOverlay;
import app.player.overlay.MenuItem;
import app.player.overlay.SettingsAdapter;

import com.elrevik.diypi.ui.PlayerActivity;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class Diyp {
    protected static final boolean MOCK = false;

    public abstract void onMenuCreate(ArrayList<MenuItem> list);
    public abstract void displayMenu(SettingsAdapter adapter, SettingsAdapter.ItemHolder holder, int position);
    public abstract void onMenuChildClicked(ChannelOverlay overlay);
    public abstract IMediaPlayer createPlayer(int decode);
    public abstract void setTelevisionInfo(PlayerActivity playerActivity);
    public abstract void updateTelecast(Channel channel, s.z holder, int color);

    private Application application;

    public Context getContext() {
        return application;
    }

    /**
     * Keeps the Application, not the context passed in, so the stored reference can outlive an
     * activity; any non-Application context is swapped for its getApplicationContext().
     */
    public void init(Context context) {
        application = (Application) (context instanceof Application ? context : context.getApplicationContext());
    }
}
