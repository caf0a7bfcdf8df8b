/*
 * Robolectric tests of the player's seek and catch-up popup. The first test shows that showing the
 * popup is cut short by an exception in its first layout, which leaves the bar without an
 * indicator and without focus. The others therefore reach the bar's key listener by reflection and
 * call it directly. They set ChannelList's static catch-up and playhead fields by hand, call the
 * key helper, and read those fields and the bar's progress back.
 */
package app.player.overlay;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;

import app.Launch;
import app.playlist.ChannelList;

import com.elrevik.diypi.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

// The seek and catch-up popup, opened by LEFT or RIGHT on the player.
@RunWith(RobolectricTestRunner.class)
public class SeekPopupTest {

    // The popup is built and shown; its first layout attaches the bar, whose IndicatorConfig parses hidden colours
    @Test
    public void leftShowsTheSeekBarWhichStopsAtTheIndicatorsHiddenColour() throws Exception {
        PlayerActivity activity = Launch.play(Screens.channels());
        // Only the key press is sent; LEFT opens the popup.
        activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DPAD_LEFT));
        PlayerSeekPopup popup = activity.seekPopup;
        assertTrue(popup.popup.isShowing());
        // The exception comes from the layout the idle runs, not from the key dispatch.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, Launch::idle);
        assertEquals("Unknown color", stop.getMessage());
        assertNull(popup.seekBar.indicator);
        assertFalse(popup.seekLayout.hasFocus()); // so no key reaches the bar
        // Dismissed so the popup is not left showing.
        popup.popup.dismiss();
    }

    // The keys the stop keeps from the bar, handed to its key listener. Catching up (a past programme plays):
    // LEFT/RIGHT move the bar by a step that grows while held, and on release play from there; UP goes a day
    // back, DOWN a day on, but not past now.
    @Test
    public void catchUpBarMovesByAGrowingStepAndUpDownChangeTheDay() throws Exception {
        PlayerActivity activity = Launch.play(Screens.channels());
        long now = System.currentTimeMillis() / 1000;
        // A programme that started two hours ago and ended one hour ago, played back from its
        // start.
        long start = now - 7200;
        ChannelList.timeShifting = true;
        ChannelList.programStartTime = ChannelList.playheadTime = start;
        ChannelList.programEndTime = now - 3600;
        // seekPopup() builds the popup without the key that would show it.
        PlayerSeekPopup popup = activity.seekPopup();
        // Starting the progress updates copies the playhead into the bar.
        popup.startProgressUpdates();
        assertEquals(start, popup.seekBar.getProgress());

        key(popup, ACTION_DOWN, KEYCODE_DPAD_RIGHT);
        key(popup, ACTION_DOWN, KEYCODE_DPAD_RIGHT);
        // The first step is 30 s and the second 37 s, so two presses move the bar by 67 s, and the
        // playhead follows.
        assertEquals(start + 30 + 37, popup.seekBar.getProgress());
        assertEquals(start + 67, ChannelList.playheadTime);
        // Cleared so the next assert shows that the release is what set it again.
        ChannelList.playingFromTime = false;
        key(popup, ACTION_UP, KEYCODE_DPAD_RIGHT);
        assertTrue(ChannelList.playingFromTime); // played from the bar's time
        assertTrue(activity.videoPlayer.path.startsWith("http://127.0.0.1/n0"));
        // The release reset the step: this LEFT goes back 30 s, from 67 to 37.
        key(popup, ACTION_DOWN, KEYCODE_DPAD_LEFT);
        assertEquals(start + 37, popup.seekBar.getProgress());

        // UP moves the playhead and the programme end back one day, 86400 s.
        key(popup, ACTION_DOWN, KEYCODE_DPAD_UP);
        assertEquals(start + 37 - 86400, ChannelList.playheadTime);
        assertEquals(now - 3600 - 86400, ChannelList.programEndTime);
        key(popup, ACTION_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals(start + 37, ChannelList.playheadTime);
        // A second DOWN would go past now, so the playhead is held at or after now and the end is
        // set equal to it.
        key(popup, ACTION_DOWN, KEYCODE_DPAD_DOWN);
        assertTrue(ChannelList.playheadTime >= now && ChannelList.programEndTime == ChannelList.playheadTime);
    }

    // OK pauses (the icon shows) and keeps the time; OK again plays on from that time
    @Test
    public void okPausesAndResumesWhereItWas() throws Exception {
        PlayerActivity activity = Launch.play(Screens.channels());
        PlayerSeekPopup popup = activity.seekPopup();
        assertTrue(activity.videoPlayer.isPlaying());
        // Set before the pause, so the pause records this time.
        ChannelList.playheadTime = 1234;
        key(popup, ACTION_DOWN, KEYCODE_DPAD_CENTER);
        assertFalse(activity.videoPlayer.isPlaying());
        assertEquals(View.VISIBLE, popup.playPauseIcon.getVisibility());
        // Changed while paused, to show that resuming restores the recorded time rather than
        // reading this one.
        ChannelList.playheadTime = 99;
        key(popup, ACTION_DOWN, KEYCODE_DPAD_CENTER);
        assertTrue(activity.videoPlayer.isPlaying());
        assertEquals(1234, ChannelList.playheadTime);
    }

    private static void key(PlayerSeekPopup popup, int action, int keyCode) {
        // The listener is read through View's private mListenerInfo.mOnKeyListener, because the
        // bar never has focus and no dispatched key reaches it.
        View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(popup.seekLayout, "mListenerInfo"), "mOnKeyListener");
        listener.onKey(popup.seekLayout, keyCode, new KeyEvent(action, keyCode));
        Launch.idle();
    }
}
