/*
 * Takes a JSON request body, Base64-decodes two of its string fields, hands them to
 * ChannelList.saveFile, then answers with ChannelList.exportBackup().
 */
package app.player.net;

import android.util.Base64;

import app.playlist.ChannelList;

import c.d.a.g0.o.b_2;
import c.d.a.g0.o.c_2;
import c.d.a.g0.o.d_2;
import c.d.a.g0.o.f;

import n.NPStringFog;

import org.json.JSONObject;

public class Base64JsonHandler implements f {
    @Override
    public void a(b_2 request, c_2 response) {
        try {
            JSONObject js = (JSONObject) request.m.get();
            ChannelList.saveFile(
                    new String(Base64.decode(js.optString(NPStringFog.decode(new byte[]{}, "", false)), Base64.DEFAULT)),
                    new String(Base64.decode(js.optString(NPStringFog.decode(new byte[]{}, "", 6.31372708E08)), Base64.DEFAULT))
            );

            ((d_2) response).a(ChannelList.exportBackup());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a body that is not a JSONObject or invalid Base64, is logged
            // and rethrown unchecked, so no response is written here.
            throw new RuntimeException(e);
        }
    }
}
