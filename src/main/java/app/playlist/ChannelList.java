/*
 * Builds the player's channel catalogue as a list of channel groups, starting with a favourites
 * group at index 0. The constructor merges three sources in a fixed order: groups already parsed
 * into AppInitializer.jsonArray, the line-based text in AppInitializer.playlistText, and text
 * files found in an app folder on each storage volume; hidden categories are removed last.
 * Channels created here take numbers from one running counter, so each group covers a consecutive
 * range, which findChannelPosition relies on. The static categoryIndex and channelIndex, shared by
 * every instance, form the playback cursor that the getters clamp and advance, while static
 * helpers save, delete and export files under cacheDir.
 */
package app.playlist;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Base64;

import b.b.k.Helpers;

import app.core.AppInitializer;
import app.core.AppUtils;

import com.player.activity.MyApplication;
import com.player.diyp2020.hotfix.Bugfix_cebD_V2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import n.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import setting.MySettings;

/**
 * Extending ArrayList lets callers reach groups by position; index 0 collects favoured channels
 * from every source as the same Channel objects their own groups hold, so a change to one is seen
 * in both.
 */
public class ChannelList extends ArrayList<ChannelGroup> {
    public static String sourceText;
    /**
     * Folder used by saveFile, deleteCacheFile and exportBackup; it is built once at class load
     * from the external storage path and the app name.
     */
    public static String cacheDir = Environment.getExternalStorageDirectory().getPath()
            + NPStringFog.decode(new byte[0], "", 1153105478L)
            + Helpers.appName();
    /**
     * Group names in load order, favourites group excluded; the constructor replaces it, so it
     * reflects the most recently built list, and it is not pruned when hidden groups are removed
     * at the end of the constructor.
     */
    public static ArrayList<String> groupNames;
    public static boolean loaded = false;
    /**
     * Playback cursor: categoryIndex picks the group, channelIndex the channel inside it; both are
     * static, so every instance and caller shares one position.
     */
    public static int categoryIndex = 0;
    public static int channelIndex = 0;
    public static int sourceIndex = 0;
    public static long programEndTime = 0;
    public static long playheadTime = 0;
    public static long programStartTime = 0;
    public static boolean downloading = false;
    public static boolean timeShifting = false;
    public static boolean playingFromTime = false;
    public static String currentUrl = "";
    public static String currentPlayUrl = "";
    public static String cacheDirName = "";
    public static String defaultKey = "";
    public static boolean playbackMode = false;
    public static boolean seekEnabled = false;
    public static String defaultLabel = NPStringFog.decode(new byte[0], "", -358740485L);
    /**
     * Running counter for channel numbers; it starts at 1, so a value still at 1 after loading
     * means no channel was numbered.
     */
    public int nextChannelId = 1;

    static {
        Environment.getExternalStorageDirectory().getPath();
        Helpers.appName();
        // Ensures groupNames is non-null before any constructor runs.
        groupNames = new ArrayList<>();
    }

