/*
 * Tests how a channel's guide is refreshed and read. The first test plays a channel and swaps in a
 * SearchService that records refreshes. It checks that a source change refreshes that channel on a
 * thread, without reaching the EPG server, and leaves its days untouched. The second builds a
 * seven-day guide by hand and checks which slot counts as current and what getDayInfo and
 * getNextProgram show, across midnight and for empty days.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.Launch;
import app.TestServer;
import app.player.media.PlayersTest;
import app.playlist.Channel;
import app.playlist.DaySchedule;
import app.playlist.SearchResult;

import com.elrevik.diypi.ui.PlayerActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import n.NPStringFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {
    /**
     * The string the guide methods return when there is nothing to show, compared as is.
     */
    static final String H = NPStringFog.decode(new byte[0], "", 0);

    // A channel played has its guide refreshed on a thread of its own, as a source change plays it again here
    @Test
    public void aChannelPlayedStopsAtTheHiddenCharsetBeforeAskingTheEpgServer() throws Exception {
        try (TestServer epg = new TestServer()) {
            // Launch.play starts the app on a list from PlayersTest.channel with two source URLs,
            // playing group 1, channel 0.
            PlayerActivity activity = Launch.play(PlayersTest.channel("http://127.0.0.1/one", "http://127.0.0.1/two"));
            // the EPG address as the telecast plug-in stores it, through the settings SDK
            MySettings.get().addEpgUrl(epg.serve("/epg", "{}"));
            List<Channel> refreshed = new CopyOnWriteArrayList<>();
            // Records each refreshed channel, then runs the real refresh.
            activity.searchService = new SearchService() {
                @Override
                public void refresh(Channel channel) {
                    refreshed.add(channel);
                    super.refresh(channel);
                }
            };
            AtomicInteger changes = new AtomicInteger();
            // Counts change notifications; none are expected, since the days stay as they were.
            activity.searchService.listener = changes::incrementAndGet;
            // Group 1, channel 0: the one Launch.play is playing.
            Channel channel = PlayerActivity.channelList.get(1).channels.get(0);
            DaySchedule today = channel.days.get(0);

            // search() encodes the channel with a hidden charset (URLEncoder) and answers an empty day, so
            // refresh() keeps the channel's days; the JSON keys after the fetch are hidden too
            Launch.joining(() -> PlayerActivity.onSwipeRight(activity));
            // Exactly one refresh, for the playing channel.
            assertEquals(Collections.singletonList(channel), refreshed);
            // No request reached the server, so nothing in the guide came from it.
            assertEquals(0, epg.requests.get());
            assertEquals(1, channel.days.size());
            // Same DaySchedule instance: refresh did not replace the day.
            assertSame(today, channel.days.get(0));
            assertEquals(0, changes.get());
        }
    }

    private static DaySchedule day(String... slots) {
        DaySchedule day = new DaySchedule();
        // Slots are read in threes (title, start, end), so day("A", "22:00", "23:00") yields one
        // SearchResult.
        for (int i = 0; i < slots.length; i += 3) {
            day.add(new SearchResult(slots[i], slots[i + 1], slots[i + 2]));
        }
        return day;
    }

    // The clock's format is hidden, so "now" is the placeholder, which sorts after every time of day: a slot
    // that runs past midnight is always the current one, and a day without one ends at its last slot.
    @Test
    public void currentSlotAcrossMidnightFeedsTheProgrammeBar() {
        Channel channel = new Channel();
        channel.days.clear();
        // Six empty days come before the one at index 6, which is the day these checks read.
        for (int i = 0; i < 6; i++) {
            channel.days.add(new DaySchedule());
        }
        channel.days.add(day("Late news", "22:00", "23:00", "Film", "23:00", "01:00", "Night", "01:00", "02:00"));
        assertEquals(1, channel.days.get(6).currentIndex());
        // getDayInfo shows the current slot's start, two spaces and its title; getNextProgram does
        // the same for the slot after it.
        assertEquals("23:00  Film", channel.getDayInfo());
        assertEquals("01:00  Night", channel.getNextProgram());

        channel.days.set(6, day("Morning", "06:00", "12:00", "Evening", "12:00", "23:00"));
        // With no slot running past midnight, the last slot, Evening at index 1, is current.
        assertEquals(1, channel.days.get(6).currentIndex());
        assertEquals("Evening", channel.days.get(6).currentTitle());
        assertEquals(H, channel.getNextProgram()); // nothing after the last slot

        channel.days.set(6, new DaySchedule());
        // An empty day has no current slot and reports -1.
        assertEquals(-1, channel.days.get(6).currentIndex());
        assertEquals(H, channel.getDayInfo());
        assertEquals(H, channel.days.get(6).currentTitle());
        channel.days.remove(6); // fewer than seven days: no guide
        assertEquals(H, channel.getDayInfo());
        assertEquals(H, channel.getNextProgram());
    }
}
