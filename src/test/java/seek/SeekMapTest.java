/*
 * Checks the seek maps, which turn a time in microseconds into a pair of seek points that bracket
 * it, and a position back into a time: ChunkIndex over chunk start times and positions,
 * TableSeekMap interpolating over a 100-entry table, and UnseekableSeekMap.
 */
package seek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import seek.base.SeekPoints;

public class SeekMapTest {
    static void assertPoints(SeekPoints points, long t1, long p1, long t2, long p2) {
        assertEquals(t1, points.first.timeUs);
        assertEquals(p1, points.first.position);
        assertEquals(t2, points.second.timeUs);
        assertEquals(p2, points.second.position);
    }

    @Test
    public void chunkIndexBracketsTheTarget() {
        ChunkIndex index = new ChunkIndex(new long[] {0, 1000, 2000}, new long[] {100, 500, 900}, 3000, 0, 1300, 400);
        // 1500 falls between the chunks starting at 1000 and 2000, so both come back; an exact
        // start time, or a time past the last start or before the first, gives one point twice.
        assertPoints(index.getSeekPoints(1500), 1000, 500, 2000, 900);
        assertPoints(index.getSeekPoints(1000), 1000, 500, 1000, 500);
        assertPoints(index.getSeekPoints(2500), 2000, 900, 2000, 900);
        assertPoints(index.getSeekPoints(-5), 0, 100, 0, 100);
        // Position 700 lies in the chunk at position 500, whose time is 1000; 50, below the first
        // position 100, gives the first chunk's time.
        assertEquals(1000, index.getPositionForTime(700));
        assertEquals(0, index.getPositionForTime(50));
    }

    @Test
    public void tableSeekMapInterpolatesAndClamps() {
        long[] table = new long[100];
        for (int i = 0; i < 100; i++) {
            // Integer division: entry 50 is 128 and entry 99 is 253.
            table[i] = i * 256 / 100;
        }
        TableSeekMap map = new TableSeekMap(1000, 10, 100_000_000, 500, 10_000, table);
        assertEquals(11_000, map.getEndPosition());
        // Half the duration: table entry 50 is 128, half of 256, so half the data.
        assertPoints(map.getSeekPoints(50_000_000), 50_000_000, 1000 + 5000, 50_000_000, 1000 + 5000);
        // Clamped: the time becomes 0, and the position is 1010 rather than 1000 even though entry
        // 0 is 0.
        assertPoints(map.getSeekPoints(-1), 0, 1000 + 10, 0, 1000 + 10);
        // Past the duration, the time stops at 100_000_000 and the position stops one byte before
        // the end position.
        assertPoints(map.getSeekPoints(200_000_000), 100_000_000, 1000 + 9999, 100_000_000, 1000 + 9999);
        assertEquals(50_000_000, map.getPositionForTime(1000 + 5000));
        assertEquals(0, map.getPositionForTime(1000 + 10));
    }

    @Test
    public void tableSeekMapHandlesEqualEntriesAndNoTable() {
        long[] flat = new long[100];
        java.util.Arrays.fill(flat, 50, 100, 128);
        // Position 5000 is 5000 * 256 / 10_000 = 128 in table units, the value of entries 50 to
        // 99.
        TableSeekMap map = new TableSeekMap(0, 0, 100_000_000, 500, 10_000, flat);
        // Equal neighbours at 128: the position maps to the first entry's time, with no division by zero.
        assertEquals(50_000_000, map.getPositionForTime(5000));
        // With no table and a size of -1, every seek lands at time 0 and position 200 + 30.
        TableSeekMap none = new TableSeekMap(200, 30, 1_000_000, 500, -1, null);
        assertFalse(none.isSeekable());
        assertEquals(-1, none.getEndPosition());
        assertEquals(0, none.getPositionForTime(5000));
        assertPoints(none.getSeekPoints(500_000), 0, 230, 0, 230);
    }

    @Test
    public void unseekableMapSeeksToTheStart() {
        UnseekableSeekMap map = new UnseekableSeekMap(5_000_000);
        assertFalse(map.isSeekable());
        assertEquals(5_000_000, map.getDurationUs());
        assertPoints(map.getSeekPoints(2_000_000), 0, 0, 0, 0);
        assertEquals(0, map.getPositionForTime(123));
    }
}
