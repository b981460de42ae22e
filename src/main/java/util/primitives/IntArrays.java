/*
 * Linear scan over the half-open range [start, end); the first match wins, and an empty range
 * returns -1 without reading the array.
 */
package util.primitives;

/** Searches over int arrays. */
public final class IntArrays {
    private IntArrays() {
    }

    /** Returns the first index in [start, end) holding target, or -1. */
    public static int indexOf(int[] array, int target, int start, int end) {
        for (int i = start; i < end; i++) {
            if (array[i] == target) {
                return i;
            }
        }
        return -1;
    }
}
