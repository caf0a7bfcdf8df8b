/*
 * Watches incoming traffic while the player is visible and restarts playback when it stays slow.
 * The menu has ten entries: entry 0 turns monitoring off, and entries 1 to 9 map to presets of a
 * minimum KB per check and a number of tolerated slow checks. applyMode stores the choice and
 * starts a roughly one-second loop on a main-thread Handler. handleMessage measures the bytes
 * received since the previous tick, counts consecutive slow ticks and calls replay on the host
 * once the count exceeds the preset. onStopped pauses the loop, onResumed restarts it, and the
 * mode is saved to Storage and restored in onCreated.
 */
package com.elrevik.diypi.plugin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n.NPStringFog;

public class NetStatusPlugin extends BaseActivitySettingsPlugin<PlayerActivity> implements Handler.Callback {

    public static final String PLUGIN_NAME = NPStringFog.decode(new byte[]{}, "", -1.320748217E09);

    private final List<String> menuItems = Arrays.asList(
            NPStringFog.decode(new byte[]{}, "", true),
            NPStringFog.decode(new byte[]{}, "", 5.9446092E07F),
            NPStringFog.decode(new byte[]{}, "", -1787869280L),
            NPStringFog.decode(new byte[]{}, "", false),
            NPStringFog.decode(new byte[]{}, "", 8489),
            NPStringFog.decode(new byte[]{}, "", 186034060L),
            NPStringFog.decode(new byte[]{}, "", true, true),
            NPStringFog.decode(new byte[]{}, "", -9.317755E07F),
            NPStringFog.decode(new byte[]{}, "", -6310),
            NPStringFog.decode(new byte[]{}, "", true)
    );

    // mode -> (minimum KB received per check, slow checks allowed before replay)
    private final Map<Integer, Point> presets = new HashMap<>();

    /**
     * Index of the active menu entry; 0 means monitoring is off.
     */
    private int mode;
    private boolean paused;
    /**
     * Device-wide received byte total at the previous check, used as the baseline for the next
     * delta.
     */
    private long lastRxBytes;
    /**
     * Preset of the current mode, or null when off; handleMessage stops rescheduling while it is
     * null.
     */
    private Point speedLimit;

    private Handler handler;
    /**
     * Consecutive checks below the threshold, reset by any fast check or after a replay.
     */
    private int stallCount;

    public NetStatusPlugin() {
        // Mode 4, for example, replays after more than 5 consecutive checks under 50 KB each.
        presets.put(1, new Point(30, 5));
        presets.put(2, new Point(30, 10));
        presets.put(3, new Point(30, 15));
        presets.put(4, new Point(50, 5));
        presets.put(5, new Point(50, 10));
        presets.put(6, new Point(50, 15));
        presets.put(7, new Point(70, 5));
        presets.put(8, new Point(70, 10));
        presets.put(9, new Point(70, 15));
        setHostClass(PlayerActivity.class);
    }

    @Override
    public String pluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

    @SuppressLint("")
    @Override
    public void displaySetting(ViewHolder holder, SettingOption settingOption, int i) {
        String name = settingOption.name;
        if (!TextUtils.isEmpty(name) && NPStringFog.decode(new byte[]{}, "", -1.109373499E09).equals(name)) {
            int selectedColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "",
                    -1162250427L));
            int unselectedColor = Color.parseColor(NPStringFog.decode(new byte[]{},
                    "", true));
            // Only the entry matching the active mode gets the wrapped text and the selected
            // color; other entries only get the unselected color.
            boolean isCurrentValue = (mode == i);
            TextView textView = (TextView) holder.getItemView();
            if (isCurrentValue) {
                String text = NPStringFog.decode(new byte[]{}, "", 1.2167123E09F) + settingOption.getChildName(i)
                        + NPStringFog.decode(new byte[]{}, "", 3.828494E08F);
                textView.setText(text);
                textView.setTextColor(selectedColor);
            } else {
                textView.setTextColor(unselectedColor);
            }
        }
    }

    @Override
    public SettingOption newSetting() {
        SettingOption settingOption = new SettingOption(NPStringFog.decode(new byte[]{}, "", 26621));
        settingOption.addItems(menuItems);
        return settingOption;
    }

    @Override
    public boolean onSettingClicked(SettingOption settingOption, int i) {
        if (NPStringFog.decode(new byte[]{}, "",
                298757487L).equals(settingOption.name)) {
            applyMode(i);
            return true;
        }
        return super.onSettingClicked(settingOption, i);
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        init(activity);
        // Must exist before applyMode, which removes and posts messages on it.
        handler = new Handler(Looper.getMainLooper(), this);
        // With nothing saved, the default 0 leaves monitoring off.
        int savedMode = Storage.getInt(storageKey(NPStringFog.decode(new byte[]{}, "", -1063532320L)), 0);
        // Restore saved mode
        applyMode(savedMode);
    }

    @Override
    public void onResumed(PlayerActivity activity) {
        super.onResumed(activity);
        paused = false;
        // Checks are re-armed only when a mode is active, and pending checks are removed first so
        // at most one stays queued.
        if (mode > 0) {
            handler.removeMessages(MSG_CHECK);
            handler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
        }
    }

    @Override
    public void onStopped(PlayerActivity activity) {
        super.onStopped(activity);
        paused = true;
        // The removed check and the paused flag together stop the loop until onResumed.
        handler.removeMessages(MSG_CHECK);
    }

    private void applyMode(int newMode) {
        speedLimit = presets.get(newMode);
        handler.removeMessages(MSG_CHECK);

        // An index with no preset (0, or anything outside 1 to 9) turns monitoring off and clears
        // the baseline.
        if (speedLimit == null) {
            // Disabled or no preset
            this.mode = 0;
            lastRxBytes = 0;
        } else {
            this.mode = newMode;
            // The baseline is taken now, so the first check measures only traffic received after
            // the mode change.
            lastRxBytes = TrafficStats.getTotalRxBytes();
            handler.sendEmptyMessageDelayed(MSG_CHECK, 1000 + 24);
        }

        // The mode is saved even when off, so 0 is restored on the next launch.
        Storage.putInt(storageKey(NPStringFog.decode(new byte[]{}, "", false)), mode);
    }

    private static final int MSG_CHECK = 4131;

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MSG_CHECK) {
            PlayerActivity activity = getHost();
            Point currentLimit = speedLimit;
            // When off, paused or without a host, the loop ends by not rescheduling; applyMode or
            // onResumed start it again.
            if (currentLimit != null && activity != null && !paused) {
                long now = TrafficStats.getTotalRxBytes();
                // Dividing by 1024 gives KB for about one second: 40960 bytes gives 40, which is
                // below a threshold of 50, so stallCount grows.
                long speed = (now - lastRxBytes) / 1024;
                stallCount = (speed < currentLimit.x) ? (stallCount + 1) : 0;
                // With a limit of 5, replay happens on the sixth slow check in a row.
                if (stallCount > currentLimit.y) {
                    activity.replay();
                    stallCount = 0;
                }
                lastRxBytes = now;
                handler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
            }
            return true;
        }
        return false;
    }
}
