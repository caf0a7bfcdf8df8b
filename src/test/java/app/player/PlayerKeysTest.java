/*
 * Drives channel and source switching on a launched PlayerActivity and checks which Lineup URL the
 * video player was given. Keys go through Launch.key, and swipes go through the activity's static
 * onSwipe methods. Switching settings are flipped on MySettings midway. ChannelList.categoryIndex
 * is static, so the current group is read from it after a cross-group move.
 */
package app.player;

import static app.Launch.key;
import static app.player.Lineup.url;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import app.Launch;
import app.playlist.ChannelList;

import com.elrevik.diypi.ui.PlayerActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import setting.MySettings;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

// Up/down keys, digits, swipes and source changes hand the channel's URL to the player.
@RunWith(RobolectricTestRunner.class)
public class PlayerKeysTest {

    /**
     * The player's path must equal Lineup.url for the group, channel and source given.
     */
    static void assertPlays(PlayerActivity activity, int group, int channel, int source) {
        assertEquals(url(group, channel, source), activity.videoPlayer.path);
    }

    @Test
    public void keysDigitsAndSwipesPlayTheChannelsUrl() throws Exception {
        // Two groups, of 3 and 2 channels, at list indices 1 and 2; playback starts on "1-0",
        // first source.
        PlayerActivity activity = Launch.play(Lineup.channels(3, 2));
        assertPlays(activity, 1, 0, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlays(activity, 1, 1, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertPlays(activity, 1, 0, 0);
        // A swipe down or up moves channels the way DOWN and UP do; right and left step through
        // the channel's sources.
        PlayerActivity.onSwipeDown(activity);
        assertPlays(activity, 1, 1, 0);
        PlayerActivity.onSwipeRight(activity);
        assertPlays(activity, 1, 1, 1);
        PlayerActivity.onSwipeLeft(activity);
        assertPlays(activity, 1, 1, 0);
        PlayerActivity.onSwipeUp(activity);
        assertPlays(activity, 1, 0, 0);

        // number 5 is channel 1 of group 2, but both keys of findChannelPosition's map are the one hidden
        // string: the channel's offset overwrites the group, so group 1 channel 1 plays
        key(activity, KeyEvent.KEYCODE_5);
        // The digit's jump is posted with a delay; advancing the main looper's clock by two
        // seconds lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ChannelList.categoryIndex);
        assertPlays(activity, 1, 1, 0);

        // the channel played is kept under the keys ChannelList resumes from (stop: it reads them only after local
        // playlist files, which the hidden storage-volume lookup never lists)
        PlayerActivity.onSwipeDown(activity);
        // The swipe moved from "1-1" to "1-2", so category 1 and channel 2 are saved.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(MySettings.get().getCategoryIndex(), MySettings.get().getChannelIndex()));
    }

    @Test
    public void switchingWrapsInTheGroupOrCrossesGroupsBySetting() throws Exception {
        PlayerActivity activity = Launch.play(Lineup.channels(3, 2));
        // The favourites group at index 0 gets channel "2-1"; the same Channel object now sits in
        // two groups.
        PlayerActivity.channelList.get(0).channels.add(PlayerActivity.channelList.get(1).channels.get(1));
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Without the cross-group setting, UP from the first channel wraps to the last channel of
        // the same group, "1-2".
        assertPlays(activity, 1, 2, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlays(activity, 1, 0, 0);

        // After this toggle, UP and DOWN can leave the current group. categoryIndex shows which
        // group was entered.
        activity.settings.toggleSwitchChannelInAll();
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, ChannelList.categoryIndex);
        assertPlays(activity, 1, 1, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertPlays(activity, 2, 1, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertPlays(activity, 1, 2, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlays(activity, 2, 0, 0);

        // Reverse style swaps the meaning of UP and DOWN; it is toggled back before the
        // empty-group checks.
        activity.settings.toggleReverseSwitchStyle();
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertPlays(activity, 2, 1, 0);

        // a group with no channels (the favourites, with none favoured) is passed over both ways
        activity.settings.toggleReverseSwitchStyle();
        // Clearing index 0 empties the favourites again for the checks below.
        PlayerActivity.channelList.get(0).channels.clear();
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlays(activity, 1, 0, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertPlays(activity, 2, 1, 0);
        // and when every group is empty, switching ends on the placeholder
        PlayerActivity.channelList.get(1).channels.clear();
        PlayerActivity.channelList.get(2).channels.clear();
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // With no channel left, the path becomes the empty string.
        assertEquals("", activity.videoPlayer.path);
    }

    @Test
    public void sourcesWrapFailOverAndAreRememberedPerChannel() throws Exception {
        PlayerActivity activity = Launch.play(Lineup.channels(2));

        // a failing source gives way to the next one; the last one is kept
        AbstractMediaPlayer player = (AbstractMediaPlayer) activity.videoPlayer.mediaPlayer;
        // The device's error listener is called as the media player would call it on a failure,
        // with what 1 and extra 0.
        player.onErrorListener.onError(player, 1, 0);
        assertPlays(activity, 1, 0, 1);
        // On the last of two sources a second error does not wrap back to the first.
        player.onErrorListener.onError(player, 1, 0);
        assertPlays(activity, 1, 0, 1);

        // without the setting a channel starts at its first source; with it, at the one last picked for it
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Moving away and back resets "1-0" to source 0.
        assertPlays(activity, 1, 0, 0);
        activity.settings.toggleRememberURLIndex();
        // With remembering on, this swipe picks source 1 for "1-0", which the later UP returns to;
        // "1-1" has no pick and starts at 0.
        PlayerActivity.onSwipeRight(activity);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlays(activity, 1, 1, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertPlays(activity, 1, 0, 1);
    }
}
