/*
 * Runs the player's plug-in host and its plug-ins under Robolectric against a real PlayerActivity.
 * Each test starts the activity through Launch, calls the plug-in hooks directly in the order the
 * host would, and then checks the screen, the video player or a local TestServer. Work the app
 * posts to the main looper runs only through the idle and idleFor calls, so every step that posts
 * is followed by one of them before its effect is read. Several tests end on an expected
 * exception, which pins the exact step where a flow stops. Plug-ins keep state in Storage and
 * MySettings across instances, so the order of steps inside a test matters.
 */
package com.elrevik.invasion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.Launch;
import app.TestServer;
import app.player.media.PlayersTest;
import app.player.overlay.MenuData;
import app.player.overlay.SettingsAdapter;

import b.l.c.s;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.plugin.MediaPlayerPlugin;
import com.elrevik.diypi.plugin.NetStatusPlugin;
import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.elrevik.diypi.plugin.SpecialTelecastDownload;
import com.elrevik.diypi.plugin.http.HttpUtils;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.plugin.ActivityEnhancePlugin;
import com.player.diyp2020.DanyProxy;
import com.player.diyp2020.OkDiyp;
import com.player.diyp2020.R;
import com.player.diyp2020.impl.OtherElm;
import com.player.diyp2020.plugin.BenchMarkPlugin;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import n.NPStringFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import setting.MySettings;
import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;

