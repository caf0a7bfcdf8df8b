/*
 * Receives callbacks from the TV engine and responds only to onPrepared. That callback reads one
 * string field from the JSON payload into the activity's play address and posts message 1002 so
 * the handler can act on it. All other callbacks are ignored.
 */
package app.player.events;

import com.player.activity.PlayerActivity;
import com.tvbus.engine.TVListener;

import n.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerTvListener implements TVListener {

    public final PlayerActivity activity;

    public PlayerTvListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInited(String s) {

    }

    @Override
    public void onInfo(String s) {

    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onStop(String s) {

    }

    @Override
    public void onQuit(String s) {

    }

    @Override
    public void onPrepared(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString yields an empty string when the key is absent, so the play address is then
            // cleared and 1002 is still posted.
            activity.playUrl = jsonObject.optString(NPStringFog.decode(new byte[]{}, "", -1.9446697E09F));
            activity.handler.sendEmptyMessage(1002);
        } catch (JSONException e) {
            // On malformed JSON only the stack trace is printed; the address stays unchanged and
            // no message is posted.
            e.printStackTrace();
        }
    }
}
