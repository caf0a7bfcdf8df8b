/*
 * Reports player errors to the Android log and formats session time, measured from construction on
 * the monotonic elapsedRealtime clock.
 */
package app.player;

import android.os.SystemClock;
import android.util.Log;

import app.core.AppUtils;
import app.player.media.PlayerController;

public class PlayerLogger implements PlayerController.ErrorReporter, PlayerController.DebugLogger {
    public final long startTime = SystemClock.elapsedRealtime();

    // Time since the session began, put before each load message
    public String describe() {
        // Integer division drops the fraction, so 2,999 ms counts as 2 seconds.
        return AppUtils.formatDuration((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public void logError(String type, Exception e) {
        Log.e(PlayerLogger.class.getSimpleName(), type, e);
    }
}
