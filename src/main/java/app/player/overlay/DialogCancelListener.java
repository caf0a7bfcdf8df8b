/*
 * Shared stateless click handler that cancels the dialog whichever button was pressed; one
 * INSTANCE serves every dialog.
 */
package app.player.overlay;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
