// Stand-in for renamed Guava-style precondition checks (element and position indexes, arguments), written plainly.
package w5;

public final class g_2 {
    private g_2() {
    }

    /** checkArgument: throws IllegalArgumentException with template formatted with arg unless expression holds. */
    public static void k(boolean expression, String template, long arg) {
        if (!expression) {
            throw new IllegalArgumentException(y.g_2.E(template, arg));
        }
    }

    /** checkElementIndex: returns index if 0 <= index < size, else throws IndexOutOfBoundsException. */
    public static int o(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /** checkPositionIndexes: throws IndexOutOfBoundsException unless 0 <= start <= end <= size. */
    public static void s(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") not within [0, " + size + "]");
        }
    }
}
