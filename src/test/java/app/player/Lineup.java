package app.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.Launch;
import app.playlist.Channel;
import app.playlist.ChannelGroup;
import app.playlist.ChannelList;

import com.elrevik.diypi.ui.PlayerActivity;

// Starts the app and hands it channels as the playlist parser builds them (its separators are hidden, so a
// fetched text yields only the favourites group): after the favourites, group g (from 1) holds sizes[g-1]
// channels named "g-j", numbered on from 1, each with two sources url(g, j, 0) and url(g, j, 1).
final class Lineup {
    private Lineup() {
    }

    static PlayerActivity start(int... sizes) throws InterruptedException {
        PlayerActivity.speedTicker = null;
        PlayerActivity activity = Launch.start();
        ChannelList first = PlayerActivity.channelList;
        // the ticker's first run asks for the list again (its clock text is hidden): let that land, stop the ticker
        for (int i = 0; i < 200 && PlayerActivity.channelList == first; i++) {
            Thread.sleep(25);
            idle();
        }
        activity.handler.removeCallbacks(PlayerActivity.speedTicker);
        int number = 1;
        for (int g = 1; g <= sizes.length; g++) {
            ChannelGroup group = new ChannelGroup();
            group.groupName = "G" + g;
            for (int j = 0; j < sizes[g - 1]; j++) {
                Channel channel = new Channel();
                channel.name = g + "-" + j;
                channel.number = "" + number++;
                channel.group = group.groupName;
                for (int s = 0; s < 2; s++) {
                    channel.urls.add(url(g, j, s));
                    channel.urlTags.add("");
                }
                group.channels.add(channel);
            }
            PlayerActivity.channelList.add(group);
        }
        ChannelList.categoryIndex = 1;
        ChannelList.channelIndex = ChannelList.sourceIndex = 0;
        activity.reloadChannels();
        idle();
        return activity;
    }

    static String url(int group, int channel, int source) {
        return "http://127.0.0.1/" + group + "/" + channel + "/" + source;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
