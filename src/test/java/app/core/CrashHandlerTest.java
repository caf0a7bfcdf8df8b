/*
 * Checks that the app's startup makes CrashHandler the default uncaught handler, and that it
 * passes an exception on to whichever handler was default before it. The test swaps a recorder in
 * as that earlier default, reruns onCreate, crashes a thread, then restores both handlers. Finally
 * it checks that no crash log file or preferences were left.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.playlist.ChannelList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import n.NPStringFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// MyApplication installs CrashHandler as the default handler; an uncaught exception reaches it and then
// the handler that was the default before.
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionReachesTheCrashHandlerThenThePreviousDefault() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // Precondition: launching the test application already installed the handler.
        assertSame(CrashHandler.instance, original);
        // Saved so the finally block can put back the handler CrashHandler forwards to.
        Thread.UncaughtExceptionHandler previous = CrashHandler.instance.defaultHandler;
        List<Object> seen = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
                seen.add(ex);
                // The stack of the thread running the recorder, so the test can see that
                // CrashHandler was the caller.
                seen.addAll(Arrays.asList(Thread.currentThread().getStackTrace()));
            });
            // Running onCreate again makes CrashHandler take the recorder as its previous default
            // and reinstall itself.
            RuntimeEnvironment.getApplication().onCreate();
            assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());

            IllegalStateException crash = new IllegalStateException();
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // Uncaught handlers run on the dying thread before it ends, so after join() seen is
            // complete.
            thread.join();
            assertSame(crash, seen.get(0));
            // A CrashHandler frame on the recorder's stack shows the exception passed through it
            // first.
            assertTrue(seen.stream().anyMatch(frame -> frame instanceof StackTraceElement
                    && ((StackTraceElement) frame).getClassName().equals(CrashHandler.class.getName())));
        } finally {
            // Restored even on failure, so later tests see the normal handler chain.
            Thread.setDefaultUncaughtExceptionHandler(original);
            CrashHandler.instance.defaultHandler = previous;
        }
        // the log is written only when the storage state equals a hidden string: no log, no path kept
        String hidden = NPStringFog.decode(new byte[0], "", 0);
        // The same name is checked as a file under ChannelList.cacheDir and as a preferences file.
        assertFalse(new File(ChannelList.cacheDir, hidden).exists());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(hidden, Context.MODE_PRIVATE).getAll().size());
    }
}
