/*
 * Checks the exit dialog of the player activity under Robolectric. Each test starts a new activity
 * through Launch.play with a one-channel Lineup and sends BACK through Launch.key. It then clicks
 * the dialog's buttons or feeds keys to the dialog's own window, and checks the popup, the video
 * player's playing flag and isFinishing. The tests share no state.
 */
package app.player;

import static app.Launch.key;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import app.Launch;

import com.elrevik.diypi.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// BACK opens the exit dialog (the player pauses), cancel closes it (the player goes on), confirm leaves.
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backOpensCancelClosesConfirmLeaves() throws Exception {
        PlayerActivity activity = Launch.play(Lineup.channels(1));
        assertTrue(activity.videoPlayer.isPlaying());
        // Playback was confirmed just above, so the paused flag seen next can only come from the
        // dialog opening.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.exitDialog.popupWindow.isShowing());
        assertFalse(activity.videoPlayer.isPlaying());

        activity.exitDialog.cancelButton.performClick();
        assertFalse(activity.exitDialog.popupWindow.isShowing());
        assertTrue(activity.videoPlayer.isPlaying());
        // Cancel must not finish the activity, or the second BACK below would act on a finishing
        // activity.
        assertFalse(activity.isFinishing());

        // The second BACK opens the dialog again, so the confirm click acts on a showing popup.
        key(activity, KeyEvent.KEYCODE_BACK);
        activity.exitDialog.confirmButton.performClick();
        assertFalse(activity.exitDialog.popupWindow.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInTheDialogClosesItAndQuickExitLeavesAtOnce() throws Exception {
        PlayerActivity activity = Launch.play(Lineup.channels(1));
        key(activity, KeyEvent.KEYCODE_BACK);
        // The popup has its own window, so keys for it go to its root view and not through
        // Launch.key on the activity.
        View dialog = activity.exitDialog.popupWindow.getContentView().getRootView();
        // A full press is sent, down then up, so a handler on either action sees it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.exitDialog.popupWindow.isShowing());
        assertTrue(activity.videoPlayer.isPlaying());
        assertFalse(activity.isFinishing());

        // With the quick-exit style toggled, BACK finishes the activity without showing the popup
        // at all.
        activity.settings.toggleQuickExitStyle();
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.exitDialog.popupWindow.isShowing());
        assertTrue(activity.isFinishing());
    }
}
