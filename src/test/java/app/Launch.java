package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrevik.diypi.ui.PlayerActivity;

import org.robolectric.Robolectric;

// Starts the app as its launcher does and waits until the playlist is loaded (AppInitializer runs off the main
// thread). Statics outlive a test in Robolectric's sandbox: the list is cleared first.
public final class Launch {
    private Launch() {
    }

    public static PlayerActivity start() throws InterruptedException {
        PlayerActivity.channelList = null;
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        for (int i = 0; i < 200 && PlayerActivity.channelList == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
