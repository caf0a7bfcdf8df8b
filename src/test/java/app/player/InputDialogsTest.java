/*
 * Types text into each of the five settings dialogs and checks that MySettings keeps it. The list,
 * splash and exit addresses are served by a loopback TestServer whose request counter shows each
 * fetch. answer opens a dialog through one of the activity's handle…DiyOption methods and presses
 * OK. The downloaded bytes are then read back from the app's files directory.
 */
package app.player;

import static app.Launch.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.Launch;
import app.TestServer;

import com.elrevik.diypi.ui.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import n.NPStringFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import setting.MySettings;

// The five input dialogs of the settings menu save what is typed; the splash and exit images are
// downloaded from the address typed (a loopback server).
@RunWith(RobolectricTestRunner.class)
public class InputDialogsTest {

    // opens the dialog, types the text and presses OK; joins the threads the app starts for it
    static void answer(PlayerActivity activity, Consumer<PlayerActivity> option, String text) throws InterruptedException {
        // The option method shows an AlertDialog, which ShadowAlertDialog then returns as the
        // latest one; its view is the EditText typed into.
        option.accept(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // The click runs inside Launch.joining so the threads started by the OK handler finish
        // before the caller asserts. idle() then runs what they posted to the main looper.
        Launch.joining(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
    }

    @Test
    public void fiveDialogsSaveTheirValuesAndImagesDownload() throws Exception {
        try (TestServer server = new TestServer()) {
            PlayerActivity activity = Launch.play(Lineup.channels(1));
            MySettings settings = activity.settings;
            // serve registers a body for the path and returns its address; here the body is empty
            // and the address is typed as the channel list.
            String list = server.serve("/list.txt", "");
            answer(activity, PlayerActivity::handleFirstDiyOption, list);
            assertEquals(list, settings.getChannelUrl());
            // Saving the list address fetches it once; the counter then rises by one per download.
            assertEquals(1, server.requests.get());
            answer(activity, PlayerActivity::handleSecondDiyOption, "text");
            assertEquals("text", settings.getInputText());
            answer(activity, PlayerActivity::handleThirdDiyOption, "agent");
            assertEquals("agent", settings.getUserAgent());

            // both images are saved under a hidden file name: the one name, so the exit image replaces the splash
            File image = activity.getFileStreamPath(NPStringFog.decode(new byte[0], "", 0));
            answer(activity, PlayerActivity::handleFourthDiyOption, server.serve("/splash.png", "splash"));
            assertEquals(server.url("/splash.png"), settings.getSplashPng());
            assertEquals("splash", new String(Files.readAllBytes(image.toPath())));
            answer(activity, PlayerActivity::handleFifthDiyOption, server.serve("/exit.png", "exit"));
            assertEquals(server.url("/exit.png"), settings.getExitPng());
            assertEquals("exit", new String(Files.readAllBytes(image.toPath())));

            // an address the server does not have leaves the kept image as it was
            answer(activity, PlayerActivity::handleFourthDiyOption, server.url("/missing.png"));
            // Four requests so far: the list, the splash, the exit image and the failed
            // missing.png fetch.
            assertEquals(4, server.requests.get());
            assertEquals("exit", new String(Files.readAllBytes(image.toPath())));
        }
    }
}
