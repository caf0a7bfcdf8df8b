package app.player.overlay;

import android.view.View;

// The hint beside the programme grid: back to the group and channel lists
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
