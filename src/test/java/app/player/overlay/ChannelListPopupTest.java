/*
 * Robolectric tests of the player's channel list popup, which has four focus levels: groups (0),
 * channels (1), days (2) and programmes (3). Each test launches the player on Screens.channels(),
 * opens the popup with OK and sends keys to its popupView. The asserts then read the static
 * indices in ChannelListPopup together with the playback state in ChannelList and the appointments
 * in MySettings. With the catch-up setting flipped first, the days and programmes can be reached;
 * today is day 6 of the nine.
 */
package app.player.overlay;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.Launch;
import app.playlist.Channel;
import app.playlist.ChannelList;
import app.playlist.SearchResult;

import com.elrevik.diypi.ui.PlayerActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import setting.MySettings;

// The channel list popup, opened by OK on the player.
@RunWith(RobolectricTestRunner.class)
public class ChannelListPopupTest {

    @Test
    public void okOpensTheListThatPlaysFavoursPlaysBackAndBooks() throws Exception {
        MySettings.get().toggleShowback(); // the days and programmes are reached with the catch-up setting on
        ChannelList list = Screens.channels();
        PlayerActivity activity = Launch.play(list);
        Launch.key(activity, KEYCODE_DPAD_CENTER);
        ChannelListPopup popup = activity.channelPopup;
        assertTrue(popup.isPopupShowing());
        // Every key of these tests goes through this one view.
        View keys = popup.popupView;

        // The popup opens on the channel level at the playing channel n0, so one DOWN and then OK
        // plays n1.
        Screens.press(keys, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        Channel n1 = list.get(1).channels.get(1);
        assertEquals("http://127.0.0.1/n1", activity.videoPlayer.path);

        Screens.press(keys, KEYCODE_MENU);
        assertEquals(Arrays.asList(n1), list.get(0).channels);
        // Favouring is recorded twice, in the settings and on the channel's own flag, and both are
        // checked.
        assertTrue(MySettings.get().isChannelFavored(n1) && n1.favored);
        keys.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DPAD_CENTER)); // held: favourite off again
        // The idle time between DOWN and UP makes this a held OK rather than the quick press
        // Screens.press sends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        keys.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_DPAD_CENTER));
        assertTrue(list.get(0).channels.isEmpty());
        assertFalse(MySettings.get().isChannelFavored(n1));