// The plug-in host's hooks and the plug-ins, each handed the launched activity as the host's
// lifecycle would (EnhanceStore cannot: see the last test); then the store's rules.
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * Used as the title of the SettingOptions given to plug-ins, inside the served program line,
     * and as HttpUtils.get's first argument. No test asserts its value, only what the plug-ins do
     * with it.
     */
    private static final String H = NPStringFog.decode(new byte[0], "", 0);

    /**
     * Polls up to 400 times, 25 ms apart (about 10 seconds), until the list holds size elements.
     * Each round runs the main looper's queued tasks, so callbacks posted there can fill the list.
     * On timeout it returns quietly, so a caller must check the size itself. An exception thrown
     * by a queued task comes out of idle and ends the wait.
     */
    private static void await(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 400 && list.size() < size; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void menuHooksWithoutAPlugInBuildAndDrawRows() throws Exception {
        PlayerActivity activity = Launch.start();
        // With no player-building plug-in registered, the host's hook yields null for decoder 0.
        assertNull(DanyProxy.createPlayer(0));
        MenuData menu = new MenuData();
        // stop: every group title is hidden, so the first row meant for one group goes to each with rows
        assertEquals(0, menu.get(0).values.size());
        assertEquals(5, menu.get(1).values.size());
        s list = new s(activity, null);
        // setAdapter builds every holder at once, so holders counts all five rows with no layout
        // pass.
        list.setAdapter(new SettingsAdapter(activity, menu.get(1)));
        assertEquals(5, list.holders.size());
        for (s.z holder : list.holders) {
            TextView title = ((SettingsAdapter.ItemHolder) holder).title;
            // Each row's title carries its ViewHolder under R.id.id00d7, and that holder's item
            // view is the title itself, so the tag leads back to the same view.
            assertSame(title, ((ViewHolder) title.getTag(R.id.id00d7)).getItemView());
        }
    }

    @Test
    public void netStatusPluginReplaysAfterStalls() throws Exception {
        try (TestServer server = new TestServer()) {
            PlayerActivity activity = Launch.play(PlayersTest.channel(server.url("/one")));
            Embrace.init(activity.getApplication(), new OtherElm());
            NetStatusPlugin plugin = new NetStatusPlugin();
            plugin.onCreated(activity, null);
            plugin.onSettingClicked(plugin.newSetting(), 1); // under 30 KB a second more than 5 times
            // The seek lands far from the start, so a replay shows as the position falling below
            // 60 000.
            activity.videoPlayer.seekTo(60_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_500));
            // The position is still past the seek point after 5.5 seconds and behind it one second
            // later, so the plug-in acts between 5.5 and 6.5 seconds after the seek.
            assertTrue(activity.videoPlayer.getCurrentPosition() >= 60_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(activity.videoPlayer.getCurrentPosition() < 60_000);

            // a stopped host is not watched
            plugin.onStopped(activity);
            activity.videoPlayer.seekTo(60_000);
            // Ten seconds is well past that window, so an unchanged position means the stopped
            // plug-in never acted, not that it acted late.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(activity.videoPlayer.getCurrentPosition() >= 60_000);

            // the mode is kept in Storage: a new instance watches again
            NetStatusPlugin again = new NetStatusPlugin();
            again.onCreated(activity, null);
            // Seven seconds also passes the window. This instance was never given the mode, so the
            // replay shows it read the saved one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertTrue(activity.videoPlayer.getCurrentPosition() < 60_000);
        }
    }

    @Test
    public void telecastDownloadStopsAtHiddenStrings() throws Exception {
        try (TestServer server = new TestServer()) {
            String url = server.serve("/epg.txt", "One" + H + "x\n");
            PlayerActivity activity = Launch.start();
            Embrace.init(activity.getApplication(), new OtherElm());
            SpecialTelecastDownload plugin = new SpecialTelecastDownload();
            // The address returned by serve becomes the plug-in's configured source, which the
            // dialog later shows.
            plugin.setConfigs(Collections.singletonMap(SpecialTelecastDownload.CONFIG_KEY_SOURCE, url));
            plugin.onCreated(activity, null);
            SettingOption special = new SettingOption(H);
            plugin.updateSetting(special);
            // A true result means the plug-in handled the click itself, by opening a dialog
            // prefilled with the configured source.
            assertTrue(plugin.onSettingClicked(special, 0));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(url, ((EditText) dialog.findViewById(android.R.id.edit)).getText().toString());

            // stop: the address must start with a hidden prefix, so nothing is downloaded
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(plugin.onSettingClicked(special, 0));
            assertNotSame(dialog, ShadowDialog.getLatestDialog()); // not busy downloading: asks again
            // The server counted no request at all, so no download was started; it did not merely
            // fail.
            assertEquals(0, server.requests.get());
            // stop: plug-in names and keys are hidden, so all plug-ins share one key and the custom telecast flag
            // reads the mode the net-stall plug-in keeps there
            NetStatusPlugin net = new NetStatusPlugin();
            net.onCreated(activity, null);
            net.onSettingClicked(net.newSetting(), 1);
            String method = OkDiyp.genSpecialMethod(SpecialTelecastDownload.PLUGIN_NAME, SpecialTelecastDownload.METHOD_CUSTOM_TELECAST);
            assertThrows(ClassCastException.class, () -> plugin.invoke(method));

            // stop: a download is written under a name cut between two hidden separators of the address
            HttpUtils.get(H, url, plugin);
            // The list never fills, so await only runs the main looper until the callback that
            // HttpUtils.get posted there throws. The exception leaves through idle.
            assertThrows(StringIndexOutOfBoundsException.class, () -> await(new ArrayList<>(), 1));
        }
    }

    // The app hands each channel it plays (DanyProxy.setTelevisionInfo) and each list row it binds
    // (DanyProxy.updateTelecast) to the host, which finds no logo plug-in: the list of plug-ins is hidden, and the
    // plug-in can't even be made, as SpecialBenchMark looks its host class up by a hidden name
    @Test
    public void channelLogosStopAtTheHiddenHostClass() throws Exception {
        PlayerActivity activity = Launch.play(PlayersTest.channel("http://127.0.0.1/one"));
        // The centre key opens the channel popup, which binds the rows so the first holder exists.
        Launch.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        View row = activity.channelPopup.channelList.holders.get(0).a_3;
        assertEquals(View.GONE, row.findViewById(android.R.id.icon).getVisibility());
        assertNull(((ImageView) activity.findViewById(android.R.id.icon)).getDrawable());
        assertNull(Embrace.findPlugin(SpecialBenchMark.PLUGIN_NAME));
        // The constructor reference is the runnable, so the error is raised while the plug-in is
        // being built.
        NoClassDefFoundError stop = assertThrows(NoClassDefFoundError.class, BenchMarkPlugin::new);
        // Some frame of the error must lie in SpecialBenchMark, so the missing class is met in
        // that class's code and not elsewhere in setup.
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(SpecialBenchMark.class.getName())));
    }

    @Test
    public void mediaPlayerPluginBuildsExoForItsDecoderItemOnly() throws Exception {
        PlayerActivity activity = Launch.start();
        MediaPlayerPlugin plugin = new MediaPlayerPlugin();
        plugin.onCreated(activity, null);
        SettingOption decoders = new SettingOption(H);
        // Two decoders the app already lists. updateSetting appends the plug-in's own as the
        // third.
        decoders.addItems(Arrays.asList("hard", "soft"));
        assertTrue(plugin.updateSetting(decoders));
        assertEquals(3, decoders.getChildSize());
        String create = MediaPlayerPlugin.METHOD_CREATE_PLAYER;
        assertNull(plugin.invoke(create, 0)); // the first decoder is picked
        // Index 2 selects that appended item, the one this plug-in builds for.
        MySettings.get().saveMediaCodec(2);
        assertTrue(plugin.invoke(create, 0) instanceof IjkExoMediaPlayer);
        // Only argument 0 builds a player, even with the plug-in's decoder chosen.
        assertNull(plugin.invoke(create, 1));
        // Once the host has finished, the plug-in builds nothing, even for argument 0.
        activity.finish();
        assertNull(plugin.invoke(create, 0));
    }

    @Test
    public void storeRegistersEachCompatiblePluginOnceAndLifecycleStops() {
        EnhanceStore store = new EnhanceStore();
        NetStatusPlugin net = new NetStatusPlugin();
        // One version below Embrace.VERSION, under a name of its own.
        MediaPlayerPlugin old = new MediaPlayerPlugin() {
            public String pluginName() {
                return "old";
            }

            public int pluginVersion() {
                return Embrace.VERSION - 1;
            }
        };
        // the others' names are hidden too, so they all are one name and only the first one stays
        assertEquals(Collections.singletonList(net), store.filterAndRegister(Arrays.asList(net, net, old, new MediaPlayerPlugin())));
        assertSame(net, store.findPlugin(MediaPlayerPlugin.PLUGIN_NAME));
        // old is absent even though its name differs, so it was turned away for its version, not
        // as a duplicate.
        assertNull(store.findPlugin("old"));
        // a later module's list hands back only what it newly registered, for its app init alone
        MediaPlayerPlugin later = new MediaPlayerPlugin() {
            public String pluginName() {
                return "later";
            }
        };
        // net is already registered and is left out of the answer. Only later, which is new to the
        // store, comes back.
        assertEquals(Collections.singletonList(later), store.filterAndRegister(Arrays.asList(net, later)));
        // plugins() keeps registration order across both calls.
        assertEquals(Arrays.asList(net, later), store.plugins());

        // stops: the lifecycle methods are looked up by hidden names, so no callback reaches a plug-in;
        // its app init asks for a hidden system service
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).get();
        store.onActivityLifecycleCallback(ActivityEnhancePlugin.CREATE, activity, null);
        assertNull(net.getHost());
        assertThrows(NullPointerException.class, () -> net.onAppInit(activity.getApplication()));
    }
}
