/*
 * Covers three timed or touch-driven paths of PlayerActivity. The static speedTicker runnable
 * updates the clock, the net speed, the saved seek position and a due appointment. The floating
 * player opens when the user leaves the activity and moves by touch drags. The gesture listener is
 * built by the first touch on the video player. Settings are flipped on MySettings first, since
 * the ticker reads them on each run.
 */
package app.player;

import static app.player.Lineup.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.Launch;
import app.player.overlay.PlayerGestureListener;
import app.playlist.ChannelList;

import com.elrevik.diypi.ui.PlayerActivity;
import com.player.views.GVideoPlayer;

import java.util.Date;
import java.util.List;

import n.NPStringFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import setting.MySettings;

// The clock/net-speed ticker, the floating window's drag, and the touch gestures up to their stops.
@RunWith(RobolectricTestRunner.class)
public class TickerAndGesturesTest {

    /**
     * Builds a MotionEvent with times 0 and meta state 0 at (x, y) and dispatches it straight to
     * the view.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void tickerShowsClockAndSpeedKeepsThePositionAndFiresADueAppointment() throws Exception {
        PlayerActivity activity = Launch.play(Lineup.channels(1, 2));
        MySettings settings = activity.settings;
        settings.toggleShowTime();
        settings.toggleShowNetSpeed();
        settings.toggleRememberPlay();
        settings.toggleRememberURLIndex();
        // Source 1 is remembered for channel 1 of list index 2, "2-1", which the due appointment
        // later plays.
        settings.saveUrlIndex(PlayerActivity.channelList.get(2).channels.get(1), 1);
        // the state the player sets for a stream with a length (the stand-in device reports none)
        ChannelList.downloading = true;
        activity.videoPlayer.pause();
        // Pausing and seeking to 5000 ms gives the position the ticker saves under the channel's
        // name.
        activity.videoPlayer.seekTo(5000);
        long now = System.currentTimeMillis() / 1000;
        // The first appointment is an hour ahead, so the run below neither switches nor clears it.
        settings.saveAppointment(now + 3600, 2, 1, 6, 0);
        PlayerActivity.speedTicker.run();
        assertEquals(url(1, 0, 0), activity.videoPlayer.path);
        assertEquals(now + 3600, settings.getAppointTs());

        // The time is formatted before the run, so a tick over between the two readings is still
        // accepted below.
        String before = activity.timeFormat.format(new Date());
        settings.saveAppointment(now, 2, 1, 6, 0);
        PlayerActivity.speedTicker.run();
        String time = activity.timeView.getText().toString();
        assertTrue(time.equals(before) || time.equals(activity.timeFormat.format(new Date())));
        assertEquals(View.VISIBLE, activity.netSpeedView.getVisibility());
        // With remember-play on, the ticker kept 5000 under the name of the channel that was
        // playing, "1-0".
        assertEquals(5000, settings.getSeekPos("1-0"));
        // The appointment switched to "2-1" at its remembered source 1 and was cleared to 0.
        assertEquals(url(2, 1, 1), activity.videoPlayer.path);
        assertEquals(0, settings.getAppointTs());
        // the clock's format is hidden: it shows the placeholder, which equals the hidden refresh time, so
        // every tick asks for the channel list again (message 1003)
        assertEquals(NPStringFog.decode(new byte[0], "", 0), activity.clockView.getText().toString());
        assertTrue(activity.handler.hasMessages(1003));
        // Clearing the handler keeps message 1003 and any other queued work from running after the
        // test.
        activity.handler.removeCallbacksAndMessages(null);
    }

    @Test
    public void floatingWindowDragsAndItsTapStopsAtTheHiddenService() throws Exception {
        PlayerActivity activity = Launch.play(Lineup.channels(1));
        // Overlay permission lets the leave hook add the floating window to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        // callActivityOnUserLeaving calls onUserLeaveHint, which shows the floating player and
        // pauses the main one.
        ShadowInstrumentation.getInstrumentation().callActivityOnUserLeaving(activity);
        assertTrue(activity.floatingShown);
        assertFalse(activity.videoPlayer.isPlaying());
        ShadowWindowManagerImpl windows = Shadow.extract(activity.windowManager);
        List<View> views = windows.getViews();
        // The floating player is the view added last, and it plays the activity's current URL.
        GVideoPlayer floating = (GVideoPlayer) views.get(views.size() - 1);
        assertEquals(activity.playUrl, floating.path);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floating.getLayoutParams();
        int x = params.x;
        int y = params.y;
        touch(floating, MotionEvent.ACTION_DOWN, 10, 10);
        touch(floating, MotionEvent.ACTION_MOVE, 50, 70);
        touch(floating, MotionEvent.ACTION_UP, 50, 70);
        // The window moves by the pointer's travel since DOWN: 50 − 10 = 40 in x and 70 − 10 = 60
        // in y.
        assertEquals(x + 40, params.x);
        assertEquals(y + 60, params.y);
        assertTrue(activity.floatingShown);

        // a tap closes the window and resumes the main player, then stops at getSystemService(hidden) == null
        touch(floating, MotionEvent.ACTION_DOWN, 50, 70);
        assertThrows(NullPointerException.class, () -> touch(floating, MotionEvent.ACTION_UP, 50, 70));
        assertFalse(activity.floatingShown);
        assertFalse(windows.getViews().contains(floating));
        assertTrue(activity.videoPlayer.isPlaying());
    }

    @Test
    public void gesturesStopAtTheHiddenQrHintsAndAudioService() throws Exception {
        PlayerActivity activity = Launch.play(Lineup.channels(1));
        // scrollPending is static, so it is reset first; the check after the failing touch shows
        // the touch set it.
        PlayerGestureListener.scrollPending = false;
        // a touch builds the gesture listener with every screen: the settings overlay stops at its QR hints
        assertThrows(IllegalArgumentException.class, () -> touch(activity.videoPlayer, MotionEvent.ACTION_DOWN, 10, 10));
        assertTrue(PlayerGestureListener.scrollPending);
        // and the listener itself at getSystemService(hidden) == null, before any swipe or volume change
        assertThrows(NullPointerException.class, () -> new PlayerGestureListener(activity.channelPopup(),
                activity.channelPanel(), null, activity.seekPopup(), activity.volumeText));
    }
}