        // groups: Films; its first channel; the guide; days: yesterday; its first programme: played back
        Screens.press(keys, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT,
                KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        // Focus level 3 is the programme list, and day 5 is yesterday, one UP from today's 6.
        assertEquals(3, ChannelListPopup.focusLevel);
        assertEquals(5, ChannelListPopup.dayIndex);
        // OK on a past programme plays it back: the group switches to Films (2), and both time
        // flags are set.
        Screens.press(keys, KEYCODE_DPAD_CENTER);
        assertEquals(2, ChannelList.categoryIndex);
        assertTrue(ChannelList.timeShifting && ChannelList.playingFromTime);
        assertTrue(activity.videoPlayer.path.startsWith("http://127.0.0.1/f0"));
        // The catch-up address starts with the channel's address but has more after it.
        assertNotEquals("http://127.0.0.1/f0", activity.videoPlayer.path);
        // the hidden date format reads every start and end time as the same moment
        assertEquals(ChannelList.playheadTime, ChannelList.programEndTime);

        // days: the day after tomorrow; its second programme: booked
        Screens.press(keys, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT,
                KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        // A booking is stored as four values: group, channel, day and programme, here Films (2),
        // f0 (0), day 8 (two DOWNs past today) and the second programme (1).
        MySettings settings = MySettings.get();
        assertEquals(Arrays.asList(2, 0, 8, 1), Arrays.asList(settings.getAppointment(1), settings.getAppointment(2),
                settings.getAppointment(3), settings.getAppointment(4)));
    }

    // UP on the first channel goes to the last and DOWN back; groups, days (0..8) and programmes stop at their ends;
    // an empty group is not entered; 10 s without a key close the popup
    @Test
    public void selectionWrapsOverChannelsAndStopsAtTheEndsOfGroupsDaysAndProgrammes() throws Exception {
        MySettings.get().toggleShowback();
        PlayerActivity activity = Launch.play(Screens.channels());
        Launch.key(activity, KEYCODE_DPAD_CENTER);
        View keys = activity.channelPopup.popupView;
        // UP on channel 0 of News wraps to the last channel, 2.
        Screens.press(keys, KEYCODE_DPAD_UP);
        assertEquals(2, ChannelListPopup.channelIndex);
        Screens.press(keys, KEYCODE_DPAD_DOWN);
        assertEquals(0, ChannelListPopup.channelIndex);

        // LEFT goes to the groups; the second DOWN stays on Films (2), the last group, so it is
        // not shown to wrap.
        Screens.press(keys, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals(2, ChannelListPopup.groupIndex);
        Screens.press(keys, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
        assertEquals(0, ChannelListPopup.groupIndex);
        Screens.press(keys, KEYCODE_DPAD_RIGHT); // the favourites group is empty: the focus stays on the groups
        assertEquals(0, ChannelListPopup.focusLevel);

        // From News, one RIGHT enters the channels, one shows the guide and one moves the focus to
        // the days (level 2).
        Screens.press(keys, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals(2, ChannelListPopup.focusLevel);
        // Ten DOWNs from day 6 stop at day 8, the last one.
        for (int i = 0; i < 10; i++) {
            Screens.press(keys, KEYCODE_DPAD_DOWN);
        }
        assertEquals(8, ChannelListPopup.dayIndex);
        for (int i = 0; i < 10; i++) {
            Screens.press(keys, KEYCODE_DPAD_UP);
        }
        assertEquals(0, ChannelListPopup.dayIndex);
        // RIGHT enters the programmes; UP on the first programme stays at 0.
        Screens.press(keys, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_UP);
        assertEquals(0, ChannelListPopup.programIndex);
        Screens.press(keys, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals(2, ChannelListPopup.programIndex);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // no key for 10 s: closed, back at the playing channel
        assertFalse(activity.channelPopup.isPopupShowing());
        // After the timeout the popup is back at the channel level (1), on News (1) and its
        // channel n0 (0).
        assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(ChannelListPopup.focusLevel, ChannelListPopup.groupIndex, ChannelListPopup.channelIndex));
    }

    // Today (day 6): before the current programme plays back, the current one plays live, after it is booked;
    // the same by OK on the programme and by a click on it. A programme over midnight is the current one.
    @Test
    public void todaysProgrammesBeforeAtAndAfterTheCurrentOne() throws Exception {
        MySettings.get().toggleShowback();
        ChannelList list = Screens.channels();
        // The middle programme of n0's today now runs from 23:00 to 01:00, over midnight, so it
        // becomes the current one instead of the last.
        list.get(1).channels.get(0).days.get(6).set(1, new SearchResult("late", "23:00", "01:00"));
        PlayerActivity activity = Launch.play(list);
        MySettings settings = MySettings.get();
        Launch.key(activity, KEYCODE_DPAD_CENTER);
        ChannelListPopup popup = activity.channelPopup;
        Screens.press(popup.popupView, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        // The programme list opens on the current programme, here the replaced one at index 1.
        assertEquals(Arrays.asList(3, 6, 1), Arrays.asList(ChannelListPopup.focusLevel, ChannelListPopup.dayIndex, ChannelListPopup.programIndex));

        // Both passes check the same three cases, by keys and by clicks; clearing the appointment
        // first means the booking checked in each pass was made in that pass.
        for (boolean byKey : new boolean[]{true, false}) {
            settings.clearAppointment();
            // The programme before the current one plays back, so the address differs from the
            // live one.
            select(popup, byKey, 0);
            assertTrue(ChannelList.timeShifting);
            assertNotEquals("http://127.0.0.1/n0", activity.videoPlayer.path);
            // The current programme plays live: timeShifting is off again and the plain address
            // plays.
            select(popup, byKey, 1);
            assertFalse(ChannelList.timeShifting);
            assertEquals("http://127.0.0.1/n0", activity.videoPlayer.path);
            // The later programme is only booked (News 1, n0 0, today 6, programme 2), and the
            // live playback goes on.
            select(popup, byKey, 2);
            assertFalse(ChannelList.timeShifting);
            assertEquals(Arrays.asList(1, 0, 6, 2), Arrays.asList(settings.getAppointment(1), settings.getAppointment(2),
                    settings.getAppointment(3), settings.getAppointment(4)));
        }
    }

    /**
     * By key, steps programIndex one row toward the target and then presses OK; by click, clicks
     * the row's a_3 view and idles so the posted work runs before the asserts.
     */
    private static void select(ChannelListPopup popup, boolean byKey, int programme) {
        if (byKey) {
            while (ChannelListPopup.programIndex != programme) {
                Screens.press(popup.popupView, ChannelListPopup.programIndex < programme ? KEYCODE_DPAD_DOWN : KEYCODE_DPAD_UP);
            }
            Screens.press(popup.popupView, KEYCODE_DPAD_CENTER);
        } else {
            popup.programList.holders.get(programme).a_3.performClick();
            Launch.idle();
        }
    }

    // MENU favours only in a plain group (not one with a title); the favourites group lists what was favoured
    @Test
    public void favouritesGroupHoldsWhatMenuFavouredInPlainGroups() throws Exception {
        ChannelList list = Screens.channels();
        // A title on Films makes it a group where MENU does not favour.
        list.get(2).title = "t";
        PlayerActivity activity = Launch.play(list);
        Launch.key(activity, KEYCODE_DPAD_CENTER);
        ChannelListPopup popup = activity.channelPopup;
        // On n0, MENU favours it; UP wraps to n2, and MENU favours that too.
        Screens.press(popup.popupView, KEYCODE_MENU, KEYCODE_DPAD_UP, KEYCODE_MENU);
        // Groups, then Films, then f0; this MENU is refused because the group has a title.
        Screens.press(popup.popupView, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_MENU);
        // Only the two News channels were favoured, in the order they were favoured.
        assertEquals(Arrays.asList(list.get(1).channels.get(0), list.get(1).channels.get(2)), list.get(0).channels);
        assertFalse(MySettings.get().isChannelFavored(list.get(2).channels.get(0)));

        // From Films, two UPs reach the favourites group (0), and RIGHT enters its two rows.
        Screens.press(popup.popupView, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        assertEquals(2, popup.channelList.holders.size());
        assertEquals("n2", ((ChannelAdapter.ChannelHolder) popup.channelList.holders.get(1)).name.getText().toString());
        // DOWN goes to n2; MENU there unfavours it and also drops its row from the list shown.
        Screens.press(popup.popupView, KEYCODE_DPAD_DOWN, KEYCODE_MENU); // favourite off in the favourites group
        assertEquals(Arrays.asList(list.get(1).channels.get(0)), list.get(0).channels);
        assertEquals(1, popup.channelList.holders.size());
    }

    // A channel whose guide has not its nine days: no programme list, and the focus stays on the days
    @Test
    public void aChannelWithoutNineGuideDaysShowsNoProgrammes() throws Exception {
        MySettings.get().toggleShowback();
        ChannelList list = Screens.channels();
        // n0 keeps only day 0 and n1 keeps days 0 to 7: both are short of the nine days.
        list.get(1).channels.get(0).days.subList(1, 9).clear();
        list.get(1).channels.get(1).days.subList(8, 9).clear();
        PlayerActivity activity = Launch.play(list);
        Launch.key(activity, KEYCODE_DPAD_CENTER);
        ChannelListPopup popup = activity.channelPopup;
        // RIGHT on n0 shows the guide, and with fewer than nine days it shows only the empty text.
        Screens.press(popup.popupView, KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, popup.emptyText.getVisibility());
        assertEquals(View.GONE, popup.programList.getVisibility());

        Screens.press(popup.popupView, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals(2, ChannelListPopup.focusLevel);
        // This time the focus reaches the days and today's programme list shows.
        assertEquals(View.VISIBLE, popup.programList.getVisibility());
        Screens.press(popup.popupView, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        // Moving the day on to one the guide does not show brings the empty text back.
        assertEquals(View.VISIBLE, popup.emptyText.getVisibility());
    }
}
