package app.player.overlay;

import com.player.views.RVListView;

// The popup's program list scrolled by touch: keep the popup open
public class ProgramListListener implements RVListView.OnChangeListener {
    public final ChannelListPopup popup;

    public ProgramListListener(ChannelListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onChange(RVListView list) {
        popup.scheduleDismiss();
    }
}
