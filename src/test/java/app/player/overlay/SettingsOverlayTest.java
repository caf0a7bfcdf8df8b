/*
 * Robolectric tests of the settings overlay that MENU opens on the player. The first test shows
 * that the overlay's constructor throws while it draws the QR code, so MENU propagates the
 * exception and channelOverlay stays null. The second test therefore checks the first group's data
 * through MenuData.withOptions directly, without an overlay.
 */
package app.player.overlay;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import app.Launch;

import com.elrevik.diypi.ui.PlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The settings overlay, opened by MENU on the player.
@RunWith(RobolectricTestRunner.class)
public class SettingsOverlayTest {

    // Its constructor draws the upload page's QR code with hidden hints: zxing reads the hidden error correction
    // level and throws, so the overlay is never built and no group or item can be reached
    @Test
    public void menuStopsBuildingTheOverlayAtTheHiddenQrHints() throws Exception {
        PlayerActivity activity = Launch.play(Screens.channels());
        // The exception goes out through dispatchKeyEvent, so the key handler does not catch it.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                () -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(stop.getMessage().contains("ErrorCorrectionLevel"));
        // The stack trace shows the throw comes from inside ChannelOverlay's constructor.
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame ->
                frame.getClassName().equals(ChannelOverlay.class.getName()) && frame.getMethodName().equals("<init>")));
        assertNull(activity.channelOverlay);
    }

    // The overlay's first group is the playing channel's sources: their labels, a numbered one where a source has none
    @Test
    public void firstGroupListsThePlayingChannelsSources() {
        // The source labels "HD", "" and "SD" build the first group; its first item holds one
        // value for each source.
        MenuItem sources = MenuData.withOptions(Arrays.asList("HD", "", "SD")).get(0);
        assertEquals(3, sources.values.size());
        assertEquals("HD", sources.values.get(0));
        // A blank label is replaced by one that ends in its 1-based position, 2, but is more than
        // the bare number.
        assertTrue(sources.values.get(1).endsWith("2") && !sources.values.get(1).equals("2"));
        // With one source, the value is just its label.
        assertEquals(Arrays.asList("SD"), MenuData.withOptions(Arrays.asList("SD")).get(0).values);
    }
}
