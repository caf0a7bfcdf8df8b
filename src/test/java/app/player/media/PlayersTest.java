/*
 * Runs the player back ends against a loopback TestServer. The first test uses the default
 * IjkMediaPlayer behind GVideoPlayer and IjkVideoView. The second builds an IjkExoMediaPlayer
 * through MediaPlayerPlugin, whose PlayerController loads through a MediaPreparer. The third asks
 * a P2P engine for the address to play. The last drives a PlayerController alone and records what
 * its listeners hear. channel builds the one-channel list, and idle advances both the main looper
 * and the Exo player's looper.
 */
package app.player.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.Launch;
import app.TestServer;
import app.playlist.Channel;
import app.playlist.ChannelGroup;
import app.playlist.ChannelList;

import com.elrevik.diypi.plugin.MediaPlayerPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import n.NPStringFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;
import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

// The video views over the IMediaPlayer device, the Exo player through PlayerController and
// MediaPreparer, the P2P engines; then the controller's state rules.
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    // One channel with these sources, in a group after the favourites
    public static ChannelList channel(String... urls) {
        Channel channel = new Channel();
        channel.name = "One";
        channel.number = "1";
        channel.urls.addAll(Arrays.asList(urls));
        ChannelGroup group = new ChannelGroup();
        group.groupName = "G";
        group.channels.add(channel);
        return Launch.list(group);
    }

    // Runs the main thread and the Exo internal player's thread until both are idle.
    static void idle(IjkExoMediaPlayer exo) {
        // Four rounds, since work run on one looper can post more work to the other.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The controller exists only after prepareAsync, so before that only the main looper
            // runs.
            if (exo.controller != null) {
                shadowOf(((c.c.a.a.k) exo.controller.player).b.c_4.getLooper()).idle();
            }
        }
    }

    @Test
    public void videoViewsPlayPauseSeekAndAnErrorSwitchesTheSource() throws Exception {
        try (TestServer server = new TestServer()) {
            String one = server.url("/one"), two = server.url("/two");
            PlayerActivity activity = Launch.play(channel(one, two));
            GVideoPlayer player = activity.videoPlayer;
            assertEquals(one, player.path);
            assertTrue(player.mediaPlayer instanceof IjkMediaPlayer); // no plug-in gives another player
            assertTrue(player.isPlaying());
            // The device reports a full buffer, 100 percent.
            assertEquals(100, player.getBufferPercentage());
            player.pause();
            player.seekTo(5000);
            assertFalse(player.isPlaying());
            // The position set while paused reads back exactly.
            assertEquals(5000, player.getCurrentPosition());
            player.start();
            assertTrue(player.isPlaying());

            // the device reports an error: the next source plays; on the last one it stays
            AbstractMediaPlayer device = (AbstractMediaPlayer) player.mediaPlayer;
            device.onErrorListener.onError(device, 1, 0);
            // The switch to the next source is posted, so the main looper is run before the path
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(two, player.path);
            // sourceIndex is static and counts from 0, so 1 is the second of the two sources.
            assertEquals(1, ChannelList.sourceIndex);
            device.onErrorListener.onError(device, 1, 0);
            assertEquals(two, player.path);
            assertEquals(1, ChannelList.sourceIndex);

            IjkVideoView view = activity.videoView;
            // IjkVideoView is given a path directly rather than through the channel list.
            view.setVideoPath(one);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(view.isPlaying());
            view.pause();
            view.seekTo(7000);
            assertFalse(view.isPlaying());
            assertEquals(7000, view.getCurrentPosition());
            view.start();
            assertTrue(view.isPlaying());
        }
    }

    @Test
    public void exoPlayerPlaysThroughControllerAndPreparer() throws Exception {
        try (TestServer server = new TestServer()) {
            String one = server.url("/one"), two = server.url("/two");
            PlayerActivity activity = Launch.play(channel(one, two));
            MediaPlayerPlugin plugin = new MediaPlayerPlugin();
            plugin.onCreated(activity, null);
            SettingOption decoders = new SettingOption(NPStringFog.decode(new byte[0], "", true, false));
            decoders.addItems(Arrays.asList("hard", "soft"));
            plugin.updateSetting(decoders);
            // Two items make getChildSize() 2, so the saved codec index is 1, the last item,
            // "soft".
            MySettings.get().saveMediaCodec(decoders.getChildSize() - 1);
            // invoke with METHOD_CREATE_PLAYER and 0 returns the player that is cast to
            // IjkExoMediaPlayer.
            IjkExoMediaPlayer exo = (IjkExoMediaPlayer) plugin.invoke(MediaPlayerPlugin.METHOD_CREATE_PLAYER, 0);
            // DanyProxy.createPlayer would hand it over if the plug-in list were not hidden
            activity.videoPlayer.mediaPlayer = exo;
            // replay starts the current URL again on the mediaPlayer just assigned, creating
            // exo.controller.
            activity.replay();
            idle(exo);
            // The preparer's url must begin with the first source's address.
            assertTrue(((MediaPreparer) exo.controller.preparer).url.startsWith(one));
            // This is the state number the listener test records once the player is prepared
            // ("false 4").
            assertEquals(4, exo.controller.getState());
            assertTrue(activity.videoPlayer.isPlaying());
            activity.videoPlayer.pause();
            activity.videoPlayer.seekTo(3000);
            idle(exo);
            assertFalse(activity.videoPlayer.isPlaying());
            assertEquals(3000, activity.videoPlayer.getCurrentPosition());

            // the manifest cannot be fetched: the error reaches the activity, which plays the next source
            PlayerController failed = exo.controller;
            ((MediaPreparer) failed.preparer).loader.a(new IOException());
            idle(exo);
            // The old controller ends in state 1 while the new one plays the second source.
            assertEquals(1, failed.state);
            assertEquals(two, activity.videoPlayer.path);
            assertTrue(((MediaPreparer) exo.controller.preparer).url.startsWith(two));
            assertTrue(activity.videoPlayer.isPlaying());
        }
    }

    @Test
    public void p2pEngineReportsTheAddressToPlay() throws Exception {
        // The setting is on before launch, so the activity starts with P2P enabled.
        MySettings.get().toggleUseP2p();
        try (TestServer server = new TestServer()) {
            String one = server.url("/one");
            PlayerActivity activity = Launch.play(channel(one, "tvbus://one"));
            assertEquals(one, activity.videoPlayer.path);

            // Index 1 is the tvbus source; the path stays on the first source until the engine's
            // answer is handled on the main looper.
            activity.switchSource(1); // not a network address: the engine is asked for it
            assertEquals(one, activity.videoPlayer.path);
            shadowOf(Looper.getMainLooper()).idle();
            // stop: PlayerTvListener reads the address under a hidden key, so an empty one is played
            assertEquals("", activity.playUrl);
            assertEquals("", activity.videoPlayer.path);
        }
    }

    @Test
    public void controllerTellsStateChangesOnceAndErrors() {
        List<String> events = new ArrayList<>();
        // Records each state change as "playWhenReady state" and each error as "error", in order.
        PlayerController.PlayerListener recorder = new PlayerController.PlayerListener() {
            public void onError(Exception e) {
                events.add("error");
            }

            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                events.add(playWhenReady + " " + playbackState);
            }

            public void onVideoSizeChanged(int width, int height, int rotation, float ratio) {
            }
        };
        IjkExoMediaPlayer exo = new IjkExoMediaPlayer(RuntimeEnvironment.getApplication());
        exo.setDataSource("http://127.0.0.1/live");
        exo.prepareAsync();
        PlayerController controller = exo.controller;
        controller.listeners.add(recorder);
        // updateState reports the current state; with the idles and setPlayWhenReady, each change
        // is heard once: 3 and 4 with false, then 4 with true.
        controller.updateState();
        idle(exo);
        controller.setPlayWhenReady(true);
        idle(exo);
        assertEquals(Arrays.asList("false 3", "false 4", "true 4"), events);
        assertTrue(exo.isPlaying());

        // released before its manifest arrives: the late manifest sets up nothing
        IjkExoMediaPlayer early = new IjkExoMediaPlayer(RuntimeEnvironment.getApplication());
        early.setDataSource("http://127.0.0.1/live");
        early.prepareAsync();
        PlayerController released = early.controller;
        // Released before any looper runs, so the manifest is still pending when the release
        // happens.
        released.release();
        shadowOf(Looper.getMainLooper()).idle();
        // When the manifest arrives after release, no renderer is made and the state stays 1.
        assertNull(released.renderer);
        assertEquals(1, released.getState());

        // a failed manifest: listeners hear the error and the controller is idle
        events.clear();
        // This controller is built straight from a MediaPreparer, with no IjkExoMediaPlayer, so
        // its state is set by hand.
        PlayerController failing = new PlayerController(new MediaPreparer(RuntimeEnvironment.getApplication(), "", "http://127.0.0.1/live", null));
        failing.listeners.add(recorder);
        // State 2 is set and announced first, so the move back to 1 after the error shows as a
        // separate event.
        failing.state = 2;
        failing.updateState();
        // A separate SourceLoadCallback is given failing as its controller and passes the
        // IOException on to it.
        new MediaPreparer.SourceLoadCallback(RuntimeEnvironment.getApplication(), "", "http://127.0.0.1/live", null, failing).a(new IOException());
        assertEquals(Arrays.asList("false 2", "error", "false 1"), events);
        assertEquals(1, failing.getState());
    }
}
