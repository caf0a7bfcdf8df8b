/*
 * Holds one playlist channel read from a JSON object: its name, url, aliases and a seven-slot week
 * of schedules in days. The JSON constructor reads the name and url, puts the url into urls, and
 * splits alias entries into separate aliases, while toJson writes the name, url and aliases back.
 * getDayInfo and getNextProgram read the schedule in slot 6 through DaySchedule. The static
 * methods after these take Object arguments, cast them to player, view, panel or builder types and
 * forward a single call.
 */
package app.playlist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import b.l.c.s;

import app.player.overlay.ChannelListPanel;
import app.core.AppUtils;

import com.player.activity.PlayerActivity;
import com.player.views.GVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import n.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Channel {

    public static boolean enabled      = true;

    public int            index;

    public String         name;

    public String         group;

    public String         url;

    public String         number;

    /**
     * Holds the primary url once the JSON constructor has run, in the same form as the url field.
     */
    public ArrayList<String> urls      = new ArrayList<>();

    public ArrayList<String> urlTags   = new ArrayList<>();

    public String         note         = "";

    public boolean        flagged      = false;

    public boolean        favored      = false;

    public ArrayList<String> aliases   = new ArrayList<>();

    public ArrayList<String> extras    = new ArrayList<>();

    public List<DaySchedule> days      = new ArrayList<>();

    /**
     * Leaves a single empty DaySchedule, so days.size() is 1 and getDayInfo and getNextProgram
     * take their short-schedule branch.
     */
    public Channel() {
        days.clear();

        DaySchedule day = new DaySchedule();
        days.add(day);
    }

    /**
     * If reading the fields throws, the catch sets a fixed name and url, but any aliases already
     * added before the failure stay in the list.
     */
    public Channel(JSONObject obj) {
        try {
            this.name = obj.optString(NPStringFog.decode(new byte[]{}, "", 1.895749155E09));
            this.url = obj.optString(NPStringFog.decode(new byte[]{}, "", -2.87610421E08));
            // optString returns an empty string for a missing key, so urls gets an entry even when
            // the object has no url.
            this.urls.add(this.url);
            JSONArray array = obj.optJSONArray(NPStringFog.decode(new byte[]{}, "", false));
            // A missing or non-array value gives null, and the loop then adds no aliases.
            for (int i = 0; array != null && i < array.length(); i++) {
                String alias = array.optString(i).trim();
                AppUtils.isBlocked(alias);
                // An entry without this marker is added whole, while an entry with it is split on
                // the regex pattern below and its blank pieces are dropped, so an entry made of a
                // name, the separator, spaces, the separator and a second name yields two aliases.
                if (!alias.contains(NPStringFog.decode(new byte[]{}, "", true))) {
                    this.aliases.add(alias.trim());
                } else {
                    String[] strs = alias.split(NPStringFog.decode(new byte[]{}, "", -1.14400883E09));
                    for (String str : strs) {
                        if (!str.trim().isEmpty()) {
                            this.aliases.add(str.trim());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.name = NPStringFog.decode(new byte[]{}, "", false, true);
            this.url = NPStringFog.decode(new byte[]{}, "", 999212137L);
        }

        // placeholder schedule, shared by all seven days
        {
            // One DaySchedule object is added seven times, so every slot refers to the same list
            // and a change made through days.get(6) shows in all seven.
            days.clear();
            SearchResult result = new SearchResult(NPStringFog.decode(new byte[]{}, "", -652788347L),
                    NPStringFog.decode(new byte[]{}, "", false),
                    NPStringFog.decode(new byte[]{}, "", -1.079853595E09));
            DaySchedule day = new DaySchedule();
            day.add(result);
            days.add(day);
            days.add(day);
            days.add(day);
            days.add(day);
            days.add(day);
            days.add(day);
            days.add(day);
        }
    }

    /**
     * Returns null when a put throws JSONException, so callers must check before using the result.
     */
    public JSONObject toJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put(NPStringFog.decode(new byte[]{}, "", 1.770885E09F), this.name);
            obj.put(NPStringFog.decode(new byte[]{}, "", -2.092666246E09), this.url);
            JSONArray array = new JSONArray();
            for (String alias : this.aliases) {
                array.put(alias);
            }
            obj.put(NPStringFog.decode(new byte[]{}, "", true, true), array);
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }

        return obj;
    }

    public String getDayInfo() {
        // A schedule with fewer than seven slots, such as the one left by the no-argument
        // constructor, returns fixed text instead of reading slot 6.
        if (days.size() < 7) {
            return NPStringFog.decode(new byte[]{}, "", -30741);
        } else {
            return days.get(6).currentInfo();
        }
    }

    public String getNextProgram() {
        // This default stays when the current entry is the last one or when the schedule is empty.
        String program = NPStringFog.decode(new byte[]{}, "", -9.43602976E08);
        if (days.size() < 7) {
            program = NPStringFog.decode(new byte[]{}, "", false, true);
        } else {
            DaySchedule day = days.get(6);
            int index = day.currentIndex();
            // With three entries and current index 1, entry 2 is shown, but with index 2 there is
            // no next entry. When no time matches, currentIndex returns the last index, so no next
            // program is shown.
            if (index != -1 && index < day.size() - 1) {
                SearchResult result = day.get(index + 1);
                program = result.startTime + "  " + result.title;
            }
        }
        return program;
    }

    /**
     * XORs each short from data[offset] onward with key and keeps the low 16 bits as a char, so
     * 0x48 ^ 0x01 gives 0x49. If offset plus length runs past the array, it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeXorChars(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            int value = data[offset + index] ^ key;
            chars[index] = (char) (char) value;
        }
        return new String(chars);
    }

    /**
     * These helpers cast their Object arguments, so an argument of the wrong type throws
     * ClassCastException at the cast.
     */
    public static StringBuilder appendInt(Object builder, int value) {
        return ((StringBuilder) builder).append(value);
    }

    public static View findView(Object activity, int id) {
        return ((b.b.k.h) activity).findViewById(id);
    }

    public static void setVideoPathOn(Object player, Object path) {
        ((GVideoPlayer) player).setVideoPath((String) path);
    }

    public static void applyIndex(Object panel, int index) {
        ((ChannelListPanel) panel).showChannelGroup(index);
    }

    public static void setBufferingListener(Object player, Object listener) {
        ((IMediaPlayer) player)
                .setOnBufferingUpdateListener((IMediaPlayer.OnBufferingUpdateListener) listener);
    }

    public static void stopPlayback(Object activity) {
        ((PlayerActivity) activity).stopPlayback();
    }

    public static void resetPlayer(Object player) {
        ((IMediaPlayer) player).reset();
    }

    public static void refresh(Object activity) {
        ((PlayerActivity) activity).refresh();
    }

    public static int getTopOf(Object view) {
        return ((View) view).getTop();
    }

    public static int zero() {
        return 0;
    }

    /**
     * Returns true when the detector consumed the event.
     */
    public static boolean handleTouch(Object detector, Object event) {
        return ((GestureDetector) detector).onTouchEvent((MotionEvent) event);
    }

    public static int readCount(Object counter) {
        return ((s.z) counter).c();
    }
}
