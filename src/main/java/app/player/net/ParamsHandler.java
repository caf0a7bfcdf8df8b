/*
 * Parses the text after the first decoded separator in the request's o field into parameters,
 * deletes the cached file whose index one of them gives, then answers with
 * ChannelList.exportBackup().
 */
package app.player.net;

import app.playlist.ChannelList;

import c.d.a.g0.e;
import c.d.a.g0.o.b_2;
import c.d.a.g0.o.c_2;
import c.d.a.g0.o.d_2;
import c.d.a.g0.o.f;
import c.d.a.g0.o.j;

import n.NPStringFog;

public class ParamsHandler implements f {
    @Override
    public void a(b_2 request, c_2 response) {
        String[] parts = ((j) request).o.split(NPStringFog.decode(new byte[]{}, "", false), 2);
        e parm;
        if (parts.length < 2) {
            parm = new e();
        } else {
            parm = e.a(parts[1], NPStringFog.decode(new byte[]{}, "", false, false), false, e.b);
        }

        // A value that is not a decimal integer makes parseInt throw before anything is deleted or
        // sent.
        ChannelList.deleteCacheFile(Integer.parseInt(parm.a(NPStringFog.decode(new byte[]{}, "", 1.6456731E09F))));
        ((d_2) response).a(ChannelList.exportBackup());
    }
}
