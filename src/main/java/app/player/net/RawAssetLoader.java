/*
 * Sends the full text of one bundled asset, named at construction, as the response body, reading
 * it afresh on every call to a.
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

public class RawAssetLoader implements f {
    public String assetName;

    public RawAssetLoader(String fileName){
        assetName = fileName;
    }

    @Override
    public void a(b_2 request, c_2 response) {
        StringBuffer buf=new StringBuffer();
        try {
            InputStream is = MyApplication.appContext.getAssets().open(assetName);
            // The charset name passed here comes from NPStringFog.decode, so reading fails if it
            // does not name a supported charset.
            BufferedReader br=new BufferedReader(new InputStreamReader(is, NPStringFog.decode(new byte[]{}, "", true)));
            String str;
            while ((str = br.readLine()) != null) {
                // Lines are rejoined with '\n', so every line read, including the last, ends with
                // '\n' in the sent text.
                buf.append(str).append('\n');
            }
            br.close();
        } catch (IOException e) {
            // Open or read errors are only logged; whatever text was collected, possibly empty, is
            // still sent.
            e.printStackTrace();
        }
        String text = buf.toString();

        d_2 r = (d_2) response;
        String type = r.a_3.a.a((NPStringFog.decode(new byte[]{}, "", 9.64993547E08)).toLowerCase(Locale.US));
        // When the lookup above yields null, a decoded default type is used instead.
        r.a(type != null ? type : NPStringFog.decode(new byte[]{}, "", 1.978165687E09), text);
    }
}
