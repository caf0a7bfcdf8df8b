/*
 * Runs on the activity's handler about once a second. Each run advances playback counters and
 * works out the bytes received since the previous run. It updates the speed, time and clock views,
 * saves the seek position, starts a booked channel when it is due, and posts message 1003 when the
 * clock text matches a set value. Finally it reposts the shared ticker instance.
 */
package app.player.events;

import android.net.TrafficStats;
import android.view.View;

import app.playlist.ChannelList;

import com.player.activity.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import n.NPStringFog;

import setting.MySettings;

public class SpeedTicker implements Runnable {

    public final PlayerActivity activity;
    /**
     * Device-wide received-byte total from the previous run; seeded at construction, so the first
     * run measures only since then.
     */
    public long lastRxBytes;

    public SpeedTicker(PlayerActivity activity) {
        this.activity = activity;
        lastRxBytes = TrafficStats.getTotalRxBytes();
    }

    @Override
    public void run() {
        ChannelList.playheadTime ++;

        if(ChannelList.defaultKey.contains(NPStringFog.decode(new byte[]{}, "", -41129368L))) {
            ChannelList.programEndTime ++;
        }

        // This difference is bytes per tick of about one second. Example: 3,145,728 bytes divided
        // twice by 1024 gives 3.0 for the format. Below 1024 bytes a fixed text is shown instead.
        PlayerActivity.netSpeed = TrafficStats.getTotalRxBytes() - lastRxBytes;
        lastRxBytes = TrafficStats.getTotalRxBytes();
        String speed;

        if (PlayerActivity.netSpeed < 1024) {
            speed = NPStringFog.decode(new byte[]{}, "", 1.5706221E09F);
        } else {
            speed = String.format(Locale.CHINA, NPStringFog.decode(new byte[]{}, "", true), PlayerActivity.netSpeed/ 1024.00/ 1024.00);
            speed += NPStringFog.decode(new byte[]{}, "", false);
        }

        if(activity.settings.isShowNetSpeed()) {
            activity.netSpeedView.setText(speed);
            activity.netSpeedView.setVisibility(View.VISIBLE);
        } else {
            activity.netSpeedView.setVisibility(View.GONE);
        }

        // The position is saved only while the downloading flag is set, time shift is off and
        // remembering playback is enabled. It is taken from whichever player view is visible and
        // narrowed to int.
        if(ChannelList.downloading && !ChannelList.timeShifting && MySettings.get().isRememberPlay()) {
            int ts;
            if(activity.videoPlayer.isShown()) {
                ts = (int) activity.videoPlayer.getCurrentPosition();
            } else {
                ts = activity.videoView.getCurrentPosition();
            }
            MySettings.get().saveSeekPos(PlayerActivity.channelList.getCurrentChannel().name, ts);
        }

        String dateText = activity.timeFormat.format(new Date());
        // The time view also appears while either info bar is open, even when the time setting is
        // off.
        if(activity.settings.isShowTime() || PlayerActivity.channelInfoBar.isShowing() || PlayerActivity.programInfoBar.isShowing()) {
            activity.timeView.setText(dateText);
            activity.timeView.setVisibility(View.VISIBLE);
        } else {
            activity.timeView.setVisibility(View.GONE);
        }

        SimpleDateFormat dfs = new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", 1.451576E09F));
        dateText = dfs.format(new Date());

        activity.clockView.setText(dateText);

        // An appointment is due: switch to the booked channel
        if(Math.abs(activity.settings.getAppointTs() - System.currentTimeMillis() / 1000) < 3) {

            int categoryIndex = activity.settings.getAppointment(1);
            int channelIndex = activity.settings.getAppointment(2);
            try {
                ChannelList.categoryIndex = categoryIndex;
                ChannelList.channelIndex = channelIndex;
                if (MySettings.get().isRememberURLIndex()) {
                    ChannelList.sourceIndex = MySettings.get().getUrlIndex(PlayerActivity.channelList.getCurrentChannel());
                } else {
                    ChannelList.sourceIndex = 0;
                }
                activity.playChannel();
                if (!PlayerActivity.channelInfoBar.isShowing()) {
                    PlayerActivity.channelInfoBar.show();
                }
                if (!PlayerActivity.programInfoBar.isShowing()) {
                    PlayerActivity.programInfoBar.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The booking is cleared even when switching failed, because the catch above only logs
            // the error.
            activity.settings.clearAppointment();

        }

        if(dateText.equals(NPStringFog.decode(new byte[]{}, "", 693987033L))) {

            activity.handler.sendEmptyMessage(1003);

        }

        // Runs again in one second
        if (PlayerActivity.speedTicker == null) {
            // The shared static ticker is reposted rather than this object; a new one starts
            // counting bytes from this moment.
            PlayerActivity.speedTicker = new SpeedTicker(activity);
        }
        activity.handler.postDelayed(PlayerActivity.speedTicker, 1000);
    }

}
