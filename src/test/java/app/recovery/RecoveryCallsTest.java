/*
 * Checks two helpers: FileNameComparator ordering files by name alone, and BackoffDelay producing
 * doubling, capped, jittered delays in whole seconds.
 */
package app.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.diagnostics.BackoffDelay;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class RecoveryCallsTest {
    @Test
    public void fileNamesSortDescendingCaseSensitive() {
        File[] files = {new File("d/a.log"), new File("c/C.log"), new File("b/b.log")};
        // Directories are ignored and names sort descending by character code, so b.log, a.log,
        // then C.log, since 'C' is below both lowercase letters.
        Arrays.sort(files, new FileNameComparator());
        assertArrayEquals(new File[] {new File("b/b.log"), new File("d/a.log"), new File("c/C.log")}, files);
    }

    static void assertDelays(BackoffDelay delay, double... seconds) {
        for (double s : seconds) {
            long ms = delay.nextDelayMillis();
            // Every delay is whole seconds, and so are the bounds: for 30 s the allowed range is
            // 24 000 to 36 000 ms.
            assertEquals(0, ms % 1000);
            // Within 20% jitter of the nominal delay, rounded to whole seconds.
            assertTrue(s + " s gave " + ms, ms >= Math.round(s * 0.8) * 1000 && ms <= Math.round(s * 1.2) * 1000);
        }
    }

    @Test
    public void backoffDoublesUpToTheCapWithJitter() {
        for (int run = 0; run < 20; run++) {
            // With 0 the sequence is 2, 4, 8, 16 s and then a 30 s cap; with 3 it starts at 5 s
            // and caps at 120 s. Twenty runs sample the random jitter.
            assertDelays(new BackoffDelay(0), 2, 4, 8, 16, 30, 30);
            assertDelays(new BackoffDelay(3), 5, 10, 20, 40, 80, 120, 120);
        }
    }
}
