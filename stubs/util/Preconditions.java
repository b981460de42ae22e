// Argument and range checks under the name the encoders use (kotlin's require, a checkBounds of start, end and length).
package util;

public final class Preconditions {
    private Preconditions() {
    }

    /** Throws IllegalArgumentException unless the condition holds. */
    public static void require(boolean condition) {
        if (!condition) {
            // Carries no message, whereas kotlin's require uses "Failed requirement."
            throw new IllegalArgumentException();
        }
    }

    /** Throws IndexOutOfBoundsException unless 0 <= start <= end <= length. */
    public static void checkBounds(int start, int end, int length) {
        if (start < 0 || end < start || end > length) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") out of bounds for length " + length);
        }
    }
}
