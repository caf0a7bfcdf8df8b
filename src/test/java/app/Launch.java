/*
 * Test helpers that drive PlayerActivity under Robolectric: start it, hand it a playlist, press
 * keys, wait for the threads it spawns and drain the main looper. play() builds on start() and
 * then resets the static playback indexes that survive between tests.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import app.core.AppInitializer;
import app.player.events.SpeedTicker;
import app.player.overlay.ChannelListPopup;
import app.playlist.ChannelGroup;
import app.playlist.ChannelList;

import com.elrevik.diypi.ui.PlayerActivity;
import com.player.activity.MyApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;

// Starts the app as its launcher does and waits until the playlist is loaded (AppInitializer runs off the main
// thread). Statics outlive a test in Robolectric's sandbox: the list is cleared first. The clock ticker is kept from
// starting (a ticker is already set): its hidden clock format would load the list again every second and replace
// the list a test hands the app; a test that needs the ticker makes one.
public final class Launch {
    private Launch() {
    }

    public static PlayerActivity start() throws InterruptedException {
        // Cleared so the wait below sees this launch's list rather than one left by an earlier
        // test.
        PlayerActivity.channelList = null;
        PlayerActivity.speedTicker = new SpeedTicker(null);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // At most 200 rounds of 25 ms, about 5 seconds; each round idles the main looper so work
        // the loader posted there can run.
        for (int i = 0; i < 200 && PlayerActivity.channelList == null; i++) {
            Thread.sleep(25);
            idle();
        }
        // Unset after launch, so play() or a test can put its own ticker in place.
        PlayerActivity.speedTicker = null;
        return activity;
    }

    // A playlist as the parser builds it: the favourites group, then these groups (its hidden separators yield none)
    public static ChannelList list(ChannelGroup... groups) {
        AppInitializer.playlistText = "";
        ChannelList list = new ChannelList(MyApplication.appContext);
        list.addAll(Arrays.asList(groups));
        return list;
    }

    // Starts the app, then it holds the list and plays its first group's first channel. Its ticker is held, not
    // running: a reload starts none.
    public static PlayerActivity play(ChannelList list) throws InterruptedException {
        PlayerActivity activity = start();
        PlayerActivity.speedTicker = new SpeedTicker(activity);
        PlayerActivity.channelList = list;
        // Index 1 is the first of the given groups, since index 0 is the favourites group that
        // list() puts first.
        ChannelList.categoryIndex = 1;
        ChannelList.channelIndex = ChannelList.sourceIndex = 0;
        ChannelList.playingFromTime = ChannelList.timeShifting = false;
        // The popup's day and programme positions are statics too, reset so an earlier test cannot
        // leave them elsewhere.
        ChannelListPopup.savedDayIndex = 6;
        ChannelListPopup.savedProgramIndex = 0;
        // reloadChannels plays from the indexes set above; idle() then runs what it posted.
        activity.reloadChannels();
        idle();
        return activity;
    }

    public static void key(PlayerActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    // Runs the action and joins the threads it started (the app starts its work with new Thread(...))
    public static void joining(Runnable action) throws InterruptedException {
        // Snapshot of live threads, so only threads that appear during the action are joined.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads made by new Thread(...) without a name are called "Thread-N", which picks
            // out the app's own; each join waits at most 10 seconds.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
    }

    public static void idle() {
        // Runs every task due now on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
