/*
 * Starts PlayerActivity with web DIY on, which opens a local upload server, and calls its page,
 * upload and delete handlers over HTTP. ChannelList.cacheDir points at a test folder holding one
 * list saved earlier. The upload's answer lists the saved lists read from that folder. The static
 * cacheDir is restored and the server stopped in finally, whatever fails.
 */
package app.player.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.Launch;
import app.playlist.ChannelList;

import com.elrevik.diypi.ui.PlayerActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import n.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

// The upload web server that the activity starts when web DIY is on, and its handlers.
@RunWith(RobolectricTestRunner.class)
public class WebUploadTest {
    /**
     * H is one decoded string used as the saved-list suffix, the JSON key and the query name, so
     * each request matches what its handler reads.
     */
    private static final String H = NPStringFog.decode(new byte[0], "", 0);

    @Test
    public void servesThePageSavesAnUploadAndAnswersADelete() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lists");
        cache.mkdirs();
        File earlier = new File(cache, "1" + H); // a list saved before, named as this build names them
        // The earlier list has the line "A" + H + "1" and then "plain"; the upload's answer lists
        // only the first line.
        Files.write(earlier.toPath(), ("A" + H + "1\nplain\n").getBytes(StandardCharsets.UTF_8));
        String cacheDir = ChannelList.cacheDir;
        // cacheDir is static, so the old value is kept for the finally block.
        ChannelList.cacheDir = cache.getPath();
        MySettings.get().toggleUseWebDiy();
        PlayerActivity activity = Launch.start();
        // The server's address is built from the port its socket was actually given.
        String base = "http://127.0.0.1:" + activity.webServer.socket.getLocalPort();
        try {
            // stop: the pages are read with a hidden charset, so they are served empty
            for (String page : new String[]{"/", "/app.js"}) {
                HttpURLConnection get = (HttpURLConnection) new URL(base + page).openConnection();
                assertEquals(200, get.getResponseCode());
                assertEquals("", read(get.getInputStream()));
            }

            HttpURLConnection post = (HttpURLConnection) new URL(base + "/upload").openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/json");
            // The list name is sent Base64-encoded, with no line wrap, under key H.
            String name = Base64.encodeToString("News".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            try (OutputStream out = post.getOutputStream()) {
                out.write(new JSONObject().put(H, name).toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, post.getResponseCode());
            // The answer's array, under key H, holds one object per saved list.
            JSONArray lists = new JSONObject(read(post.getInputStream())).getJSONArray(H);
            assertEquals(1, lists.length());
            // The entry returned is the earlier file's first line, ended with CRLF.
            assertEquals("A" + H + "1\r\n", lists.getJSONObject(0).getString(H));
            // stops: the path separator is hidden, so the upload lands beside the folder; the
            // charset is hidden, so nothing is written into it
            File saved = new File(cache.getPath() + H + "News" + H);
            assertTrue(saved.exists());
            // The file exists beside the folder, and its length 0 shows the upload's content was
            // not written.
            assertEquals(0, saved.length());

            // stop: the query separator is hidden, so no index is read and the handler fails
            String query = URLEncoder.encode(H, "UTF-8") + "=1";
            HttpURLConnection delete = (HttpURLConnection) new URL(base + "/delete?" + query).openConnection();
            // The 500 answer and the earlier file still on disk show that nothing was deleted.
            assertEquals(500, delete.getResponseCode());
            assertTrue(earlier.exists());
        } finally {
            activity.webServer.stop();
            ChannelList.cacheDir = cacheDir;
        }
    }

    /**
     * Reads the whole body as UTF-8 and closes the stream.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
