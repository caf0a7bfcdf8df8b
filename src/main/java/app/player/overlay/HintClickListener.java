/*
 * On a click, calls the popup's showLists and then scheduleDismiss, in that order, holding only
 * the popup reference.
 */
package app.player.overlay;

import android.view.View;

public class HintClickListener implements View.OnClickListener {
    public final ChannelListPopup popup;

    public HintClickListener(ChannelListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.showLists();
        popup.scheduleDismiss();
    }
}
