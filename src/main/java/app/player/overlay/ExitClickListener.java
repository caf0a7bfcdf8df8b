/*
 * Forwards a click, together with the clicked view, to the ExitDialog's onExitClicked, holding
 * only that dialog reference.
 */
package app.player.overlay;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {
    public final ExitDialog dialog;

    public ExitClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onExitClicked(v);
    }
}
