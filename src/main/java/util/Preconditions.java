package util;

/** Argument, index and resource checks shared by the encoders and the asset download. */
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

    /** Returns radix if it is a valid digit radix (2 to 36), else throws IllegalArgumentException. */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    /**
     * Closes resource after its block ended. With a cause, a failure to close is added to the cause
     * as suppressed, so the cause stays the exception that propagates.
     */
    public static void closeFinally(AutoCloseable resource, Throwable cause) throws Exception {
        if (resource == null) {
            return;
        }
        if (cause == null) {
            resource.close();
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
