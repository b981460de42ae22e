// Library helpers under the name the code uses: Guava-style argument and index checks, and kotlin's checkRadix and closeFinally.
package util;

public final class Preconditions {
    private Preconditions() {
    }

    /** Throws IllegalArgumentException unless the condition holds. */
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IndexOutOfBoundsException unless 0 <= start <= end <= length. */
    public static void checkBounds(int start, int end, int length) {
        if (start < 0 || end < start || end > length) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") out of bounds for length " + length);
        }
    }

    /** kotlin's checkRadix: returns radix if it is a valid digit radix (2 to 36), else throws IllegalArgumentException. */
    public static int checkRadix(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    /** kotlin's closeFinally: closes resource after its block ended, a failure to close added to cause as suppressed. */
    public static void closeFinally(java.io.Closeable resource, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(resource, cause);
    }
}
