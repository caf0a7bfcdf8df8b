/*
 * Serves one bundled asset as a text response: the constructor fixes the asset name, and each call
 * to a rereads the whole asset and sends it with a type chosen at send time.
 */
package app.player.net;

import c.d.a.g0.o.b_2;
import c.d.a.g0.o.c_2;
import c.d.a.g0.o.d_2;
import c.d.a.g0.o.f;

import com.player.activity.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import n.NPStringFog;

public class AssetLoader implements f {
    public String assetName;

    public AssetLoader(String fileName) {
        assetName = fileName;
    }

    @Override
    public void a(b_2 request, c_2 response) {
        StringBuffer buf = new StringBuffer();
        try {
            InputStream is = MyApplication.appContext.getAssets().open(assetName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, NPStringFog.decode(new byte[]{}, "", false)));
            String str;
            while ((str = br.readLine()) != null) {
                // Each line gets '\n' appended, so an asset whose last line has no terminator
                // still ends with one in the sent text.
                buf.append(str).append('\n');
            }
            br.close();
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; the text gathered so far, possibly
            // empty, is still sent.
            e.printStackTrace();
        }
        String text = buf.toString();

        d_2 r = (d_2) response;
        String type = r.a_3.a.a((NPStringFog.decode(new byte[]{}, "", 5.6117091E07)).toLowerCase(Locale.US));
        r.a(type != null ? type : NPStringFog.decode(new byte[]{}, "", 2.030897466E09), text);
    }
}
