package app.player.overlay;

import com.player.views.RVListView;

// The popup's channel list scrolled by touch: keep the popup open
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
