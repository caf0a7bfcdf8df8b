/*
 * Builds the ChannelList the player tests launch with, plus the URL rule they compare playback
 * against. channels makes one ChannelGroup per size and numbers channels across all groups. It
 * hands the groups to Launch.list, which places them after the favourites, so group g sits at list
 * index g.
 */
package app.player;

import app.Launch;
import app.playlist.Channel;
import app.playlist.ChannelGroup;
import app.playlist.ChannelList;

// Channels as the playlist parser builds them: after the favourites, group g (from 1) holds sizes[g-1] channels
// named "g-j", numbered on from 1, each with two sources url(g, j, 0) and url(g, j, 1).
final class Lineup {
    private Lineup() {
    }

    static ChannelList channels(int... sizes) {
        ChannelGroup[] groups = new ChannelGroup[sizes.length];
        // Numbers run on across groups: channels(3, 2) gives numbers 1 to 3 in G1 and 4 to 5 in
        // G2, so number 5 is "2-1".
        int number = 1;
        for (int g = 1; g <= sizes.length; g++) {
            ChannelGroup group = groups[g - 1] = new ChannelGroup();
            group.groupName = "G" + g;
            for (int j = 0; j < sizes[g - 1]; j++) {
                Channel channel = new Channel();
                channel.name = g + "-" + j;
                channel.number = "" + number++;
                channel.group = group.groupName;
                for (int s = 0; s < 2; s++) {
                    channel.urls.add(url(g, j, s));
                    // One empty tag per source keeps urlTags as long as urls.
                    channel.urlTags.add("");
                }
                group.channels.add(channel);
            }
        }
        // The tests read groups back by list index; for example, channelList.get(2) is G2.
        return Launch.list(groups);
    }

    static String url(int group, int channel, int source) {
        return "http://127.0.0.1/" + group + "/" + channel + "/" + source;
    }
}
