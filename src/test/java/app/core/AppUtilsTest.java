/*
 * Checks that AppUtils.decompress undoes compress and still returns on empty or truncated input.
 * Each call runs on its own thread with a time limit, so a loop shows up as a failure.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    // decompress on a thread of its own: the test fails, rather than hangs, if it loops on empty or cut input
    private static byte[] decompress(byte[] data) throws InterruptedException {
        // One-slot array, because a lambda can only assign into an effectively final holder.
        byte[][] result = new byte[1][];
        Thread thread = new Thread(() -> result[0] = AppUtils.decompress(data));
        // Daemon, so a stuck thread cannot keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        thread.join(30000);
        assertFalse("decompress does not end", thread.isAlive());
        return result[0];
    }

    @Test
    public void decompressUndoesCompressAndEndsOnEmptyOrCutInput() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            // 7919 shares no factor with 1000, so the 500 numbers all differ (i=1 gives 919, i=2
            // gives 838); the repeated "channel " text is what compresses.
            text.append("channel ").append(i * 7919 % 1000).append('\n');
        }
        byte[] data = text.toString().getBytes();
        byte[] packed = AppUtils.compress(data);
        assertTrue(packed.length < data.length);
        assertArrayEquals(data, decompress(packed));

        assertEquals(0, decompress(new byte[0]).length); // the config when none is stored
        // Half the packed bytes: the output must be a shorter prefix of the original, as checked
        // below.
        byte[] cut = decompress(Arrays.copyOf(packed, packed.length / 2));
        assertTrue(cut.length < data.length);
        assertArrayEquals(Arrays.copyOf(data, cut.length), cut);
    }
}
