/*
 * Narrows a long to int by clamping to the int range rather than wrapping: 3_000_000_000L gives
 * Integer.MAX_VALUE, while 42L passes through as 42.
 */
package primitives;

/** Conversions of long values to int. */
public final class Ints {
    private Ints() {
    }

    /** Returns value as an int, saturated to Integer.MIN_VALUE or Integer.MAX_VALUE when out of range. */
    public static int saturatedCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
