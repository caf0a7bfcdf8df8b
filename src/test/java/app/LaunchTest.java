/*
 * One end-to-end run: a loopback server holds a one-channel playlist, and the app is launched
 * against it. The test checks that the playlist was fetched and that its URL reached the video
 * view. It then draws the window to a PNG and prints the visible view tree with any text.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevik.diypi.ui.PlayerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import setting.MySettings;

// The README's start: launches the manifest's launcher activity, draws its first screen to target/screen.png
// and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launchesFetchesThePlaylistPlaysAndDraws() throws Exception {
        try (TestServer server = new TestServer()) {
            // Saved before launch so the app fetches this list on start; the body is one group
            // line and one name,url line.
            MySettings.get().saveChannelUrl(server.serve("/list.txt", "News\nOne,http://127.0.0.1/one\n"));
            PlayerActivity activity = Launch.start();
            assertTrue(server.requests.get() > 0);
            // The URL the activity chose to play is the path handed to GVideoPlayer.
            assertEquals(activity.playUrl, activity.videoPlayer.path);

            View decor = activity.getWindow().getDecorView();
            // Math.max keeps both sides at least 1, since createBitmap rejects a 0 size when the
            // window is not laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + " drawn to target/screen.png; it shows:");
            print(decor, "  ");
        }
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so the printout shows the nesting.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
