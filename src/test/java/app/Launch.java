package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.player.events.SpeedTicker;

import com.elrevik.diypi.ui.PlayerActivity;

import org.robolectric.Robolectric;

// Starts the app as its launcher does and waits until the playlist is loaded (AppInitializer runs off the main
// thread). Statics outlive a test in Robolectric's sandbox: the list is cleared first. The clock ticker is kept from
// starting (a ticker is already set): its hidden clock format would load the list again every second and replace
// the list a test hands the app; a test that needs the ticker makes one.
public final class Launch {
    private Launch() {
    }

    public static PlayerActivity start() throws InterruptedException {
        PlayerActivity.channelList = null;
        PlayerActivity.speedTicker = new SpeedTicker(null);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        for (int i = 0; i < 200 && PlayerActivity.channelList == null; i++) {
            Thread.sleep(25);
            idle();
        }
        PlayerActivity.speedTicker = null;
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
