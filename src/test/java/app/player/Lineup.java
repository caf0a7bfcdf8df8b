package app.player;

import app.Launch;
import app.player.events.SpeedTicker;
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
        PlayerActivity activity = Launch.start();
        PlayerActivity.speedTicker = new SpeedTicker(activity); // held, not running: a reload starts none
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
        Launch.idle();
        return activity;
    }

    static String url(int group, int channel, int source) {
        return "http://127.0.0.1/" + group + "/" + channel + "/" + source;
    }
}
