/*
 * Checks ImmutableIntArray's value equality, hash and text form; IntArrayView, a List of Integer
 * over a start-inclusive, end-exclusive range of a backing int array, which reads and writes
 * through to that array; and HexDigits.HEX_DIGIT_VALUES, indexed by character.
 */
package util.primitives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class IntArraysTest {
    @Test
    public void immutableArrayComparesAndPrintsByValue() {
        ImmutableIntArray a = new ImmutableIntArray(new int[] {1, 2});
        assertEquals(a, new ImmutableIntArray(new int[] {1, 2}));
        assertNotEquals(a, new ImmutableIntArray(new int[] {1, 3}));
        assertNotEquals(a, new ImmutableIntArray(new int[] {1}));
        // 31 * (31 * 1 + 1) + 2 = 994, the value java.util.Arrays.hashCode gives for {1, 2}.
        assertEquals(994, a.hashCode());
        assertEquals("[1, 2]", a.toString());
        assertEquals("[]", ImmutableIntArray.EMPTY.toString());
    }

    @Test
    public void viewIndexesRelativeToStartAndWritesThrough() {
        int[] backing = {0, 1, 2, 3, 4, 5, 3, 7};
        // Covers backing indexes 3 to 6, holding 3, 4, 5, 3; the 7 at index 7 lies outside.
        IntArrayView view = new IntArrayView(3, 7, backing);
        assertEquals(0, view.indexOf(3));
        assertEquals(3, view.lastIndexOf(3));
        assertEquals(2, view.indexOf(5));
        assertEquals(-1, view.indexOf(1));
        assertFalse(view.contains(7));
        assertTrue(view.contains(4));
        // set returns the old value 4 and writes into backing[4].
        assertEquals(4, view.set(1, 9));
        assertEquals(9, backing[4]);
        assertEquals(Arrays.asList(9, 5), view.subList(1, 3));
        assertEquals(Collections.EMPTY_LIST, view.subList(2, 2));
        assertEquals(Arrays.asList(3, 9, 5, 3), view);
        // Equality is by content, so a view at other offsets of another array matches.
        assertEquals(new IntArrayView(0, 4, new int[] {3, 9, 5, 3}), view);
        assertEquals(Arrays.asList(3, 9, 5, 3).hashCode(), view.hashCode());
        assertEquals("[3, 9, 5, 3]", view.toString());
    }

    @Test
    public void viewChecksIndexesAndNulls() {
        int[] backing = {1, 2, 3};
        // The view has size 2, over backing indexes 1 and 2.
        IntArrayView view = new IntArrayView(1, 3, backing);
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(2));
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(-1));
        assertThrows(IndexOutOfBoundsException.class, () -> view.set(2, 5));
        assertThrows(IndexOutOfBoundsException.class, () -> view.subList(1, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> view.subList(2, 1));
        assertThrows(NullPointerException.class, () -> view.set(0, null));
        // None of the failed calls changed the array.
        assertArrayEquals(new int[] {1, 2, 3}, backing);
    }

    @Test
    public void hexDigitValuesCoverBase36() {
        assertEquals(7, HexDigits.HEX_DIGIT_VALUES['7']);
        assertEquals(15, HexDigits.HEX_DIGIT_VALUES['f']);
        assertEquals(15, HexDigits.HEX_DIGIT_VALUES['F']);
        assertEquals(35, HexDigits.HEX_DIGIT_VALUES['z']);
        assertEquals(-1, HexDigits.HEX_DIGIT_VALUES['@']);
        // 'g' + 20 is 123, one past 'z', and maps to -1.
        assertEquals(-1, HexDigits.HEX_DIGIT_VALUES['g' + 20]);
    }
}
