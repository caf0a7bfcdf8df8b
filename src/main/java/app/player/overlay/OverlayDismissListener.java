/*
 * When the popup window is dismissed, tells the ChannelOverlay to reset its selection; it holds
 * only that overlay reference.
 */
package app.player.overlay;

import android.widget.PopupWindow;

public class OverlayDismissListener implements PopupWindow.OnDismissListener {
    public final ChannelOverlay overlay;

    public OverlayDismissListener(ChannelOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onDismiss() {
        overlay.resetSelection();
    }
}
