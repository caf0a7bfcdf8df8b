/*
 * Reads and writes the app's settings in a private SharedPreferences file named "settings", as a
 * subclass of Settings. Small helpers give each key a type and a default: missing text reads as an
 * empty string, missing numbers as 0 and missing flags as false. Each setter is a single edit
 * committed with apply(). Per-channel values live under a key prefix joined to the channel's name,
 * and booked appointments under a prefix joined to a slot number. Set-valued keys are copied
 * before they change, and grouped values are written in one edit so they land together.
 */
package setting;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppInitializer;
import app.playlist.Channel;

import com.elrevik.diypi.settings.Settings;
import com.player.activity.MyApplication;

import java.util.HashSet;
import java.util.Set;

public class MySettings extends Settings {
    /**
     * Keys ending in '_' are prefixes: the full key adds a channel name or slot number, e.g.
     * "seek_pos_" plus "News".
     */
    private static final String FAVORITES = "favorites";
    private static final String HIDDEN_CATEGORIES = "hidden_categories";
    private static final String APPOINTMENT = "appointment_";
    private static final String APPOINT_TS = "appoint_ts";
    private static final String SEEK_POS = "seek_pos_";
    private static final String URL_INDEX = "url_index_";
    private static final String CHANNEL_URL = "channel_url";
    private static final String SOURCE_URL = "source_url";
    private static final String SERVER_URL = "server_url";

    private final SharedPreferences preferences;

