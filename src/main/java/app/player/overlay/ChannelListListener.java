/*
 * Forwards each change reported by the channel list to the owning ChannelListPopup's
 * scheduleDismiss; it keeps no state of its own.
 */
package app.player.overlay;

import com.player.views.RVListView;

public class ChannelListListener implements RVListView.OnChangeListener {
    public final ChannelListPopup popup;

    public ChannelListListener(ChannelListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onChange(RVListView list) {
        popup.scheduleDismiss();
    }
}
