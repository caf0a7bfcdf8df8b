/*
 * Builds a named group of channels from a JSON object: it reads the name and title, makes a
 * Channel from each array element, and tags each channel with the group name. Channels are kept
 * unique by url. The first channel with a given url is kept and checked against MySettings to fill
 * favorites, and later channels with the same url only add their aliases to it.
 */
package app.playlist;

import android.content.Context;

import java.util.ArrayList;

import n.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

import setting.MySettings;

public class ChannelGroup {

    public String         groupName;

    public String         title        = "";

    public ArrayList<Channel> channels     = new ArrayList<Channel>();

    public ArrayList<Channel> favorites    = new ArrayList<Channel>();

    public ChannelGroup() {
    }

    public ChannelGroup(Context context, JSONObject obj) {
        // Created once per group and reused for the favorite check on every new channel.
        MySettings mySettings = new MySettings(context);
        this.groupName = obj.optString(NPStringFog.decode(new byte[]{}, "", 865936763L));
        this.title = obj.optString(NPStringFog.decode(new byte[]{}, "", -9.040547E06F));
        JSONArray array = obj.optJSONArray(NPStringFog.decode(new byte[]{}, "", -7.047059E08F));
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and the Channel
            // constructor then falls back to its fixed name and url.
            JSONObject channel = array.optJSONObject(i);
            Channel current = new Channel(channel);
            current.group = this.groupName;
            int position = -1;
            // A linear scan over the channels kept so far, which makes building the group
            // quadratic in the number of channels.
            for (int j = 0; j < this.channels.size(); j++) {
                if (this.channels.get(j).url.equals(current.url)) {
                    position = j;
                    break;
                }
            }

            if (position == -1) {
                this.channels.add(current);
                if (mySettings.isChannelFavored(current)) {
                    this.favorites.add(current);
                    current.favored = true;
                }
            } else {
                // same url already listed: merge its aliases
                this.channels.get(position).aliases.addAll(current.aliases);
            }
        }
    }

}