    public MySettings(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    // the app's store; the context keeps the preferences, so a new view is cheap
    public static MySettings get() {
        return new MySettings(MyApplication.appContext);
    }

    private String text(String key) {
        // An unset key and one saved as empty both read as empty, so callers cannot tell them
        // apart.
        return preferences.getString(key, "");
    }

    private void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private int number(String key) {
        // 0 doubles as unset, so an index never saved points at the first entry.
        return preferences.getInt(key, 0);
    }

    private void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private boolean flag(String key) {
        return preferences.getBoolean(key, false);
    }

    private void toggle(String key) {
        // Reads the current value and writes its inverse: an unset flag reads false, so the first
        // toggle stores true.
        preferences.edit().putBoolean(key, !flag(key)).apply();
    }

    private boolean inSet(String key, String item) {
        return preferences.getStringSet(key, new HashSet<String>()).contains(item);
    }

    private void putInSet(String key, String item, boolean present) {
        // Copied into a new HashSet because the set SharedPreferences returns must not be changed
        // in place; edits made to it directly may never reach the file.
        Set<String> items = new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
        if (present) {
            items.add(item);
        } else {
            items.remove(item);
        }
        // Adding a member already present, or removing an absent one, stores an equal set.
        preferences.edit().putStringSet(key, items).apply();
    }

    public void clearSettings() {
        // Removes every key at once, including favourites, hidden categories, bookings and
        // per-channel positions.
        preferences.edit().clear().apply();
    }

    // favourites, by channel name
    public boolean isChannelFavored(Channel channel) {
        // Keyed by name alone, so channels sharing a name share a favourite mark.
        return inSet(FAVORITES, channel.name);
    }

    public void setFavoredChannel(Channel channel, boolean favored) {
        putInSet(FAVORITES, channel.name, favored);
    }

    public boolean isCategoryHide(String category) {
        return inSet(HIDDEN_CATEGORIES, category);
    }

    public void toggleHideCategory(String category) {
        // Toggles membership: a hidden category is removed, any other one is added.
        putInSet(HIDDEN_CATEGORIES, category, !isCategoryHide(category));
    }

    // slots: 1 category, 2 channel, 3 day, 4 programme; -1 when none is booked
    public int getAppointment(int slot) {
        // -1 rather than 0, since 0 is a valid index.
        return preferences.getInt(APPOINTMENT + slot, -1);
    }

    public long getAppointTs() {
        // 0 when nothing is booked.
        return preferences.getLong(APPOINT_TS, 0);
    }

    public void saveAppointment(long ts, int category, int channel, int day, int programme) {
        // One editor, so the timestamp and the four slots are committed as one edit.
        preferences.edit().putLong(APPOINT_TS, ts).putInt(APPOINTMENT + 1, category).putInt(APPOINTMENT + 2, channel)
                .putInt(APPOINTMENT + 3, day).putInt(APPOINTMENT + 4, programme).apply();
    }

    public void clearAppointment() {
        // Removes exactly the keys saveAppointment writes, so each slot reads -1 again and the
        // timestamp 0.
        SharedPreferences.Editor editor = preferences.edit().remove(APPOINT_TS);
        for (int slot = 1; slot <= 4; slot++) {
            editor.remove(APPOINTMENT + slot);
        }
        editor.apply();
    }

    public void saveSeekPos(String channelName, long position) {
        // One key per channel name; another channel with the same name shares the position.
        preferences.edit().putLong(SEEK_POS + channelName, position).apply();
    }

    public long getSeekPos(String channelName) {
        // 0 when nothing was saved for that name.
        return preferences.getLong(SEEK_POS + channelName, 0);
    }

    public int getUrlIndex(Channel channel) {
        // Same prefix-plus-name scheme; 0, the first index, when unset.
        return number(URL_INDEX + channel.name);
    }

    public void saveUrlIndex(Channel channel, int index) {
        save(URL_INDEX + channel.name, index);
    }

    public int getCategoryIndex() {
        return number("category_index");
    }

    public int getChannelIndex() {
        return number("channel_index");
    }

    public void savePosition(int category, int channel) {
        // Both indexes go in one edit so they are committed together.
        preferences.edit().putInt("category_index", category).putInt("channel_index", channel).apply();
    }

    public String getSourceKey() {
        return text("source_key");
    }

    public void setSourceKey(String key) {
        save("source_key", key);
    }

    public String getChannelUrl() {
        return text(CHANNEL_URL);
    }

    public void saveChannelUrl(String url) {
        save(CHANNEL_URL, url);
    }

    public String getSourceUrl() {
        return text(SOURCE_URL);
    }

    public void saveSourceUrl(String url) {
        save(SOURCE_URL, url);
    }

    // the EPG server SearchService asks
    public String getServerUrl() {
        return text(SERVER_URL);
    }

    @Override
    public void addEpgUrl(String url) {
        // Overwrites rather than adds: only the last URL given is kept, and getServerUrl reads it
        // back.
        save(SERVER_URL, url);
    }

    public String getSplashPng() {
        return text("splash_png");
    }

    public void saveSplashPng(String url) {
        save("splash_png", url);
    }

    public String getExitPng() {
        return text("exit_png");
    }

    public void saveExitPng(String url) {
        save("exit_png", url);
    }

    public String getUserAgent() {
        return text("user_agent");
    }

    public void saveUserAgent(String userAgent) {
        save("user_agent", userAgent);
    }

    public String getInputText() {
        return text("input_text");
    }

    public void saveInputText(String text) {
        save("input_text", text);
    }

    public String getProvince() {
        return text("province");
    }

    public void saveProvince(String province) {
        save("province", province);
    }

    public String getEncryptedInfo() {
        return text("encrypted_info");
    }

    public String getConfigData() {
        return text("config_data");
    }

    @Override
    public String getExternalDir() {
        // Taken from AppInitializer rather than the preferences file, so clearSettings does not
        // affect it.
        return AppInitializer.storageDir;
    }

    @Override
    public int getMediaCodec() {
        // An index stored as a plain int; 0 when never chosen.
        return number("media_codec");
    }

    public void saveMediaCodec(int index) {
        save("media_codec", index);
    }

    public int getScreenScale() {
        return number("screen_scale");
    }

    public void saveScreenScale(int index) {
        save("screen_scale", index);
    }

    public int getTimeOut() {
        return number("time_out");
    }

    public void saveTimeOut(int index) {
        save("time_out", index);
    }

    public int getChannelListStyle() {
        return number("channel_list_style");
    }

    public void saveChannelListStyle(int index) {
        save("channel_list_style", index);
    }

    public boolean isShowTime() {
        return flag("show_time");
    }

    public void toggleShowTime() {
        toggle("show_time");
    }

    public boolean isShowNetSpeed() {
        return flag("show_net_speed");
    }

    public void toggleShowNetSpeed() {
        toggle("show_net_speed");
    }

    public boolean isEyeProtectMode() {
        return flag("eye_protect");
    }

    public void toggleEyeProtectMode() {
        toggle("eye_protect");
    }

    public boolean isChannelNumHide() {
        return flag("hide_channel_num");
    }

    public void toggleHideChannelNum() {
        toggle("hide_channel_num");
    }

    public boolean isEpg() {
        return flag("epg");
    }

    public void toggleEpg() {
        toggle("epg");
    }

    public boolean isShiJiListStyle() {
        return flag("shiji_list_style");
    }

    public void toggleShiJiListStyle() {
        toggle("shiji_list_style");
    }

    public boolean isShowEpgList() {
        return flag("show_epg_list");
    }

    public void toggleShowEpgList() {
        toggle("show_epg_list");
    }

    public boolean isShowback() {
        return flag("showback");
    }

    // flips isShowback() and returns the new value
    public boolean toggleShowback() {
        toggle("showback");
        // Reads back after apply(); the in-memory value already holds the new flag, so this
        // returns the flipped value.
        return isShowback();
    }

    public boolean isQuickExitStyle() {
        return flag("quick_exit");
    }

    public void toggleQuickExitStyle() {
        toggle("quick_exit");
    }

    public boolean isUseP2P() {
        return flag("use_p2p");
    }

    public void toggleUseP2p() {
        toggle("use_p2p");
    }

    public boolean isUseWebDiy() {
        return flag("use_web_diy");
    }

    public void toggleUseWebDiy() {
        toggle("use_web_diy");
    }

    public boolean isRememberPlay() {
        return flag("remember_play");
    }

    public void toggleRememberPlay() {
        toggle("remember_play");
    }

    public boolean isRememberURLIndex() {
        return flag("remember_url_index");
    }

    public void toggleRememberURLIndex() {
        toggle("remember_url_index");
    }

    public boolean isSwitchChannelInAll() {
        return flag("switch_in_all");
    }

    public void toggleSwitchChannelInAll() {
        toggle("switch_in_all");
    }

    public boolean isStartAtPowerOn() {
        return flag("start_at_power_on");
    }

    public void toggleStartAtPowerOn() {
        toggle("start_at_power_on");
    }

    public boolean isReverseSwitchStyle() {
        return flag("reverse_switch");
    }

    public void toggleReverseSwitchStyle() {
        toggle("reverse_switch");
    }

    public boolean isShowSeekBack() {
        return flag("show_seek_back");
    }

    public void toggleShowSeekBack() {
        toggle("show_seek_back");
    }
}
