/*
 * Fixtures for the overlay tests: channels() builds a three-group list through Launch.list, and
 * press() sends keys the way the window would hand them on. Every channel gets one source and nine
 * guide days of three programmes each, so day and programme indices have fixed ranges (0..8 and
 * 0..2). press() idles the main looper after each key, so the work a key posts is done before the
 * next key or assert.
 */
package app.player.overlay;

import android.view.KeyEvent;
import android.view.View;

import app.Launch;
import app.playlist.Channel;
import app.playlist.ChannelGroup;
import app.playlist.ChannelList;
import app.playlist.DaySchedule;
import app.playlist.SearchResult;

// The screens' tests: a channel list held as the app holds it (the text parser's groups and channels, nine
// guide days as SearchService fills them).
final class Screens {
    private Screens() {
    }

    // Groups "News" (n0, n1, n2) and "Films" (f0, f1) after the favourites group. Each day holds three programmes;
    // the hidden clock format makes the last one of today (day 6) the current one.
    static ChannelList channels() {
        // Launch.list puts the favourites group first, so News is group 1 and Films group 2.
        return Launch.list(group("News", "n0", "n1", "n2"), group("Films", "f0", "f1"));
    }

    static ChannelGroup group(String name, String... channels) {
        ChannelGroup group = new ChannelGroup();
        group.groupName = name;
        for (String channelName : channels) {
            Channel channel = new Channel();
            channel.name = channel.number = channelName;
            channel.group = name;
            channel.urls.add("http://127.0.0.1/" + channelName);
            // One tag for each source keeps urlTags the same length as urls.
            channel.urlTags.add("");
            // Cleared first, so a channel has exactly the nine days added below.
            channel.days.clear();
            for (int day = 0; day < 9; day++) {
                DaySchedule schedule = new DaySchedule();
                for (int hour = 8; hour < 11; hour++) {
                    // For hour 8 of day 6 on n0 this gives the title "n0-6-8", the start "08:00"
                    // and the end "9:00".
                    schedule.add(new SearchResult(channelName + "-" + day + "-" + hour, "0" + hour + ":00", (hour + 1) + ":00"));
                }
                channel.days.add(schedule);
            }
            group.channels.add(channel);
        }
        return group;
    }

    // Presses and releases each key on the view, as the screen's window hands them on
    static void press(View view, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // A DOWN and an UP for each key, so the code that acts on release also runs.
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            // Idle after each key so that posted focus and list changes are done before the next
            // key.
            Launch.idle();
        }
    }
}
