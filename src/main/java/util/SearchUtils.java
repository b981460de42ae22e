/*
 * Provides a lower-bound binary search reported as a floor index, plus clamping of longs.
 */
package util;

/** Searches over sorted arrays and range clamping, used by the seek maps. */
public final class SearchUtils {
    private SearchUtils() {
    }

    /**
     * Returns the index of the floor of value in the ascending array: the first element equal to
     * value when inclusive, else the last element below it. Never below 0, so a value before the
     * first element gives index 0.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        // lo ends at the first index whose element is at or above value.
        int lo = 0;
        int hi = array.length;
        while (lo < hi) {
            // Shifting the sum right unsigned halves it correctly even when lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            if (array[mid] < value) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        // With array {10, 20, 30}, value 20 leaves lo at 1, giving 1 when inclusive and 0 when
        // not; value 25 leaves lo at 2 and gives 1; value 5 leaves lo at 0 and gives -1, which is
        // raised to 0 below. Among duplicates, lo is the first of the run.
        int index = inclusive && lo < array.length && array[lo] == value ? lo : lo - 1;
        return Math.max(0, index);
    }

    /** Returns value limited to [min, max]. */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
