/*
 * Forwards each change reported by the group list to the owning ChannelListPopup's
 * scheduleDismiss; it keeps no state of its own.
 */
package app.player.overlay;

import com.player.views.RVListView;

public class GroupListListener implements RVListView.OnChangeListener {
    public final ChannelListPopup popup;

    public GroupListListener(ChannelListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onChange(RVListView list) {
        popup.scheduleDismiss();
    }
}
