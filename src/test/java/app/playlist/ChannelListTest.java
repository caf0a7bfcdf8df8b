/*
 * Tests of the playlist side: ChannelList built through AppInitializer from a served text
 * playlist, and from a JSON array of groups. They also cover how ChannelList keeps its static
 * current indices in bounds, and the two file name comparators that order playlist files. H is
 * used as every JSON key and as the separator in lines and file names. The @Before/@After reset
 * restores AppInitializer's static inputs, so that no test sees another test's playlist or JSON
 * groups.
 */
package app.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.Launch;
import app.TestServer;
import app.core.AppInitializer;

import com.elrevik.diypi.ui.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import n.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    // every hidden key and separator, as this build has it
    static final String H = NPStringFog.decode(new byte[0], "", 0);

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        // Back to the text playlist; the JSON tests turn this off to make ChannelList read
        // jsonArray instead.
        AppInitializer.enabled = true;
        AppInitializer.jsonArray = null;
        AppInitializer.playlistText = "";
    }

    // AppInitializer.start as the player runs it; returns {ready, error message}
    private String[] start() {
        // Slot 0 becomes "ready" if the ready callback ran and slot 1 holds the error message; the
        // asserts right after start() rely on the callbacks having run by then.
        String[] result = new String[2];
        AppInitializer initializer = new AppInitializer(app);
        initializer.readyCallback = message -> result[0] = "ready";
        initializer.errorCallback = message -> result[1] = message;
        initializer.start();
        return result;
    }

    @Test
    public void playlistFromTheConfiguredUrlStopsAtHiddenSeparators() throws Exception {
        try (TestServer server = new TestServer()) {
            // a local playlist in the app's own folder: never read, the storage-volume lookup (getMethod) is hidden
            File dir = new File(ChannelList.cacheDir);
            dir.mkdirs();
            // The file name is a number prefix, then a name between separators, as the comparators
            // below expect.
            Files.write(new File(dir, "1" + H + "Sports" + H).toPath(), ("One" + H + "http://127.0.0.1/one\n").getBytes());
            String text = "News\nOne http://127.0.0.1/one\n";
            MySettings.get().saveChannelUrl(server.serve("/list.txt", text));

            String[] result = start();
            // The served playlist was fetched exactly once.
            assertEquals(1, server.requests.get());
            assertEquals(text, AppInitializer.playlistText);
            assertEquals("ready", result[0]);
            assertEquals(H, result[1]); // then the config's charset is hidden (AppInitializer line 43)
            // Its groups did not load, so only the favourites group, which is always present, is
            // in the list.
            assertEquals(1, AppInitializer.channelList.size()); // the favourites group only
            assertTrue(AppInitializer.channelList.get(0).channels.isEmpty());

            // with the hidden separator every line is a category line: the channel test after it is never reached,
            // and with no source key yet the key is read as split(...)[2], which throws
            server.serve("/list.txt", "News" + H + "x\nOne" + H + "http://127.0.0.1/one\n");
            result = start();
            assertNull(result[0]);
            // The message is also given as the assert's message, so a failure shows it.
            assertTrue(result[1], result[1].contains("out of bounds"));
            MySettings.get().setSourceKey("key");
            start();
            // With a source key, both lines load as groups: News and One.
            assertEquals(Arrays.asList("News", "One"), ChannelList.groupNames);
            // The favourites group plus the two groups; One holds no channel.
            assertEquals(3, AppInitializer.channelList.size());
            assertTrue(AppInitializer.channelList.get(2).channels.isEmpty());

            // a failed fetch (404) is read as an empty playlist: Helpers.fetchText answers ""
            MySettings.get().saveChannelUrl(server.url("/none"));
            assertEquals("ready", start()[0]);
            assertEquals("", AppInitializer.playlistText);
            assertEquals(1, AppInitializer.channelList.size());
        }
    }

    /**
     * A channel as JSON: its one key H maps to the array of aliases.
     */
    private static JSONObject channel(String... aliases) throws Exception {
        return new JSONObject().put(H, new JSONArray(Arrays.asList(aliases)));
    }

    @Test
    public void jsonGroupsMergeSameUrlsAndKeepFavouritesAndHiddenCategories() throws Exception {
        // every key is hidden and the same: a group's name and title read its channel array, a channel's name and
        // url read its alias array
        JSONObject news = new JSONObject().put(H, new JSONArray().put(channel("A1")).put(channel("A1")).put(channel("A2")));
        JSONObject sport = new JSONObject().put(H, new JSONArray().put(channel("B1")));
        AppInitializer.enabled = false;
        AppInitializer.jsonArray = new JSONArray().put(news).put(sport);
        // Separate MySettings instances are used here, and the list built later still sees the
        // favourite and the hidden category.
        new MySettings(app).setFavoredChannel(new Channel(channel("A2")), true);
        // Categories are hidden by name, the string the group's H key gives.
        new MySettings(app).toggleHideCategory(sport.optString(H));

        ChannelList list = new ChannelList(app);
        assertEquals(2, list.size()); // favourites, news; sport is hidden
        assertEquals(Arrays.asList(news.optString(H), sport.optString(H)), ChannelList.groupNames); // listed to unhide
        ChannelGroup group = list.get(1);
        // A1's two entries merge into one channel, so News has A1 and A2.
        assertEquals(2, group.channels.size()); // the same url twice is one channel with both aliases
        assertEquals(Arrays.asList("A1", "A1"), group.channels.get(0).aliases);
        Channel favoured = group.channels.get(1);
        assertTrue(favoured.favored);
        assertEquals(Collections.singletonList(favoured), group.favorites);
        // The favoured channel is listed both in its group's favorites and in the favourites
        // group.
        assertEquals(Collections.singletonList(favoured), list.get(0).channels);

        // Toggling again unhides sport; with the favourite removed, the rebuilt list has three
        // groups and empty favourites.
        new MySettings(app).toggleHideCategory(sport.optString(H));
        new MySettings(app).setFavoredChannel(favoured, false);
        list = new ChannelList(app);
        assertEquals(3, list.size());
        assertTrue(list.get(0).channels.isEmpty());
        assertEquals(Arrays.asList("B1"), list.get(2).channels.get(0).aliases);
    }

    // The app started on JSON groups plays a JSON channel's address
    @Test
    public void aChannelFromJsonGroupsPlaysItsAddress() throws Exception {
        AppInitializer.enabled = false;
        AppInitializer.jsonArray = new JSONArray().put(new JSONObject().put(H, new JSONArray().put(channel("A1")).put(channel("A2"))));
        PlayerActivity activity = Launch.start();
        // Group 1 is the JSON group after the favourites group; channel 1 is A2.
        Channel channel = PlayerActivity.channelList.get(1).channels.get(1);
        activity.selectChannel(1, 1);
        assertEquals(channel.url, activity.videoPlayer.path);
        PlayerActivity.onSwipeRight(activity); // its one source wraps to itself
        assertEquals(channel.url, activity.videoPlayer.path);
    }

    // A group without a channel array loads empty, and the groups after it still load; a channel without an alias
    // array keeps the name and address it was given
    @Test
    public void jsonGroupsWithoutChannelsAndChannelsWithoutAliasesLoad() throws Exception {
        AppInitializer.enabled = false;
        // H maps to an address string, not to an alias array.
        JSONObject bare = new JSONObject().put(H, "http://127.0.0.1/one");
        // This group's H is a string, not a channel array, so the group loads with no channels.
        AppInitializer.jsonArray = new JSONArray().put(new JSONObject().put(H, "Empty"))
                .put(new JSONObject().put(H, new JSONArray().put(bare)));
        ChannelList list = new ChannelList(app);
        assertEquals(3, list.size());
        assertTrue(list.get(1).channels.isEmpty());
        Channel channel = list.get(2).channels.get(0);
        assertEquals("http://127.0.0.1/one", channel.url);
        assertEquals("http://127.0.0.1/one", channel.name);
    }

    /**
     * Channels with only a number and one source, for the index tests below.
     */
    private static ChannelGroup group(String... numbers) {
        ChannelGroup group = new ChannelGroup();
        for (String number : numbers) {
            Channel channel = new Channel();
            channel.number = number;
            channel.urls.add("http://127.0.0.1/" + number);
            group.channels.add(channel);
        }
        return group;
    }

    @Test
    public void currentEntriesStayInBoundsAndNumberLookupLosesItsCategory() {
        // With the reset inputs this holds only the favourites group, so the two groups added
        // become 1 and 2.
        ChannelList list = new ChannelList(app);
        ChannelGroup first = group("1", "2");
        ChannelGroup second = group("3", "4", "5");
        list.add(first);
        list.add(second);

        // A group index past the end falls back to the first group after the favourites group, and
        // the channel index is reset to 0.
        ChannelList.categoryIndex = 9;
        ChannelList.channelIndex = 1;
        assertSame(first, list.getCurrentCategory());
        assertEquals(0, ChannelList.channelIndex);

        ChannelList.categoryIndex = 1; // past a group's end: the next group's first channel
        ChannelList.channelIndex = 7;
        // Worked through: group 1 has two channels, so channel 7 moves to group 2, channel 0.
        assertSame(second.channels.get(0), list.getCurrentChannel());
        assertEquals(2, ChannelList.categoryIndex);
        ChannelList.channelIndex = 7; // past the last group's end: back to the first group
        assertSame(first.channels.get(0), list.getCurrentChannel());
        assertEquals(1, ChannelList.categoryIndex);

        ChannelList.categoryIndex = 0; // empty favourites: a placeholder with an empty source, and no move
        Channel placeholder = list.getCurrentChannel();
        assertEquals(Collections.singletonList(""), placeholder.urls);
        assertEquals(0, ChannelList.categoryIndex);
        // The placeholder channel has no guide days.
        assertEquals(0, list.getCurrentStream().size()); // no guide for it

        // a number no channel has: the first group after the favourites, its offset 0 (both keys of the answer are
        // hidden and the same, so the offset overwrites the group index)
        assertEquals(Collections.singletonMap(H, 0), list.findChannelPosition(99));
    }

    @Test
    public void playlistFilesSortByTheirNumberPrefix() {
        List<File> files = new ArrayList<>();
        // Named in an order that is neither the numeric one nor the sorted one.
        for (String name : new String[]{"notes", "10" + H + "b" + H, "2" + H + "a" + H}) {
            files.add(new File(name));
        }
        // By number prefix: 2 before 10, though "10" comes first as plain text, then "notes",
        // which has no number.
        List<File> sorted = Arrays.asList(files.get(2), files.get(1), files.get(0));
        List<File> other = new ArrayList<>(files);
        // The loader's comparator and ChannelList's inner one must order the files the same way.
        Collections.sort(files, new FileNameComparator(new PlaylistLoader()));
        assertEquals(sorted, files);
        Collections.sort(other, new ChannelList(app).new FileNameComparator()); // the one ChannelList sorts with
        assertEquals(sorted, other);

        // names without a number, or with the same one, compare equal both ways; a prefix that is no number sorts
        // with the names without one
        File notes = new File("notes"), alsoTwo = new File("2" + H + "c" + H), word = new File("x" + H + "d" + H);
        // Both comparators are checked against the same cases.
        for (Comparator comparator : new Comparator[]{new FileNameComparator(new PlaylistLoader()),
                new ChannelList(app).new FileNameComparator()}) {
            assertEquals(0, comparator.compare(notes, word));
            assertEquals(0, comparator.compare(word, notes));
            assertEquals(0, comparator.compare(sorted.get(0), alsoTwo));
            assertEquals(0, comparator.compare(alsoTwo, sorted.get(0)));
            // A prefix that is not a number sorts after a numbered name, like a name without any
            // prefix.
            assertTrue(comparator.compare(word, sorted.get(1)) > 0);
        }
    }
}