    /**
     * Inner comparator for sorting playlist files; because it shares its simple name with the
     * top-level app.playlist.FileNameComparator, that helper must be named in full, or the call
     * would resolve to this inner class. The raw Comparator casts both arguments, so it may only
     * sort File lists, and Long.compare avoids the overflow a subtraction of two numbers could
     * cause.
     */
    public class FileNameComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            File file1 = (File) lhs;
            File file2 = (File) rhs;
            // files are ordered by the integer prefix of their names
            return Long.compare(
                    app.playlist.FileNameComparator.number(file1.getName(), NPStringFog.decode(new byte[0], "", -3.1171187E8f), NPStringFog.decode(new byte[0], "", 6.77038E8f)),
                    app.playlist.FileNameComparator.number(file2.getName(), NPStringFog.decode(new byte[0], "", -31578), NPStringFog.decode(new byte[0], "", -29810)));
        }
    }

    public ChannelList(Context context) {
        String arg;
        String separator;
        String param;
        // Both inputs are read from AppInitializer, so they must be filled before this constructor
        // runs; playlistText must not be null, since it is split below without a check.
        JSONArray groupsJson = AppInitializer.jsonArray;
        String playlistText = AppInitializer.playlistText;
        groupNames = new ArrayList<>();
        ChannelGroup favoritesGroup = new ChannelGroup();
        favoritesGroup.groupName = NPStringFog.decode(new byte[0], "", -1.9520582E9f);
        add(favoritesGroup);

        // Pre-parsed JSON groups are used only while AppInitializer.enabled is false; each group's
        // favourites are also copied into group 0.
        if (!AppInitializer.enabled && groupsJson != null) {
            try {
                for (int i = 0; i < groupsJson.length(); i++) {
                    ChannelGroup channelGroup = new ChannelGroup(MyApplication.appContext, groupsJson.optJSONObject(i));
                    // Advances the counter past the JSON group's channels so channels created
                    // later get numbers after them; for example, after a first group of 3 channels
                    // the next new channel gets number 4.
                    this.nextChannelId += channelGroup.channels.size();
                    add(channelGroup);
                    groupNames.add(channelGroup.groupName);
                    get(0).channels.addAll(channelGroup.favorites);
                }
            } catch (Exception e) {
                // A failure stops JSON loading at that group; groups already added stay, and the
                // text and file passes still run.
                e.printStackTrace();
            }
        }

        // Normalising CRLF first means a single split handles both line-ending styles without
        // leaving a stray carriage return before trim.
        String[] lines = playlistText.replace("\r\n", "\n").split("\n");
        int lineCount = lines.length;
        int lineIndex = 0;
        while (true) {
            // These three markers are assigned before the end-of-lines check, so they are always
            // set when the loop exits, even for text with one line; the file pass further down
            // reuses their final values.
            arg = NPStringFog.decode(new byte[0], "", false);
            separator = NPStringFog.decode(new byte[0], "", true, true);
            param = NPStringFog.decode(new byte[0], "", -1478164736L);
            if (lineIndex >= lineCount) {
                break;
            }
            String line = lines[lineIndex].trim();
            if (line.contains(NPStringFog.decode(new byte[0], "", 9.97784574E8d))) {
                // a category line
                if (TextUtils.isEmpty(MySettings.get().getSourceKey()) && (line.contains(NPStringFog.decode(new byte[0], "", 9.463662E8f)) || line.contains(NPStringFog.decode(new byte[0], "", 1.15865278E8d)))) {
                    // Only when no source key is stored yet; the split must yield at least three
                    // fields here, since index 2 is read unguarded and an exception would leave
                    // the constructor.
                    MySettings.get().setSourceKey(line.split(NPStringFog.decode(new byte[0], "", -2.089014537E9d))[2]);
                }
                ChannelGroup group = new ChannelGroup();
                // Group text is everything before the first match of the marker; if it still holds
                // the other marker, it splits into a group name and a title, otherwise the title
                // is empty.
                String groupText = line.split(NPStringFog.decode(new byte[0], "", false))[0];
                if (groupText.contains(NPStringFog.decode(new byte[0], "", false))) {
                    group.groupName = groupText.split(NPStringFog.decode(new byte[0], "", true, true))[0];
                    group.title = groupText.split(NPStringFog.decode(new byte[0], "", false))[1];
                } else {
                    group.groupName = groupText;
                    group.title = "";
                }
                add(group);
                groupNames.add(group.groupName);
            } else if (line.contains(NPStringFog.decode(new byte[0], "", true))) {
                // a channel line
                String channelName = line.split(NPStringFog.decode(new byte[0], "", -7.51069231E8d))[0].trim();
                int valueStart = line.indexOf(NPStringFog.decode(new byte[0], "", true));
                // A channel line belongs to the group added most recently; before any category
                // line that is the last JSON group, or group 0 when none was loaded.
                ChannelGroup lastGroup = get(size() - 1);
                // Linear search for a channel of the same name, only inside that last group; found
                // ends as the matching index or -1, so the same name in an earlier group produces
                // a separate channel.
                int found = 0;
                while (true) {
                    if (found >= lastGroup.channels.size()) {
                        found = -1;
                        break;
                    }
                    if (lastGroup.channels.get(found).name.equals(channelName)) {
                        break;
                    }
                    found++;
                }
                if (found > -1) {
                    // the channel already exists in this group: append its sources
                    Channel channel = get(size() - 1).channels.get(found);
                    // Sources follow the first match of the value marker; with several sources the
                    // text is split into pieces, and each piece may carry a tag after its own
                    // marker.
                    String remainString = line.substring(valueStart + 1);
                    if (remainString.contains(NPStringFog.decode(new byte[0], "", 14926))) {
                        // Each source adds exactly one tag entry, an empty string when none is
                        // given, so urls and urlTags stay parallel by index; a piece made of a
                        // URL, the tag marker and a tag adds the URL to urls and the text after
                        // the marker to urlTags.
                        for (String urlStr : remainString.split(NPStringFog.decode(new byte[0], "", -5.663107E8f))) {
                            if (urlStr.contains(NPStringFog.decode(new byte[0], "", -12451))) {
                                channel.urlTags.add(urlStr.substring(urlStr.indexOf(NPStringFog.decode(new byte[0], "", -1.3682672E9d)) + 1));
                                urlStr = urlStr.substring(0, urlStr.indexOf(NPStringFog.decode(new byte[0], "", -1930784033L)));
                            } else {
                                channel.urlTags.add("");
                            }
                            channel.urls.add(urlStr);
                        }
                    } else {
                        if (remainString.contains(NPStringFog.decode(new byte[0], "", -2.3138594E8f))) {
                            channel.urlTags.add(remainString.substring(remainString.indexOf(NPStringFog.decode(new byte[0], "", 9.5153274E8f)) + 1));
                            remainString = remainString.substring(0, remainString.indexOf(NPStringFog.decode(new byte[0], "", -1239955621L)));
                        } else {
                            channel.urlTags.add("");
                        }
                        channel.urls.add(remainString);
                    }
                } else {
                    Channel channel = new Channel();
                    // The new channel takes the current counter value as its number; the counter
                    // rises only for new channels, not for sources merged into an existing one.
                    channel.number = "" + this.nextChannelId;
                    channel.name = channelName;
                    String remainString = line.substring(valueStart + 1);
                    if (remainString.contains(NPStringFog.decode(new byte[0], "", -300093570L))) {
                        for (String urlStr : remainString.split(NPStringFog.decode(new byte[0], "", -1701676803L))) {
                            if (urlStr.contains(NPStringFog.decode(new byte[0], "", 9.2386276E8d))) {
                                channel.urlTags.add(urlStr.substring(urlStr.indexOf(NPStringFog.decode(new byte[0], "", true, false)) + 1));
                                urlStr = urlStr.substring(0, urlStr.indexOf(NPStringFog.decode(new byte[0], "", -1096860259L)));
                            } else {
                                channel.urlTags.add("");
                            }
                            channel.urls.add(urlStr);
                        }
                    } else {
                        if (remainString.contains(NPStringFog.decode(new byte[0], "", false, false))) {
                            channel.urlTags.add(remainString.substring(remainString.indexOf(NPStringFog.decode(new byte[0], "", true)) + 1));
                            remainString = remainString.substring(0, remainString.indexOf(NPStringFog.decode(new byte[0], "", 8040)));
                        } else {
                            channel.urlTags.add("");
                        }
                        channel.urls.add(remainString);
                    }
                    channel.group = get(size() - 1).groupName;
                    get(size() - 1).channels.add(channel);
                    // A favoured channel is recorded three ways: in its group's favourites, by its
                    // favored flag, and as the same object in group 0.
                    if (MySettings.get().isChannelFavored(channel)) {
                        get(size() - 1).favorites.add(channel);
                        channel.favored = true;
                        get(0).channels.add(channel);
                    }
                    this.nextChannelId++;
                }
            }
            lineIndex++;
        }

        String[] volumePaths;
        try {
            // Volume paths come from a StorageManager method reached by reflection; any failure
            // leaves volumePaths null, and volumeCount then becomes 0 so the file pass is skipped.
            StorageManager mStorageManager = (StorageManager) MyApplication.appContext.getSystemService(
                    NPStringFog.decode(new byte[]{74, 66, 12, 71, 84, 1, 92}, "", false));
            // the volume paths are read through a method looked up by reflection
            volumePaths = (String[]) StorageManager.class.getMethod(
                    NPStringFog.decode(new byte[]{6, 83, 70, 99, 90, 94, 20, 91, 87, 101, 84, 70, 9, 69}, "", false), null)
                    .invoke(mStorageManager, null);
        } catch (Exception e) {
            e.printStackTrace();
            volumePaths = null;
        }
        int volumeCount = volumePaths != null ? volumePaths.length : 0;
        for (int volumeIndex = 0; volumeIndex < volumeCount; volumeIndex++) {
            String path = volumePaths[volumeIndex] + NPStringFog.decode(new byte[0], "", false) + Helpers.appName();
            try {
                File dir = new File(path);
                if (!dir.exists()) {
                    // The app folder is created when missing, so later runs find it; the mkdirs
                    // result is not checked, and a failed listing is handled just below.
                    dir.mkdirs();
                }
                // A null listing skips this volume entirely, including the cursor restore step at
                // its end.
                File[] files = Bugfix_cebD_V2.files(dir);
                if (files == null) {
                    continue;
                }
                ArrayList<File> fileArrayList = new ArrayList<>();
                for (File f : files) {
                    if (f.isFile() && f.getName().endsWith(NPStringFog.decode(new byte[0], "", true))) {
                        fileArrayList.add(f);
                    }
                }
                String fileSuffix = NPStringFog.decode(new byte[0], "", -1011590484L);
                // Sorting by the numeric name prefix fixes the order in which file groups, and so
                // their channel number ranges, are added.
                Collections.sort(fileArrayList, new FileNameComparator());
                for (File txtFile : fileArrayList) {
                    ChannelGroup group = new ChannelGroup();
                    String name = txtFile.getName();
                    // A second suffix check on top of the filter above; names without fileSuffix
                    // add no group.
                    if (!name.endsWith(fileSuffix)) {
                        continue;
                    }
                    // The text after the first arg marker is used; with several markers, split
                    // keeps only the second field, so anything after a later marker is dropped.
                    if (name.contains(arg)) {
                        name = name.split(arg)[1];
                    }
                    // Name and title are split only when the separator is neither the first nor
                    // the last character; otherwise the whole name up to the last occurrence of
                    // the suffix marker becomes the group name and the title stays empty.
                    if (name.contains(separator) && name.indexOf(separator) > 0 && name.indexOf(separator) < name.length() - 1) {
                        group.groupName = name.split(separator)[0];
                        group.title = name.substring(0, name.lastIndexOf(NPStringFog.decode(new byte[0], "", false))).split(separator)[1];
                    } else {
                        group.groupName = name.substring(0, name.lastIndexOf(NPStringFog.decode(new byte[0], "", 1.895813675E9d)));
                        group.title = "";
                    }
                    try {
                        FileReader fr = new FileReader(txtFile);
                        BufferedReader br = new BufferedReader(fr);
                        ArrayList<String> fileChannelNames = new ArrayList<>();
                        ArrayList<ArrayList<String>> fileUrls = new ArrayList<>();
                        ArrayList<ArrayList<String>> fileUrlTags = new ArrayList<>();
                        while (true) {
                            String fileLine = br.readLine();
                            if (fileLine == null) {
                                break;
                            }
                            // Lines without the value marker, or containing the excluded marker
                            // below, add nothing to the group.
                            if (!fileLine.contains(param)) {
                                continue;
                            }
                            if (fileLine.contains(NPStringFog.decode(new byte[]{21, 1, 3, 93, 69, 82, 21}, "", -2084534684L))) {
                                continue;
                            }
                            String channelName = fileLine.substring(0, fileLine.indexOf(param)).trim();
                            String remainString = fileLine.substring(fileLine.indexOf(param) + 1);
                            ArrayList<String> urls = new ArrayList<>();
                            ArrayList<String> urlTags = new ArrayList<>();
                            if (remainString.contains(arg)) {
                                for (String urlStr : remainString.split(arg)) {
                                    if (urlStr.contains(NPStringFog.decode(new byte[0], "", -2.072638726E9d))) {
                                        urlTags.add(urlStr.substring(urlStr.indexOf(NPStringFog.decode(new byte[0], "", true, true)) + 1));
                                        urlStr = urlStr.substring(0, urlStr.indexOf(NPStringFog.decode(new byte[0], "", -2.104917832E9d)));
                                    } else {
                                        urlTags.add("");
                                    }
                                    urls.add(urlStr);
                                }
                            } else {
                                if (remainString.contains(NPStringFog.decode(new byte[0], "", 1.990319912E9d))) {
                                    urlTags.add(remainString.substring(remainString.indexOf(NPStringFog.decode(new byte[0], "", -4791)) + 1));
                                    remainString = remainString.substring(0, remainString.indexOf(NPStringFog.decode(new byte[0], "", true, false)));
                                } else {
                                    urlTags.add("");
                                }
                                urls.add(remainString);
                            }
                            // channels with the same name are merged
                            if (!fileChannelNames.contains(channelName)) {
                                fileChannelNames.add(channelName);
                                fileUrls.add(urls);
                                fileUrlTags.add(urlTags);
                            } else {
                                // A repeated channel name in the same file appends its sources and
                                // tags to the first entry, keeping first-seen order and the
                                // urls/urlTags pairing.
                                int c_index = fileChannelNames.indexOf(channelName);
                                fileUrls.get(c_index).addAll(urls);
                                fileUrlTags.get(c_index).addAll(urlTags);
                            }
                        }
                        // Channels are built after the whole file is read, so numbers are
                        // consecutive in first-seen order; each new channel takes the merged lists
                        // directly.
                        for (int i = 0; i < fileChannelNames.size(); i++) {
                            Channel channel = new Channel();
                            channel.group = group.groupName;
                            channel.number = "" + this.nextChannelId;
                            channel.name = fileChannelNames.get(i);
                            channel.urls = fileUrls.get(i);
                            channel.urlTags = fileUrlTags.get(i);
                            if (MySettings.get().isChannelFavored(channel)) {
                                group.favorites.add(channel);
                                channel.favored = true;
                            }
                            group.channels.add(channel);
                            this.nextChannelId++;
                        }
                        br.close();
                        fr.close();
                        // The group is added only after the file was read without an IOException,
                        // so a failing file leaves no partial group but keeps the numbers already
                        // taken.
                        add(group);
                        groupNames.add(group.groupName);
                        get(0).channels.addAll(group.favorites);
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                // Runs after each volume: once any channel has a number, the saved cursor is
                // restored; when no volume is listed this block never runs and the cursor keeps
                // its previous static values.
                if (this.nextChannelId > 1) {
                    categoryIndex = MySettings.get().getCategoryIndex();
                    channelIndex = MySettings.get().getChannelIndex();
                } else {
                    // nothing was loaded: the first group gets a placeholder channel
                    Channel placeholder = new Channel();
                    // The placeholder goes into group 0 and the cursor is reset to its first
                    // entry, so getCurrentChannel still has something to return.
                    placeholder.name = Helpers.appName();
                    placeholder.number = NPStringFog.decode(new byte[0], "", false, false);
                    byte[] decrypted = AppUtils.decrypt(Base64.decode(MySettings.get().getEncryptedInfo().getBytes(), Base64.DEFAULT));
                    new String(decrypted, NPStringFog.decode(new byte[]{23, 21, 0, 75, 1}, "", -28997));
                    placeholder.urls.add("");
                    placeholder.group = Helpers.appName();
                    get(0).channels.add(placeholder);
                    categoryIndex = 0;
                    channelIndex = 0;
                }
            } catch (Exception e) {
                // the rest of this volume is skipped
            }
        }

        // Walking from the end lets remove(counter) shift only entries already checked; a forward
        // loop would skip the group after each removed one.
        for (int counter = size() - 1; counter >= 0; counter--) {
            ChannelGroup group = get(counter);
            if (MySettings.get().isCategoryHide(group.groupName)) {
                remove(counter);
            }
        }
    }

    /**
     * Writes content as one file under cacheDir named from txtStr, then sends a broadcast so
     * listeners can react; any failure is printed and the broadcast is skipped.
     */
    public static void saveFile(String txtStr, String content) {
        try {
            FileOutputStream outputStream = new FileOutputStream(new File(cacheDir + NPStringFog.decode(new byte[0], "", false) + txtStr + NPStringFog.decode(new byte[0], "", false)));
            OutputStreamWriter outWriter = new OutputStreamWriter(outputStream, NPStringFog.decode(new byte[0], "", -26654));
            outWriter.write(content);
            outWriter.close();
            outputStream.close();
            MyApplication.appContext.sendBroadcast(new Intent(NPStringFog.decode(new byte[0], "", true, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selectedIndex is 1-based over the listFiles order, matching the index numbers exportBackup
     * writes; for example, 2 deletes the second listed file, while 0 or a value beyond the count
     * deletes nothing but still broadcasts.
     */
    public static void deleteCacheFile(int selectedIndex) {
        try {
            int counter = 0;
            File[] files = new File(cacheDir).listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (++counter == selectedIndex) {
                    f.delete();
                }
            }
            MyApplication.appContext.sendBroadcast(new Intent(NPStringFog.decode(new byte[0], "", -1154673030L)));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds a JSON object with one array entry for each cached file whose name has the suffix,
     * holding its index, its name without the suffix and its matching lines.
     */
    public static JSONObject exportBackup() {
        int c_index = 0;
        JSONObject backup = new JSONObject();
        File[] files;
        JSONArray jf;
        try {
            File cacheDirFile = new File(cacheDir);
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            files = cacheDirFile.listFiles();
            // A null listing returns null, whereas an exception before the loop returns the empty
            // backup object, so callers must handle both.
            if (files == null) {
                return null;
            }
            jf = new JSONArray();
        } catch (Exception e4) {
            e4.printStackTrace();
            return backup;
        }
        try {
            for (File f : files) {
                // The counter rises for every listed file, including skipped ones, so the stored
                // index matches deleteCacheFile's position for the same listing; for example, a
                // kept third file is stored as "3".
                c_index++;
                String fileName = f.getName();
                if (fileName.endsWith(NPStringFog.decode(new byte[0], "", false))) {
                    fileName = fileName.substring(0, fileName.lastIndexOf(NPStringFog.decode(new byte[0], "", -333201925L)));
                    JSONObject tj = new JSONObject();
                    tj.put(NPStringFog.decode(new byte[0], "", 1.766622971E9d), "" + c_index);
                    tj.put(NPStringFog.decode(new byte[0], "", -1.902663E9f), fileName);
                    String playlistText = "";
                    try {
                        FileReader fr = new FileReader(f);
                        BufferedReader br = new BufferedReader(fr);
                        while (true) {
                            String str = br.readLine();
                            if (str == null) {
                                break;
                            }
                            // Only lines containing the marker are kept, each ending with CRLF; a
                            // read error keeps the lines gathered so far.
                            if (str.contains(NPStringFog.decode(new byte[0], "", -3.7652982E8f))) {
                                playlistText = playlistText + str + "\r\n";
                            }
                        }
                        br.close();
                        fr.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tj.put(NPStringFog.decode(new byte[0], "", false), playlistText);
                    jf.put(tj);
                }
            }
            backup.put(NPStringFog.decode(new byte[0], "", 6.034508E6f), jf);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return backup;
    }

    /**
     * If the stored category index is past the end, it moves to group 1 when there are at least
     * two groups, otherwise to 0, and the channel index resets.
     */
    public ChannelGroup getCurrentCategory() {
        if (categoryIndex >= size()) {
            categoryIndex = size() > 1 ? 1 : 0;
            channelIndex = 0;
        }
        return get(categoryIndex);
    }

    /**
     * Maps a global channel number to a group index and an offset inside that group, skipping
     * group 0; with groups numbered 1..10 and 11..15, number 12 yields group 2, offset 1.
     */
    public Map<String, Integer> findChannelPosition(int channelNumber) {
        Map<String, Integer> map = new HashMap<>();
        int cIndex = -1;
        for (int i = 1; i < size(); i++) {
            if (get(i).channels.size() > 0 && channelNumber >= Integer.parseInt(get(i).channels.get(0).number) && channelNumber <= Integer.parseInt(get(i).channels.get(get(i).channels.size() - 1).number)) {
                cIndex = i;
                channelNumber -= Integer.parseInt(get(i).channels.get(0).number);
                break;
            }
        }
        // A number outside every range falls back to the first group after favourites, offset 0.
        if (cIndex == -1) {
            cIndex = 1;
            channelNumber = 0;
        }
        map.put(NPStringFog.decode(new byte[0], "", true), Integer.valueOf(cIndex));
        map.put(NPStringFog.decode(new byte[0], "", -1.5124699E8f), Integer.valueOf(channelNumber));
        return map;
    }

    /**
     * Returns the channel under the cursor after clamping categoryIndex like getCurrentCategory.
     */
    public Channel getCurrentChannel() {
        if (categoryIndex >= size()) {
            categoryIndex = size() > 1 ? 1 : 0;
            channelIndex = 0;
        }
        // With a non-empty group and an out-of-range channelIndex, the cursor moves to the next
        // group's first channel and the method recurses; for example, channelIndex 7 in a group of
        // 5 moves to the next group at channel 0, and a move past the last group is clamped on the
        // next call.
        if (get(categoryIndex).channels.size() <= 0 || channelIndex >= get(categoryIndex).channels.size()) {
            Channel channel = new Channel();
            channel.urls.add("");
            channel.number = NPStringFog.decode(new byte[0], "", 1.4482484E9f);
            channel.name = NPStringFog.decode(new byte[0], "", false, false);
            // An empty current group returns a fresh placeholder channel with one empty source,
            // without moving the cursor.
            if (size() == 0 || get(categoryIndex).channels.size() == 0) {
                return channel;
            }
            // move on to the next category and try again
            if (categoryIndex < size()) {
                categoryIndex++;
                channelIndex = 0;
            } else {
                channelIndex = 0;
                categoryIndex = 0;
            }
            return getCurrentChannel();
        }
        return get(categoryIndex).channels.get(channelIndex);
    }

    /**
     * Same result as getCurrentChannel, including its clamping and cursor changes.
     */
    public Channel getSelectedChannel() {
        return getCurrentChannel();
    }

    /**
     * Returns the entry at index 6 of the current channel's days only when at least seven exist
     * and the cursor is in range; otherwise a new empty DaySchedule.
     */
    public DaySchedule getCurrentStream() {
        try {
            if (categoryIndex < size() && get(categoryIndex).channels.size() > 0) {
                if (channelIndex < get(categoryIndex).channels.size() && get(categoryIndex).channels.get(channelIndex).days.size() > 6) {
                    return get(categoryIndex).channels.get(channelIndex).days.get(6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new DaySchedule();
    }

    /**
     * Serialises each group as an object holding its name and its channels' own JSON, in list
     * order, favourites group included.
     */
    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        Iterator it = iterator();
        while (it.hasNext()) {
            JSONObject categoryJson;
            ChannelGroup category = (ChannelGroup) it.next();
            try {
                categoryJson = new JSONObject();
                categoryJson.put(NPStringFog.decode(new byte[0], "", -1.278056673E9d), category.groupName);
                JSONArray channelJsonArray = new JSONArray();
                Iterator it2 = category.channels.iterator();
                while (it2.hasNext()) {
                    channelJsonArray.put(((Channel) it2.next()).toJson());
                }
                categoryJson.put(NPStringFog.decode(new byte[0], "", true), channelJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                // A group whose serialisation fails is still appended, as null, so array positions
                // keep matching group positions.
                categoryJson = null;
            }
            array.put(categoryJson);
        }
        return array;
    }
}
