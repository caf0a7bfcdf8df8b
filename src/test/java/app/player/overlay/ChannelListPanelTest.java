/*
 * Robolectric tests that drive the player's channel list panel only through key events and view
 * clicks, then check the static indices in ChannelList and ChannelListPanel that the panel and the
 * player share. Each test first flips the list style setting and only then launches the player, so
 * that OK opens the panel and not the popup. The list comes from Screens.channels(): favourites at
 * 0, News at 1 and Films at 2. Keys go to the root view of the panel's window, and Screens.press
 * idles the main looper after each key.
 */
package app.player.overlay;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.Launch;
import app.playlist.ChannelList;

import com.elrevik.diypi.ui.PlayerActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import setting.MySettings;

// The channel list panel, opened by OK on the player with the panel list style on.
@RunWith(RobolectricTestRunner.class)
public class ChannelListPanelTest {

    @Test
    public void okOpensThePanelThatTurnsGroupsPlaysAndFavours() throws Exception {
        // Flipped before Launch.play, so that the OK below reaches the panel; ChannelListPopupTest
        // launches the same way without this and gets the popup.
        MySettings.get().toggleShiJiListStyle();
        ChannelList list = Screens.channels();
        // The player starts on News (group 1), the group the panel opens on and comes back to.
        PlayerActivity activity = Launch.play(list);
        Launch.key(activity, KEYCODE_DPAD_CENTER);
        ChannelListPanel panel = activity.channelPanel;
        assertTrue(panel.isPanelShowing());
        // The panel's keys are dispatched to the root view of its window, not to the activity.
        View window = panel.contentView.getRootView();
        assertEquals("News", panel.titleText.getText().toString());
        Screens.press(window, KEYCODE_DPAD_RIGHT);
        assertEquals("Films", panel.titleText.getText().toString());
        // LEFT wraps as well: from Films (2) the three steps go to 1, then 0, then back to 2.
        Screens.press(window, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT); // past the favourites group
        assertEquals("Films", panel.titleText.getText().toString());

        // the remote moves the focus down onto the second channel: OK plays it, MENU favours it
        assertTrue(panel.channelList.holders.get(1).a_3.requestFocus());
        // OK plays the focused row: the second Films channel, f1.
        Screens.press(window, KEYCODE_DPAD_CENTER);
        assertEquals("http://127.0.0.1/f1", activity.videoPlayer.path);
        // The playing group and channel are the static ChannelList indices, here Films (2) and its
        // second channel (1).
        assertEquals(Arrays.asList(2, 1), Arrays.asList(ChannelList.categoryIndex, ChannelList.channelIndex));
        Screens.press(window, KEYCODE_MENU);
        // MENU adds the playing channel to the favourites group at index 0.
        assertEquals(Arrays.asList(list.get(2).channels.get(1)), list.get(0).channels);

        // every row shows the favourite mark, in its favoured state or not: a touch on it favours the first channel
        ChannelAdapter.ChannelHolder first = (ChannelAdapter.ChannelHolder) panel.channelList.holders.get(0);
        // The row already favoured by MENU shows its mark selected.
        assertTrue(((ChannelAdapter.ChannelHolder) panel.channelList.holders.get(1)).favorite.isSelected());
        assertEquals(View.VISIBLE, first.favorite.getVisibility());
        assertFalse(first.favorite.isSelected());
        first.favorite.performClick();
        assertTrue(first.favorite.isSelected());
        // The favourites group keeps the order of favouring, not the group's order: f1 first, then
        // f0.
        assertEquals(Arrays.asList(list.get(2).channels.get(1), list.get(2).channels.get(0)), list.get(0).channels);
    }

    // UP on the first channel goes to the last, DOWN on the last to the first; RIGHT on the last group turns to the
    // favourites group; after 10 s without a key the panel closes and is back at the playing group
    @Test
    public void selectionWrapsOverChannelsAndGroupsAndComesBackAfterTenSeconds() throws Exception {
        MySettings.get().toggleShiJiListStyle();
        PlayerActivity activity = Launch.play(Screens.channels());
        Launch.key(activity, KEYCODE_DPAD_CENTER);
        ChannelListPanel panel = activity.channelPanel;
        View window = panel.contentView.getRootView();
        // The panel opens on News, whose three channels give rows 0 to 2.
        assertTrue(panel.channelList.holders.get(0).a_3.requestFocus());
        Screens.press(window, KEYCODE_DPAD_UP);
        assertTrue(panel.channelList.holders.get(2).a_3.isFocused());
        Screens.press(window, KEYCODE_DPAD_DOWN);
        assertTrue(panel.channelList.holders.get(0).a_3.isFocused());

        // From News (1), RIGHT goes to Films (2) and a second RIGHT wraps to the favourites group
        // (0).
        Screens.press(window, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals(0, ChannelListPanel.currentGroupIndex);
        // Eleven seconds of idle looper runs past the ten-second timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(panel.isPanelShowing());
        // After closing, the group index is back at News (1), the playing group, not the
        // favourites group the keys left it on.
        assertEquals(1, ChannelListPanel.currentGroupIndex);
        assertEquals("News", panel.titleText.getText().toString());
    }
}
